/*
 * Butter Knife binding that finds the WebView and the back icon by id, in the window's decor view
 * or in a given source view, and stores them in the activity's fields.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class WebView53Activity_ViewBinding implements Unbinder {
  private WebView53Activity activity;

  @UiThread
  public WebView53Activity_ViewBinding(WebView53Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebView53Activity_ViewBinding(WebView53Activity target, View source) {
    this.activity = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mViewBack = Utils.findRequiredViewAsType(source, R.id.v_back, "field 'mViewBack'", ImageView.class);
  }

  /**
   * Nulls both fields; a second call throws, since the first call clears the activity reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebView53Activity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.webview = null;
    target.mViewBack = null;
  }
}
