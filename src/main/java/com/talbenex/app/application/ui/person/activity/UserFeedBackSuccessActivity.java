/*
 * Confirmation screen with a toolbar titled from a string resource; its one button closes the
 * screen, and the click is also reported to the analytics helper. The class is marked @Deprecated.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public class UserFeedBackSuccessActivity extends BaseActivity {
  @Override
  protected void initBeforeView(Bundle savedInstanceState) {}

  @Override
  protected void initContentView(Bundle savedInstanceState) {}

  @Override
  protected void initDataAfterView(Bundle savedInstanceState) {
  }

  @Override
  protected void initListeners() {
    // The click handler finishes first and then records the click, so tracking runs while the
    // activity is already finishing.
    findViewById(R.id.btn_user_feedback).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_feedback_success;
  }

  @Override
  protected View getRightToolbarView() {
    return null;
  }

  @Override
  protected boolean isShowToolbar() {
    return true;
  }

  @Override
  protected String getTitleText() {
    // Read from resources on each call, so the title follows the current locale.
    return getResources().getString(R.string.user_feedback_success);
  }

  public static void start(Context c) {
    Intent i = new Intent(c, UserFeedBackSuccessActivity.class);
    c.startActivity(i);
  }


}
