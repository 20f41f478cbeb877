/*
 * Binds views from an inflated layout into a LiveDetaiActivity's fields and routes clicks on six
 * of them to the activity's single onViewClicked handler. The constructor runs every lookup at
 * once, so a missing id or a view of the wrong class fails there rather than later. The six
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind then clears the activity's fields, detaches the listeners and drops the
 * target, in that order, so a second call fails fast.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.giftview.BSRGiftLayout;

public class LiveDetaiActivity_ViewBinding<T extends LiveDetaiActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. unbind sets it back to null, and that
   * null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these six fields keeps a view that has a click listener attached. unbind nulls the
   * activity's own fields before it detaches listeners, so it needs these separate references.
   */
  private View viewLiveUpvolateLl;

  private View viewLiveShareLl;

  private View viewLiveBackIv;

  private View viewLivePhoneIv;

  private View viewInputTxLl;

  private View viewKeyboardIv;

  @UiThread
  public LiveDetaiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class. The quoted description is what appears in that error
    // message.
    target.liveVideoRootRl = Utils.findRequiredViewAsType(source, R.id.live_video_root_rl, "field 'liveVideoRootRl'", RelativeLayout.class);
    target.livePlayRl = Utils.findRequiredViewAsType(source, R.id.live_play_rl, "field 'livePlayRl'", RelativeLayout.class);
    target.liveUpvolateNumnerIv = Utils.findRequiredViewAsType(source, R.id.live_upvolate_numner_iv, "field 'liveUpvolateNumnerIv'", ImageView.class);
    target.upvolateTv = Utils.findRequiredViewAsType(source, R.id.upvolate_tv, "field 'upvolateTv'", TextView.class);
    // Clickable views are found first and cast second, and the raw view is kept for the listener.
    // The description names both the field and the method, so a missing id reports that both
    // depend on it.
    view = Utils.findRequiredView(source, R.id.live_upvolate_ll, "field 'liveUpvolateLl' and method 'onViewClicked'");
    target.liveUpvolateLl = Utils.castView(view, R.id.live_upvolate_ll, "field 'liveUpvolateLl'", LinearLayout.class);
    viewLiveUpvolateLl = view;
    // Every listener here captures target and calls the same onViewClicked(v). That handler must
    // therefore tell the six views apart by v's id. Debouncing drops rapid repeat taps before they
    // reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveCommentIv = Utils.findRequiredViewAsType(source, R.id.live_comment_iv, "field 'liveCommentIv'", ImageView.class);
    target.controllbarLl = Utils.findRequiredViewAsType(source, R.id.controllbar_ll, "field 'controllbarLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_share_ll, "field 'liveShareLl' and method 'onViewClicked'");
    target.liveShareLl = Utils.castView(view, R.id.live_share_ll, "field 'liveShareLl'", LinearLayout.class);
    viewLiveShareLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveTabs = Utils.findRequiredViewAsType(source, R.id.live_tabs, "field 'liveTabs'", SlidingTabLayout.class);
    target.liveViewPager = Utils.findRequiredViewAsType(source, R.id.live_viewPager, "field 'liveViewPager'", ViewPager.class);
    target.bottomInputll = Utils.findRequiredViewAsType(source, R.id.bottom_input_text_ll, "field 'bottomInputll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_back_iv, "field 'liveBackIv' and method 'onViewClicked'");
    target.liveBackIv = Utils.castView(view, R.id.live_back_iv, "field 'liveBackIv'", ImageView.class);
    viewLiveBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveTitleTx = Utils.findRequiredViewAsType(source, R.id.live_title_tx, "field 'liveTitleTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_phone_iv, "field 'livePhoneIv' and method 'onViewClicked'");
    target.livePhoneIv = Utils.castView(view, R.id.live_phone_iv, "field 'livePhoneIv'", ImageView.class);
    viewLivePhoneIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoTitlerbarRl = Utils.findRequiredViewAsType(source, R.id.video_titlerbar_rl, "field 'videoTitlerbarRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.input_tx_ll, "field 'inputTxLl' and method 'onViewClicked'");
    // In the layout, the view with this id must be a TextView even though its id ends in ll.
    // Otherwise castView throws.
    target.inputTxLl = Utils.castView(view, R.id.input_tx_ll, "field 'inputTxLl'", TextView.class);
    viewInputTxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_iv, "field 'keyboardIv' and method 'onViewClicked'");
    target.keyboardIv = Utils.castView(view, R.id.keyboard_iv, "field 'keyboardIv'", ImageView.class);
    viewKeyboardIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveCommentTx = Utils.findRequiredViewAsType(source, R.id.live_comment_tv, "field 'liveCommentTx'", TextView.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", BSRGiftLayout.class);
    target.liveCommentLl = Utils.findRequiredViewAsType(source, R.id.live_comment_ll, "field 'liveCommentLl'", LinearLayout.class);
    target.liveShareIv = Utils.findRequiredViewAsType(source, R.id.live_share_iv, "field 'liveShareIv'", ImageView.class);
    target.tabsRl = Utils.findRequiredViewAsType(source, R.id.tabs_rl, "field 'tabsRl'", RelativeLayout.class);
    // This lookup has no type check, so any View class satisfies it.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the null check and every field clear below act on the same
    // reference.
    T target = this.target;
    // Guards against a second call. The listener fields would already be null at that point, and
    // setOnClickListener on them would fail with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveVideoRootRl = null;
    target.livePlayRl = null;
    target.liveUpvolateNumnerIv = null;
    target.upvolateTv = null;
    target.liveUpvolateLl = null;
    target.liveCommentIv = null;
    target.controllbarLl = null;
    target.liveShareLl = null;
    target.liveTabs = null;
    target.liveViewPager = null;
    target.bottomInputll = null;
    target.liveBackIv = null;
    target.liveTitleTx = null;
    target.livePhoneIv = null;
    target.videoTitlerbarRl = null;
    target.inputTxLl = null;
    target.keyboardIv = null;
    target.liveCommentTx = null;
    target.giftLayout = null;
    target.liveCommentLl = null;
    target.liveShareIv = null;
    target.tabsRl = null;
    target.bottomLineView = null;

    // Each anonymous listener holds target. Removing the listeners cuts the path from these views
    // back to the activity once the bindings are cleared.
    viewLiveUpvolateLl.setOnClickListener(null);
    viewLiveUpvolateLl = null;
    viewLiveShareLl.setOnClickListener(null);
    viewLiveShareLl = null;
    viewLiveBackIv.setOnClickListener(null);
    viewLiveBackIv = null;
    viewLivePhoneIv.setOnClickListener(null);
    viewLivePhoneIv = null;
    viewInputTxLl.setOnClickListener(null);
    viewInputTxLl = null;
    viewKeyboardIv.setOnClickListener(null);
    viewKeyboardIv = null;

    // This is cleared last, so if anything above throws, the binding still counts as live.
    this.target = null;
  }
}
