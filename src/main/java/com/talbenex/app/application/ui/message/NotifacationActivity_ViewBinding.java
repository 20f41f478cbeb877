/*
 * Binds the notification list and the top button to NotifacationActivity's fields, and forwards
 * debounced top-button clicks to onViewClicked. unbind nulls those fields, detaches the click
 * listener and throws if called a second time.
 */
package com.talbenex.app.application.ui.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class NotifacationActivity_ViewBinding implements Unbinder {
  private NotifacationActivity target;

  private View viewIvTop;

  @UiThread
  public NotifacationActivity_ViewBinding(NotifacationActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifacationActivity_ViewBinding(final NotifacationActivity target, View source) {
    this.target = target;

    View view;
    target.rcvNotification = Utils.findRequiredViewAsType(source, R.id.rcv_notification, "field 'rcvNotification'", RecyclerView.class);
    // findRequiredView throws if the id is not found, and its message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClicked'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    // Kept so unbind can remove the click listener.
    viewIvTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifacationActivity target = this.target;
    // Because target is cleared just below, a second unbind fails here rather than touching
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvNotification = null;
    target.iv_top = null;

    viewIvTop.setOnClickListener(null);
    viewIvTop = null;
  }
}
