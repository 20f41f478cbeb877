/*
 * Connects FullScreenPlayVideoActivity's annotated fields to the views of a given layout and
 * routes the back icon's clicks to its onViewClicked method; unbind later clears these links and
 * may run only once.
 */
package com.talbenex.app.application.live.player;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class FullScreenPlayVideoActivity_ViewBinding<T extends FullScreenPlayVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View liveBackView;

  @UiThread
  public FullScreenPlayVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and the method if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.live_back_iv, "field 'liveBackIv' and method 'onViewClicked'");
    target.liveBackIv = Utils.castView(view, R.id.live_back_iv, "field 'liveBackIv'", ImageView.class);
    liveBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.liveTitleTx = Utils.findRequiredViewAsType(source, R.id.live_title_tx, "field 'liveTitleTx'", TextView.class);
    target.videoTitlerbarRl = Utils.findRequiredViewAsType(source, R.id.video_titlerbar_rl, "field 'videoTitlerbarRl'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the page sets its Unbinder to null to avoid getting
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveBackIv = null;
    target.liveTitleTx = null;
    target.videoTitlerbarRl = null;
    target.root = null;

    liveBackView.setOnClickListener(null);
    liveBackView = null;

    this.target = null;
  }
}
