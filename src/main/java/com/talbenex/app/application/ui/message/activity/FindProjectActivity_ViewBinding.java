/*
 * Connects FindProjectActivity to its layout by finding the card container and the action button
 * by id and storing them in the activity's fields. Button clicks are routed to onViewClicked
 * through a debouncing listener. unbind reverses all of this and may be called only once.
 */
package com.talbenex.app.application.ui.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class FindProjectActivity_ViewBinding implements Unbinder {
  private FindProjectActivity target;

  private View viewTvButton;

  @UiThread
  public FindProjectActivity_ViewBinding(FindProjectActivity target) {
    // With no source view given, the ids are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindProjectActivity_ViewBinding(final FindProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'mTvButton' and method 'onViewClicked'");
    target.mTvButton = Utils.castView(view, R.id.tv_button, "field 'mTvButton'", TextView.class);
    viewTvButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindProjectActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTvButton = null;

    // The button is kept in viewTvButton so its click listener can still be removed after the
    // activity's field has been cleared.
    viewTvButton.setOnClickListener(null);
    viewTvButton = null;
  }
}
