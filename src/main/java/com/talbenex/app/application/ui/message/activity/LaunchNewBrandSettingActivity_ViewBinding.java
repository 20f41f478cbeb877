/*
 * Wires LaunchNewBrandSettingActivity to its layout: the switch image is stored in mIvSet, and
 * both the switch and the back button send clicks to onViewClick through debouncing listeners.
 * Both views are kept here so unbind can detach their listeners. unbind also clears the activity's
 * field and throws if run a second time.
 */
package com.talbenex.app.application.ui.message.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class LaunchNewBrandSettingActivity_ViewBinding implements Unbinder {
  private LaunchNewBrandSettingActivity target;

  private View viewIvBack;

  private View viewIvSet;

  @UiThread
  public LaunchNewBrandSettingActivity_ViewBinding(LaunchNewBrandSettingActivity target) {
    // Using the decor view as source lets the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchNewBrandSettingActivity_ViewBinding(final LaunchNewBrandSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'onViewClick'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button is looked up only for its click handler; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchNewBrandSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSet = null;

    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
