/*
 * Binds LiveChatFregment's login bar and wires the login text's click to onViewClicked, then
 * undoes both. The clicked view is kept in a field so unbind can remove its listener. unbind
 * clears the target's field and its own references, and throws if called a second time.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class LiveChatFregment_ViewBinding<T extends LiveChatFregment> implements Unbinder {
  protected T target;

  private View chatLoginView;

  @UiThread
  public LiveChatFregment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chat_login_ll = Utils.findRequiredViewAsType(source, R.id.chat_login_ll, "field 'chat_login_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_login_tv, "method 'onViewClicked'");
    chatLoginView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so the login screen is
    // not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chat_login_ll = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // fragment through it.
    chatLoginView.setOnClickListener(null);
    chatLoginView = null;

    this.target = null;
  }
}
