/*
 * Fixes the setup order for subclasses: onAttach keeps the host activity, onCreate runs initData,
 * and onCreateView inflates getLayoutId, binds views and runs initView. onDestroyView releases the
 * binding and the root view, so both exist only while the fragment has a view.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbenex.app.application.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * Base fragment that inflates getLayoutId(), binds ButterKnife views to it and reports hidden,
 * visible-hint, resume, pause and view-created events to the Sensors Data tracker.
 */
public abstract class NewBaseFragment extends Fragment {
    /**
     * 初始化数据 需要在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 之前 初始数据
     *
     * @param savedInstanceState 保存之前状态的 bundle
     *
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Inflated against the container without attaching, because the fragment manager adds the
     * returned view itself.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs on every view creation, so it can run more than once per instance when the view is
     * destroyed and created again, as with the back stack.
     */
    protected abstract void initView(Bundle saveInstanceState);

    protected BaseActivity activity;
    /**
     * Non-null only between onCreateView and onDestroyView; code running outside that window must
     * expect null.
     */
    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a BaseActivity, so this fragment
        // can only be attached to such activities.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the same bundle as onCreate, which is null on first creation, and runs before any
        // view exists.
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so bound fields are already set there; they are unbound in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check makes onDestroyView harmless when no binding was made or it was already
        // released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Each tracked callback runs the framework behaviour first and then reports the event, so the
     * tracker sees the state that is already updated.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
