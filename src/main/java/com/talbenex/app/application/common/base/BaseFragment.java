/*
 * Base for fragments that inflates and binds its layout once, keeps that view across view
 * recreation, and turns lifecycle and visibility-hint changes into onUserVisible, onUserInvisible
 * and a one-time onFirstVisible. onCreate and onActivityCreated call the subclass's pre-data and
 * data hooks, while onCreateView runs initViews and initListeners only on the first inflation. A
 * fragment counts as visible when it is resumed and its user visible hint is true, whichever of
 * the two changes last.
 */
package com.talbenex.app.application.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.AppFlags;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import com.squareup.leakcanary.RefWatcher;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

  protected String tag;
  protected View rootView;
  protected Activity activity;
  protected KDApplication application;
  protected Unbinder unbinder;
  /**
   * Set on the first visible dispatch so onFirstVisible runs once per fragment instance.
   */
  protected boolean dataLoaded = false;

  protected int nextPage = 1;
  protected boolean visibleState = false;

  protected void onUserVisible() {
    visibleState = true;
  }

  protected void onUserInvisible() {
    visibleState = false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPreData(savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData(savedInstanceState);
  }

  // 初始化基本数据
  protected abstract void initPreData(Bundle savedInstanceState);

  // 初始化数据
  protected abstract void initData(Bundle savedInstanceState);

  // 初始化view
  protected abstract void initViews(Bundle savedInstanceState);

  // 初始化事件
  protected abstract void initListeners();

  // 布局
  protected abstract int getLayoutId();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    tag = this.getClass().getSimpleName();
    application = KDApplication.getInstance();
    this.activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The first call inflates and runs the view hooks. Later calls return the cached rootView,
    // detached from any old parent, because a view can have only one parent and the container
    // would refuse to add it again.
    if (null == rootView) {
      this.rootView = inflater.inflate(getLayoutId(), container, false);
      unbinder = ButterKnife.bind(this, rootView);
      // 初始化其它控件
      initViews(savedInstanceState);
      // 初始化事件绑定
      initListeners();
    } else {
      if (unbinder != null) {
        // The cached view is rebound only when an earlier binding exists; onDestroyView unbinds
        // it, so bound fields depend on this rebinding.
        unbinder = ButterKnife.bind(this, rootView);
      }
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    return rootView;
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view,savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null)
      unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs only under the force-update flag, and only if a ref watcher is found for the activity.
    if (AppFlags.forceUpdate) {
      RefWatcher refWatcher = KDApplication.getRefWatcher(getActivity());
      if (refWatcher != null) {
        refWatcher.watch(this);
      }
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    super.onPause();
    // Pause and resume report a visibility change only when the user visible hint is true.
    if (getUserVisibleHint()) {
      dispatchUserVisible(false);
    }
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    if (getUserVisibleHint()) {
      dispatchUserVisible(true);
    }
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Hint changes that arrive before the fragment is resumed are not dispatched here; onResume
    // dispatches them later.
    if (isResumed()) {
      dispatchUserVisible(isVisibleToUser);
    }
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  private void dispatchUserVisible(boolean isVisibleToUser) {
    if (isVisibleToUser) {
      // For example, the first resume with a true hint sets dataLoaded and calls onFirstVisible
      // and then onUserVisible; later ones call only onUserVisible.
      if (!dataLoaded) {
        dataLoaded = true;
        onFirstVisible();
      }
      onUserVisible();
    } else {
      onUserInvisible();
    }
  }

  protected void onFirstVisible() {}

  protected <VT extends View> VT findView(@IdRes int id) {
    // Valid only after onCreateView or inflateView has set rootView.
    return (VT) rootView.findViewById(id);
  }

  protected void showLoadingDialog() {
    LoadingDialogManager.showLoading(getContext());
  }
  protected void inflateView(@LayoutRes int tabLoading) {
    // Replaces rootView with a layout inflated from the application context with no parent, so it
    // gets no layout params from a container.
    rootView = LayoutInflater.from(application).inflate(tabLoading, null);
  }

  protected void dismissLoadingDialog() {
    // The dialog is dismissed only while the fragment is visible.
    if (isVisible()) {
      LoadingDialogManager.dismissDialog();
    }
  }
}
