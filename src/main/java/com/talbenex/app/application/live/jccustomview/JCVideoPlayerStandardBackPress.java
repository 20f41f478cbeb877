/*
 * Extends the standard video player with a back button that is always visible, a callback for back
 * taps outside fullscreen, and a video-info request keyed by a demand id each time the player
 * starts preparing. setDemandId has to be called before playback for the request to go out; with
 * an empty id the request is skipped. Both setUp forms apply the same visibility rules, and the
 * map form picks its URL through the lookup shared with JCVideoPlayerStandardAutoComplete. Some
 * error codes leave the top bar untouched.
 */
package com.talbenex.app.application.live.jccustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.fastjson.JSONObject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类名: JCVideoPlayerStandardBackPress
 * @描述: 带 back
 */
public class JCVideoPlayerStandardBackPress extends JCVideoPlayerStandard {

    private OnBackListener backListener;
    /**
     * Video id sent as videoId by fetchDemandInfo; it stays null until setDemandId is called.
     */
    private String demandId;

    public JCVideoPlayerStandardBackPress(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardBackPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Back is forwarded to backListener only when currentScreen is not 2 (fullscreen). In
     * fullscreen, the superclass handling alone applies.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handling runs first for every view, including the back button itself.
        super.onClick(v);
        if (v.getId() == R.id.back) {
            // 非全屏时才回调返回
            if (currentScreen != 2) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * backButton is always shown, and batteryTimeLayout is hidden whatever currentScreen is.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        backButton.setVisibility(View.VISIBLE);
        if (currentScreen == 2) {
            batteryTimeLayout.setVisibility(View.GONE);
        } else {
            batteryTimeLayout.setVisibility(View.GONE);
        }
    }

    public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        // A null map, a negative index or an index past the end passes a null URL to super.setUp.
        super.setUp(JCVideoPlayerStandardAutoComplete.getUrlFromMap(urlMap, defaultUrlMapIndex), screen, objects);
        backButton.setVisibility(View.VISIBLE);
        if (currentScreen == 2) {
            batteryTimeLayout.setVisibility(View.GONE);
        } else {
            batteryTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // This runs on every entry into preparing, so each new preparation sends a fresh request
        // while demandId is set.
        fetchDemandInfo(demandId);
    }

    @Override
    public void onError(int what, int extra) {
        // The base error handling always runs; this override only decides whether topContainer is
        // shown.
        super.onError(what, extra);
        // 38 / -38 不当作真正的播放错误
        if (what != 38 && what != -38 && extra != -38) {
            topContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void fetchDemandInfo(String demandId) {
        if (StringUtil.isEmpty(demandId))
            return;

        // The request is tagged with this player instance and sends the id as the videoId
        // parameter with a deviceType header of 1.
        OkGo.get(ApiUrls.DEMAND_INFO_URL)
                .tag(this)
                .params("videoId", demandId)
                .headers("deviceType", "1")
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {
                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure goes through the callback's base error handling first, and
                        // then its exception message is logged.
                        super.onError(call, response, e);
                        AbsNimLog.e("JieCaoVideoPlayer", e.getMessage());
                    }
                });
    }

    /**
     * Implemented by the hosting screen; onBack fires after the base back handling, and only
     * outside fullscreen.
     */
    public interface OnBackListener {
        void onBack();
    }
}
