/*
 * Binds LookFragment's title view from the inflated layout and clears it again on unbind.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class LookFragment_ViewBinding implements Unbinder {
  private LookFragment target;

  @UiThread
  public LookFragment_ViewBinding(LookFragment target, View source) {
    this.target = target;

    target.lookTitleLL = Utils.findRequiredView(source, R.id.look_title_ll, "field 'lookTitleLL'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LookFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookTitleLL = null;
  }
}
