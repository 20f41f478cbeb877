/*
 * Standard video player that shows its top bar and title only in fullscreen and hides the battery
 * and time layout in every mode. Both setUp forms take the first extra object as the title and
 * apply the same visibility rules, and the map form picks its URL through the lookup shared with
 * JCVideoPlayerStandardAutoComplete. Each time the player enters preparing, it requests video info
 * for the id set with setDemandId, skipping the request when that id is empty.
 */
package com.talbenex.app.application.live.jccustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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
 * 全屏时展示标题
 */
public class JCVideoPlayerStandardShowTitleAfterFullscreen extends JCVideoPlayerStandard {

    private String demandId;
    /**
     * Taken from objects[0] in setUp and left unchanged when no extra objects are passed.
     */
    private String title;

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The request is sent on every transition into preparing, not only the first.
        fetchDemandInfo(demandId);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects != null && objects.length > 0) {
            // The cast throws ClassCastException if the first extra object is not a String; a null
            // first object sets the title to null.
            title = (String) objects[0];
        }
        // 2: 全屏
        if (currentScreen == 2) {
            // In fullscreen, the whole top bar and the title are shown together.
            topContainer.setVisibility(View.VISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            // Outside fullscreen, topContainer is INVISIBLE and keeps its space, while titleTextView is GONE
            // and collapses.
            topContainer.setVisibility(View.INVISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Same title capture and visibility rules as setUp(String, ...), for the URL-map entry point.
     */
    public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        // A null map, a negative index or an index past the end gives super.setUp a null URL.
        super.setUp(JCVideoPlayerStandardAutoComplete.getUrlFromMap(urlMap, defaultUrlMapIndex), screen, objects);
        if (objects != null && objects.length > 0) {
            title = (String) objects[0];
        }
        if (currentScreen == 2) {
            topContainer.setVisibility(View.VISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            topContainer.setVisibility(View.INVISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No behaviour is added beyond the base player except the analytics click report
        // afterwards.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCompletion() {
        // Each completion is logged, and all handling is then left to the base player.
        AbsNimLog.i("JCVideo", "onCompletion");
        super.onCompletion();
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void fetchDemandInfo(String demandId) {
        if(StringUtil.isEmpty(demandId))
            return;

        // The request is tagged with this player instance and sends the id as the videoId
        // parameter with a deviceType header of 1.
        OkGo.get(ApiUrls.DEMAND_INFO_URL)
                .tag(this)
                .params("videoId",demandId)
                .headers("deviceType","1")
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {
                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only the exception message is logged, after the callback's base error
                        // handling.
                        AbsNimLog.e("JieCaoVideoPlayer", e.getMessage());
                    }
                });
    }
}
