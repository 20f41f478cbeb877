/*
 * Base for screens that builds their layout in a fixed sequence, ties them into the activity
 * stack, EventBus and the loading dialog, and undoes that on destroy. onCreate picks a frame
 * layout with or without a toolbar and lets the subclass act before views exist. It then inflates
 * getLayoutId into content_layout, binds ButterKnife, and calls the subclass hooks for views,
 * listeners and data in that order. The paused flag, kept by onPause and onResume, gates the
 * kickout dialog raised by StateHolder events, and registered touch listeners see every touch
 * before normal dispatch.
 */
package com.talbenex.app.application.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.kd.utils.dialog.StatusBarUtils;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.StateHolder;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.helper.ActivityStack;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.BadgeManager;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Callback notified of each touch event the activity dispatches; it cannot consume the event.
   */
  public interface TouchListener {
    public void onTouchEvent(MotionEvent event);
  }

  private ArrayList<TouchListener> touchListeners = new ArrayList<BaseActivity.TouchListener>();

  protected String activityName;

  protected int nextPage = 0;

  protected boolean paused;

  protected Activity activity;

  protected KDApplication application;

  private boolean flagUnused;

  /**
   * True while the kickout dialog is up; showKickoutDialog sets it and the dialog's button clears
   * it.
   */
  protected boolean kickoutShowing = false;

  protected Unbinder unbinder;

  // 解决输入法持有已销毁Activity的引用造成的内存泄露
  public static void fixInputMethodManagerLeak(Context destContext) {
    if (destContext == null) {
      return;
    }

    InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    if (imm == null) {
      return;
    }

    String[] arr = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
    Field f = null;
    Object objGet = null;
    for (String param : arr) {
      try {
        // Each name is looked up by reflection; if a field is absent on this platform the
        // exception is caught and printed, and the loop goes on to the next name.
        f = imm.getClass().getDeclaredField(param);
        if (f.isAccessible() == false) {
          f.setAccessible(true);
        }
        objGet = f.get(imm);
        if (objGet != null && objGet instanceof View) {
          View vGet = (View) objGet;
          if (vGet.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
            f.set(imm, null); // 置空，破坏掉path to gc节点
          } else {
            // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
            break;
          }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered first so the stack holds the activity before any subclass hook runs; onDestroy
    // removes it as its last step.
    ActivityStack.addActivity(BaseActivity.this, getClass());
    this.activityName = getClass().getSimpleName();
    this.application = KDApplication.getInstance();
    this.activity = this;
    initStatusBar();
    if (isShowToolbar()) {
      // One of the two frame layouts must be set before initBeforeView and initContentLayout,
      // because content_layout, and with the toolbar also the toolbar views, are looked up in it.
      setContentView(R.layout.toolbar_layout);
    } else {
      setContentView(R.layout.notitle_toolbar_layout);
    }
    initBeforeView(savedInstanceState);
    if (isShowToolbar()) {
      initToolBar();
    }
    // Inflation and ButterKnife binding happen here, so bound fields are usable in initContentView
    // and the later hooks but not in initBeforeView.
    initContentLayout();
    initContentView(savedInstanceState);
    initListeners();
    initDataAfterView(savedInstanceState);
    // 注册EventBus
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    paused = false;
  }

  /// 初始化布局
  private void initContentLayout() {
    FrameLayout viewById = findViewById(R.id.content_layout);
    // Inflating with the frame as root attaches the subclass layout to it directly.
    getLayoutInflater().inflate(getLayoutId(), viewById);
    unbinder = ButterKnife.bind(this);
  }

  // 初始化前view

  protected abstract void initBeforeView(Bundle savedInstanceState);

  // 初始化view
  protected abstract void initContentView(Bundle savedInstanceState);

  // 初始化操作
  protected abstract void initDataAfterView(Bundle savedInstanceState);

  protected abstract int getLayoutId();

  protected abstract void initListeners();

  protected abstract boolean isShowToolbar();

  protected abstract View getRightToolbarView();

  protected abstract String getTitleText();

  // 状态栏初始化
  protected void initStatusBar() {
    StatusBarUtils.setStatusBarDarkMode(false,activity);
  }

  protected AppBarLayout appBar;
  protected Toolbar toolbar;
  protected TextView titleView;
  // 右侧布局
  private RelativeLayout toolbarRightLayout;
  // 左侧返回按钮布局
  private RelativeLayout toolbarBackLayout;

  private void initToolBar() {
    AbsNimLog.i("ddddddd", "initToolBar");

    appBar = (AppBarLayout) findViewById(R.id.top_view);

    toolbar = (Toolbar) findViewById(R.id.top_toolbar);
    titleView = (TextView) findViewById(R.id.tv_title);
    toolbarRightLayout = (RelativeLayout) findViewById(R.id.toolbar_right_rl);
    toolbarBackLayout = (RelativeLayout) findViewById(R.id.toolbar_back_rl);

    // 设置右侧按钮
    View rightView = getRightToolbarView();
    if (rightView != null) {
      // Only added when the subclass supplies a view; otherwise the right area stays empty.
      toolbarRightLayout.addView(rightView);
    }
    // The built-in title is cleared so that after setSupportActionBar the title shows only through
    // titleView.
    toolbar.setTitle("");
    SpannableStringUtils.applyBoldAntiAlias(titleView);
    titleView.setText(getTitleText());
    // 设置toolbar
    setSupportActionBar(toolbar);
    initBackButton();
    if (!isShowToolbar()) {
      toolbar.setVisibility(View.GONE);
    } else {
      AbsNimLog.i("DDDDDD", "  mToolBar.setVisibility(View.VISIBLE);");
      toolbar.setVisibility(View.VISIBLE);
    }
  }

  // 设置右侧按钮
  protected void setToolbarRightView(View view) {
    // Relies on initToolBar having run, which happens only when isShowToolbar returns true;
    // otherwise toolbarRightLayout is still null.
    toolbarRightLayout.removeAllViews();
    if (view != null) {
      toolbarRightLayout.addView(view);
    }
  }

  // 初始化返回键事件
  protected void initBackButton() {
    // This has the same requirement as setToolbarRightView, since toolbarBackLayout is only looked
    // up in initToolBar.
    toolbarBackLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * 根据id获取控件
   * 
   * @param id
   * @return
   */
  @SuppressWarnings("unchecked")
  protected <VT extends View> VT findView(@IdRes int id) {
    return (VT) findViewById(id);
  }

  /**
   * 隐藏加载对话框
   */
  public void dismissLoadingDialog() {
    LoadingDialogManager.dismissDialog();
  }


  /**
   * 显示加载中对话框
   */
  public void showLoadingDialog() {
    AbsNimLog.i(activityName, "showLoadingDialog");
    LoadingDialogManager.showLoadingTouchable(this, getString(R.string.logining),true,false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pending HTTP calls may be tagged with either the activity object or its simple name, so both
    // tags are cancelled.
    HttpHelper.cancelTag(this);
    HttpHelper.cancelTag(activityName);
    fixInputMethodManagerLeak(this);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    ActivityStack.removeActivity(BaseActivity.this);
  }

  protected void onBeforeKickout() {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKickoutEvent(StateHolder event) {
    // The dialog appears only for a true state and only while the activity is not paused, so a
    // screen in the background does not show it.
    if (event != null && event.getState()) {
      if (!paused) {
        onBeforeKickout();
        showKickoutDialog();
      }
    }
  }

  protected void showKickoutDialog() {
    kickoutShowing = true;
    EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
        getString(R.string.kickout_content), getString(R.string.kd_ok), true, new View.OnClickListener() {

          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            kickoutShowing = false;
            // Pressing the button clears the flag before opening the login screen with source
            // TwentyTwo.
            LoginActivity.launchWithSource(BaseActivity.this, LoginSource.TwentyTwo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    paused = false;
    // Returning to any screen resets the launch count to 0; on devices whose brand, compared
    // lower-cased, is huawei or honor, the badge is then updated with that 0.
    AppConstants.launchCount = 0;
    String brand = android.os.Build.BRAND;
    switch (brand.toLowerCase()) {
      case "huawei":
      case "honor":
        BadgeManager.updateBadge(AppConstants.launchCount, this);
        break;

      default:
        break;
    }
  }

  /**
   * 软键盘显示隐藏
   * 
   * @param show
   */
  protected void showKeyboard(boolean show) {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (show) {
      // With nothing focused there is no view to target, so the keyboard is toggled with
      // SHOW_FORCED; otherwise it is shown for the focused view. Hiding likewise needs a focused
      // view for its window token and does nothing without one.
      if (getCurrentFocus() == null) {
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      } else {
        imm.showSoftInput(getCurrentFocus(), 0);
      }
    } else {
      if (getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Listeners run before normal dispatch, and what they do does not change it. Adding or
    // removing a listener from inside a callback would break this for-each loop with a
    // ConcurrentModificationException.
    for (TouchListener listener : touchListeners) {
      listener.onTouchEvent(event);
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }


  /**
   * Listeners are kept in order and duplicates are allowed; removeTouchListener drops only the
   * first match.
   */
  public void addTouchListener(TouchListener listener) {
    touchListeners.add(listener);
  }

  public void removeTouchListener(TouchListener listener) {
    touchListeners.remove(listener);
  }

  @Override
  public void finish() {
    // The keyboard is hidden while the focused view still exists, before the activity finishes.
    showKeyboard(false);
    super.finish();
  }

  protected void gotoLogin(String pageSource) {
    if (pageSource != null) {
      LoginActivity.launchWithSource(activity, LoginSource.Four);
    }
  }
}
