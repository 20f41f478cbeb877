/*
 * Binds the advice demand activity's video player, list, input row and refresh layout to its
 * fields, and sends clicks on four views to onViewClicked. The constructor resolves each id
 * against the source view and throws if any is absent or has the wrong type. unbind reverses this
 * once: it nulls the target's fields and removes the four listeners held in the private View
 * fields.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardBackPress;

public class AdviceDemandActivity_ViewBinding<T extends AdviceDemandActivity> implements Unbinder {
  protected T target;

  private View bottomInputView;

  private View xfMessageView;

  private View xfCallView;

  /**
   * This view is bound for clicks only and the target has no field for it, so this reference is
   * the only way unbind can reach it.
   */
  private View phoneView;

  @UiThread
  public AdviceDemandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view at detail_video must be a JCVideoPlayerStandardBackPress, or the cast inside
    // findRequiredViewAsType throws.
    target.detailVideo = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'detailVideo'", JCVideoPlayerStandardBackPress.class);
    target.adviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.advice_recyclerView, "field 'adviceRecyclerView'", RecyclerView.class);
    target.inputTxLl = Utils.findRequiredViewAsType(source, R.id.input_tx_ll, "field 'inputTxLl'", TextView.class);
    target.keyboardIv = Utils.findRequiredViewAsType(source, R.id.keyboard_iv, "field 'keyboardIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.demand_rl_recyclerview_refresh, "field 'refreshLayout'", BGARefreshLayout.class);
    // The description names both the field and the method, so the exception for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.bottom_input_text_ll, "field 'bottomInputll' and method 'onViewClicked'");
    target.bottomInputll = Utils.castView(view, R.id.bottom_input_text_ll, "field 'bottomInputll'", LinearLayout.class);
    bottomInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onViewClicked'");
    target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
    xfMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onViewClicked'");
    target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
    xfCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method, since no target field is assigned from this view.
    view = Utils.findRequiredView(source, R.id.demand_phone_iv, "method 'onViewClicked'");
    phoneView = view;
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
    T target = this.target;
    // Throws on a second call, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.detailVideo = null;
    target.adviceRecyclerView = null;
    target.inputTxLl = null;
    target.keyboardIv = null;
    target.refreshLayout = null;
    target.bottomInputll = null;
    target.xfMessageImg = null;
    target.xfCallImg = null;

    // phoneView's listener has to be removed here too, even though the target never held that
    // view.
    bottomInputView.setOnClickListener(null);
    bottomInputView = null;
    xfMessageView.setOnClickListener(null);
    xfMessageView = null;
    xfCallView.setOnClickListener(null);
    xfCallView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
