/*
 * Binds an OrderLiveActivity layout to the activity's fields, sends clicks on seven views to its
 * onViewClicked, and undoes both in unbind. The constructor looks up each id under source, casting
 * the view whenever a target field receives it. It keeps every clickable view in a private field,
 * because the four share containers are bound only for their click and have no field on the
 * target. unbind must run once after construction: it nulls the target's fields, detaches each
 * listener it set and drops the target, and a second call throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class OrderLiveActivity_ViewBinding<T extends OrderLiveActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; unbind also uses it as the sign that the
   * bindings are still live.
   */
  protected T target;

  /**
   * Written only by the constructor and read only by unbind, which needs it to detach the click
   * listener; the six fields below follow the same rule.
   */
  private View orderBackIvView;

  private View reflushBtnView;

  private View ordingBtnView;

  private View shareQqLlView;

  private View shareQweixinLlView;

  private View shareXinglangLlView;

  private View sharePenyouquanLlView;

  @UiThread
  public OrderLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveBgIv = Utils.findRequiredViewAsType(source, R.id.live_bg_iv, "field 'liveBgIv'", ImageView.class);
    target.liveStatusTx = Utils.findRequiredViewAsType(source, R.id.live_status_tx, "field 'liveStatusTx'", TextView.class);
    // One lookup serves both the field and the listener; the description string is used only in
    // the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.order_back_iv, "field 'orderBackIv' and method 'onViewClicked'");
    target.orderBackIv = Utils.castView(view, R.id.order_back_iv, "field 'orderBackIv'", ImageView.class);
    orderBackIvView = view;
    // The anonymous listener captures target, so this view refers to the activity until unbind
    // removes the listener; clicks are debounced and the clicked view is passed on so
    // onViewClicked can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playLocationTx = Utils.findRequiredViewAsType(source, R.id.play_location_tx, "field 'playLocationTx'", TextView.class);
    target.playTimeTx = Utils.findRequiredViewAsType(source, R.id.play_time_tx, "field 'playTimeTx'", TextView.class);
    target.detail_info_tx = Utils.findRequiredViewAsType(source, R.id.detail_info_tx, "field 'detail_info_tx'", TextView.class);
    target.titleInfoTx = Utils.findRequiredViewAsType(source, R.id.title_info_tx, "field 'titleInfoTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reflush_btn, "field 'reflushBtn' and method 'onViewClicked'");
    target.reflushBtn = Utils.castView(view, R.id.reflush_btn, "field 'reflushBtn'", Button.class);
    reflushBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ordingNumberTx = Utils.findRequiredViewAsType(source, R.id.ording_number_tx, "field 'ordingNumberTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ording_btn, "field 'ordingBtn' and method 'onViewClicked'");
    target.ordingBtn = Utils.castView(view, R.id.ording_btn, "field 'ordingBtn'", Button.class);
    ordingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", ImageView.class);
    target.shareQweixin = Utils.findRequiredViewAsType(source, R.id.share_qweixin, "field 'shareQweixin'", ImageView.class);
    target.shareXinglang = Utils.findRequiredViewAsType(source, R.id.share_xinglang, "field 'shareXinglang'", ImageView.class);
    target.sharePenyouquan = Utils.findRequiredViewAsType(source, R.id.share_penyouquan, "field 'sharePenyouquan'", ImageView.class);
    target.live_yuyue_rootview = Utils.findRequiredViewAsType(source, R.id.live_yuyue_rootview, "field 'live_yuyue_rootview'", RelativeLayout.class);
    // The share containers are bound only for their click, so this private field is the only
    // reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.share_qq_ll, "method 'onViewClicked'");
    shareQqLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qweixin_ll, "method 'onViewClicked'");
    shareQweixinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_xinglang_ll, "method 'onViewClicked'");
    shareXinglangLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_penyouquan_ll, "method 'onViewClicked'");
    sharePenyouquanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The constructor always sets target, so null here means unbind already ran; a second call
    // fails instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.liveBgIv = null;
    target.liveStatusTx = null;
    target.orderBackIv = null;
    target.playLocationTx = null;
    target.playTimeTx = null;
    target.detail_info_tx = null;
    target.titleInfoTx = null;
    target.reflushBtn = null;
    target.ordingNumberTx = null;
    target.ordingBtn = null;
    target.shareQq = null;
    target.shareQweixin = null;
    target.shareXinglang = null;
    target.sharePenyouquan = null;
    target.live_yuyue_rootview = null;

    // Each of these views was set in the constructor, so none is null on the first unbind;
    // clearing the listener breaks the view-to-activity reference the anonymous listener held.
    orderBackIvView.setOnClickListener(null);
    orderBackIvView = null;
    reflushBtnView.setOnClickListener(null);
    reflushBtnView = null;
    ordingBtnView.setOnClickListener(null);
    ordingBtnView = null;
    shareQqLlView.setOnClickListener(null);
    shareQqLlView = null;
    shareQweixinLlView.setOnClickListener(null);
    shareQweixinLlView = null;
    shareXinglangLlView.setOnClickListener(null);
    shareXinglangLlView = null;
    sharePenyouquanLlView.setOnClickListener(null);
    sharePenyouquanLlView = null;

    // Cleared last, so any later unbind hits the check above and throws.
    this.target = null;
  }
}
