/*
 * Binds DownDataListActivity's annotated fields to views found by id under a root view, and routes
 * clicks on six views to its onClicks. Each clickable view is also kept in a field of this class
 * so unbind can later remove its listener. unbind nulls the target's bound fields and listeners,
 * and a second call throws because the target reference is already cleared.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;

public class DownDataListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private DownDataListActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View icBackView;
    private View rlSearchView;
    private View llCallView;
    private View tabsView;
    private View searchRootView;
    private View cancelView;

    @UiThread
    public DownDataListActivity_ViewBinding(DownDataListActivity target) {
        // Uses the window's decor view as the root, so every id is searched for across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownDataListActivity_ViewBinding(final DownDataListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists; the description string names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'mIcBack' and method 'onClicks'");
        target.mIcBack = Utils.castView(view, R.id.ic_back, "field 'mIcBack'", ImageView.class);
        icBackView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the re-enable step posted after the first click, so a double tap reaches
        // onClicks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClicks'");
        target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        rlSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onClicks'");
        target.mLlCall = Utils.castView(view, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
        llCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tabs, "field 'mTabs' and method 'onClicks'");
        target.mTabs = Utils.castView(view, R.id.tabs, "field 'mTabs'", TabLayout.class);
        tabsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.mHeadList = Utils.findRequiredViewAsType(source, R.id.head_grid, "field 'mHeadList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_seartch_root, "field 'mSearChRoot' and method 'onClicks'");
        target.mSearChRoot = Utils.castView(view, R.id.fl_seartch_root, "field 'mSearChRoot'", FrameLayout.class);
        searchRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        // tv_cancle has no field on the target; it is bound only for clicks.
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClicks'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    /**
     * The target is cleared before anything else, so a repeated call fails at the null check
     * instead of touching fields a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        DownDataListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIcBack = null;
        target.mRlSearch = null;
        target.mLlCall = null;
        target.mBanner = null;
        target.mToolbarLayout = null;
        target.mAppBarLayout = null;
        target.viewPager = null;
        target.mTabs = null;
        target.mHeadList = null;
        target.mSearChRoot = null;
        target.mEtSearch = null;
        target.mBGARefreshLayout = null;
        target.ll_head = null;

        icBackView.setOnClickListener(null);
        icBackView = null;
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
        llCallView.setOnClickListener(null);
        llCallView = null;
        tabsView.setOnClickListener(null);
        tabsView = null;
        searchRootView.setOnClickListener(null);
        searchRootView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
