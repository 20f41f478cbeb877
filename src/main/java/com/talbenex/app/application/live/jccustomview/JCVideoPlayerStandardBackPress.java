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

import d.a.a.e_2;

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
    private String demandId;

    public JCVideoPlayerStandardBackPress(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardBackPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void n(Context context) {
        super.n(context);
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Back is forwarded to backListener only when F is not 2. When F is 2, the superclass handling
     * alone applies.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back) {
            // 非全屏时才回调返回
            if (F != 2) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * K0 is always shown, and Q0 is hidden whatever F is.
     */
    @Override
    public void N(String url, int screen, Object... objects) {
        super.N(url, screen, objects);
        K0.setVisibility(View.VISIBLE);
        if (F == 2) {
            Q0.setVisibility(View.GONE);
        } else {
            Q0.setVisibility(View.GONE);
        }
    }

    @Override
    public void O(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        super.O(urlMap, defaultUrlMapIndex, screen, objects);
        K0.setVisibility(View.VISIBLE);
        if (F == 2) {
            Q0.setVisibility(View.GONE);
        } else {
            Q0.setVisibility(View.GONE);
        }
    }

    /**
     * Requests demand info after the superclass step. demandId must already be set through
     * setDemandId, or nothing is requested.
     */
    @Override
    public void D() {
        super.D();
        fetchDemandInfo(demandId);
    }

    @Override
    public void s(int what, int extra) {
        super.s(what, extra);
        // 38 / -38 不当作真正的播放错误
        if (what != 38 && what != -38 && extra != -38) {
            n0.setVisibility(View.VISIBLE);
        }
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * A null or empty demandId returns without a request.
     */
    public void fetchDemandInfo(String demandId) {
        if (StringUtil.isEmpty(demandId))
            return;

        // tag(this) ties the request to this player, so it can be cancelled by tag. deviceType is
        // always sent as "1".
        OkGo.get(ApiUrls.DEMAND_INFO_URL)
                .tag(this)
                .params("videoId", demandId)
                .headers("deviceType", "1")
                .execute(new JsonCallback<LzyResponse<e_2>>() {
                    @Override
                    public void onSuccess(LzyResponse<e_2> listLzyResponse, Call call, Response response) {

                    }

                    // Failures are logged only. Nothing in the view changes.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.e("JieCaoVideoPlayer", e.getMessage());
                    }
                });
    }

    public interface OnBackListener {
        void onBack();
    }
}
