/*
 * Binds the activity's three view fields to views found by id and clears them again on unbind. The
 * binding holds the activity until unbind is called.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class InformationDisclosureActivity_ViewBinding implements Unbinder {
  private InformationDisclosureActivity target;

  @UiThread
  public InformationDisclosureActivity_ViewBinding(InformationDisclosureActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDisclosureActivity_ViewBinding(InformationDisclosureActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the field name
    // in the message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", RelativeLayout.class);
    target.idaBack = Utils.findRequiredViewAsType(source, R.id.ida_back, "field 'idaBack'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.ida_web, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDisclosureActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.idaBack = null;
    target.webview = null;
  }
}
