/*
 * Supplies a custom pull-to-refresh header for the BGA refresh layout, inflated lazily and cached,
 * whose state callbacks log each transition and drive the embedded KDPullReflushView by resetting
 * it on idle and starting it on release.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

// 自定义下拉刷新样式
public class KDRefreshViewHolder extends BGARefreshViewHolder {

    /**
     * Assigned only in getRefreshHeaderView and null until then, so changeToIdle and
     * changeToReleaseRefresh depend on the header having been requested first.
     */
    private KDPullReflushView pullReflushView;

    public KDRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setSpringDistanceScale(1f);
    }

    /**
     * Pull progress is ignored; the header reacts only to state changes.
     */
    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        AbsNimLog.i("KDRefreshViewHolder", "changeToIdle");
        pullReflushView.reset();
    }

    @Override
    public void changeToPullDown() {
        AbsNimLog.i("KDRefreshViewHolder", "changeToPullDown");
    }

    @Override
    public void changeToReleaseRefresh() {
        AbsNimLog.i("KDRefreshViewHolder", "changeToReleaseRefresh");
        // The view starts as soon as release is armed, ahead of changeToRefreshing.
        pullReflushView.startRefresh();
    }

    @Override
    public void changeToRefreshing() {
        AbsNimLog.i("KDRefreshViewHolder", "changeToRefreshing");
    }

    @Override
    public void onEndRefreshing() {
        AbsNimLog.i("KDRefreshViewHolder", "onEndRefreshing");
    }

    @Override
    public View getRefreshHeaderView() {
        // Inflated once and cached, so repeated calls return the same header and pullReflushView
        // keeps pointing into it.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header_kd_style, null);
            pullReflushView = (KDPullReflushView) mRefreshHeaderView.findViewById(R.id.kd_flush_View);
        }

        return mRefreshHeaderView;
    }
}
