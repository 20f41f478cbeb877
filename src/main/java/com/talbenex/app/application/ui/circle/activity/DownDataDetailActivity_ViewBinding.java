/*
 * Connects DownDataDetailActivity's layout to its fields and sends clicks on the download, share
 * and favorite views to onClicks. The one-argument constructor uses the window's decor view as the
 * source. Each lookup is required and fails if the view is missing. unbind clears the fields and
 * listeners exactly once.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class DownDataDetailActivity_ViewBinding implements Unbinder {
  private DownDataDetailActivity target;

  private View llDownView;
  private View shareView;
  private View shoucangView;

  @UiThread
  public DownDataDetailActivity_ViewBinding(DownDataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownDataDetailActivity_ViewBinding(final DownDataDetailActivity target, View source) {
    this.target = target;

    View view;
    // Both fields are found and cast together; if the view has another type, the cast fails at
    // bind time.
    target.mFlTbsReaderView = Utils.findRequiredViewAsType(source, R.id.tbs_view, "field 'mFlTbsReaderView'", FrameLayout.class);
    target.shoucangImg = Utils.findRequiredViewAsType(source, R.id.shoucang_img, "field 'shoucangImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_down, "field 'll_down' and method 'onClicks'");
    target.ll_down = Utils.castView(view, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    llDownView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled; all three views call the same onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onClicks'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang_ll, "method 'onClicks'");
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownDataDetailActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlTbsReaderView = null;
    target.shoucangImg = null;
    target.ll_down = null;

    llDownView.setOnClickListener(null);
    llDownView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
  }
}
