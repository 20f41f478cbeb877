/*
 * Wires HomePageFragment's view fields and click handlers to its inflated layout and undoes that
 * wiring on unbind. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the fragment. For clickable views it also keeps the raw view in a private
 * field and attaches a debouncing listener that forwards to the fragment's onViewClick. unbind
 * nulls every fragment field, then detaches each stored listener, and may run only once per
 * binding.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.homepage.activity.HIndicator;
import com.talbenex.app.application.util.marquee.MarqueeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the fragment only between construction and unbind.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Each private view field keeps a click-bound view so unbind can remove its listener, even where
   * the fragment has no field for that view, as with mall_view and order_view.
   */
  private View viewIvZhen;

  private View viewIvTui;

  private View viewHomeMustLookIv;

  private View viewLuckyFloatIv;

  private View viewLuckyUseStv;

  private View viewCloseLuckyIv;

  private View viewHomeAdviserCloseIv;

  private View viewHomeAdviserIv;

  private View viewHomeContactConsultantStv;

  private View viewMainHeaderSearch;

  private View viewHomeBottomLoginCloseIv;

  private View viewHomeBottomLoginStv;

  private View viewMall;

  private View viewOrder;

  /**
   * Must run on the UI thread after the layout is inflated: findRequiredView throws
   * IllegalStateException when an id is missing, and castView throws when the view is not of the
   * expected class.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for every click-bound view; each value is copied to its own field before the next
    // lookup overwrites it.
    View view;
    target.homeBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'homeBannerView'", BannerViewPager.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'titleTv2'", ImageView.class);
    target.mainClassify = Utils.findRequiredViewAsType(source, R.id.main_classify, "field 'mainClassify'", RecyclerView.class);
    target.homeHidt = Utils.findRequiredViewAsType(source, R.id.home_hidt, "field 'homeHidt'", HIndicator.class);
    target.ivMarqueeview = Utils.findRequiredViewAsType(source, R.id.iv_marqueeview, "field 'ivMarqueeview'", ImageView.class);
    target.marqueeview = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
    target.rlMarqueeview = Utils.findRequiredViewAsType(source, R.id.rl_marqueeview, "field 'rlMarqueeview'", RelativeLayout.class);
    // The description names both the field and the handler, so an error for a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.iv_zhen, "field 'ivZhen' and method 'onViewClick'");
    target.ivZhen = Utils.castView(view, R.id.iv_zhen, "field 'ivZhen'", ImageView.class);
    viewIvZhen = view;
    // The debouncing listener lets one click through and drops further clicks on any debounced
    // view until a reset it posts to the main thread runs, so a quick double tap does not call
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this binding reaches the same onViewClick, which has to tell them apart
        // by the view passed in.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tui, "field 'ivTui' and method 'onViewClick'");
    target.ivTui = Utils.castView(view, R.id.iv_tui, "field 'ivTui'", ImageView.class);
    viewIvTui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_must_look_iv, "field 'homeMustLookIv' and method 'onViewClick'");
    target.homeMustLookIv = Utils.castView(view, R.id.home_must_look_iv, "field 'homeMustLookIv'", ImageView.class);
    viewHomeMustLookIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound as a LinearLayout here; the cast follows the type of the field in HomePageFragment.
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", LinearLayout.class);
    target.homeMi = Utils.findRequiredViewAsType(source, R.id.home_mi, "field 'homeMi'", MagicIndicator.class);
    target.appbarMain = Utils.findRequiredViewAsType(source, R.id.appbar_main, "field 'appbarMain'", AppBarLayout.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    // Views bound only with findRequiredViewAsType get no listener and so need no stored view for
    // unbind.
    target.homeSrl = Utils.findRequiredViewAsType(source, R.id.home_srl, "field 'homeSrl'", SmartRefreshLayout.class);
    target.ivKf = Utils.findRequiredViewAsType(source, R.id.iv_kf, "field 'ivKf'", ImageView.class);
    // lucky_float_iv, lucky_use_stv and close_lucky_iv are all routed to onViewClick, while
    // lucky_result_tv and lucky_result_ll are only assigned.
    view = Utils.findRequiredView(source, R.id.lucky_float_iv, "field 'luckyFloatIv' and method 'onViewClick'");
    target.luckyFloatIv = Utils.castView(view, R.id.lucky_float_iv, "field 'luckyFloatIv'", ImageView.class);
    viewLuckyFloatIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.luckyResultTv = Utils.findRequiredViewAsType(source, R.id.lucky_result_tv, "field 'luckyResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lucky_use_stv, "field 'luckyUseStv' and method 'onViewClick'");
    // SuperTextView fields are cast the same way; the listener is set on the view regardless of
    // its type.
    target.luckyUseStv = Utils.castView(view, R.id.lucky_use_stv, "field 'luckyUseStv'", SuperTextView.class);
    viewLuckyUseStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_lucky_iv, "field 'closeLuckyIv' and method 'onViewClick'");
    target.closeLuckyIv = Utils.castView(view, R.id.close_lucky_iv, "field 'closeLuckyIv'", ImageView.class);
    viewCloseLuckyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.luckyResultLl = Utils.findRequiredViewAsType(source, R.id.lucky_result_ll, "field 'luckyResultLl'", LinearLayout.class);
    // home_adviser_close_iv, home_adviser_iv and home_contact_consultant_stv form another click
    // group, while default_adviser_rl and collapsingToolbar between them are plain fields.
    view = Utils.findRequiredView(source, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv' and method 'onViewClick'");
    target.homeAdviserCloseIv = Utils.castView(view, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv'", ImageView.class);
    viewHomeAdviserCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.defaultAdviserRl = Utils.findRequiredViewAsType(source, R.id.default_adviser_rl, "field 'defaultAdviserRl'", RelativeLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.home_adviser_iv, "field 'homeAdviserIv' and method 'onViewClick'");
    target.homeAdviserIv = Utils.castView(view, R.id.home_adviser_iv, "field 'homeAdviserIv'", ImageView.class);
    viewHomeAdviserIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv' and method 'onViewClick'");
    target.homeContactConsultantStv = Utils.castView(view, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv'", SuperTextView.class);
    viewHomeContactConsultantStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only the inner search view gets a listener; its parent main_header_search_parent_ll is just
    // assigned, so taps on the parent outside the inner view do not reach onViewClick.
    view = Utils.findRequiredView(source, R.id.main_header_search, "field 'mainHeaderSearch' and method 'onViewClick'");
    target.mainHeaderSearch = Utils.castView(view, R.id.main_header_search, "field 'mainHeaderSearch'", LinearLayout.class);
    viewMainHeaderSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mainHeaderSearchParentLl = Utils.findRequiredViewAsType(source, R.id.main_header_search_parent_ll, "field 'mainHeaderSearchParentLl'", LinearLayout.class);
    target.homeBottomLoginLl = Utils.findRequiredViewAsType(source, R.id.home_bottom_login_ll, "field 'homeBottomLoginLl'", LinearLayout.class);
    // The close and action views of the bottom login bar are clickable, while the bar itself and
    // its text view are only assigned.
    view = Utils.findRequiredView(source, R.id.home_bottom_login_close_iv, "field 'homeBottomLoginCloseIv' and method 'onViewClick'");
    target.homeBottomLoginCloseIv = Utils.castView(view, R.id.home_bottom_login_close_iv, "field 'homeBottomLoginCloseIv'", ImageView.class);
    viewHomeBottomLoginCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bottom_login_stv, "field 'homeBottomLoginStv' and method 'onViewClick'");
    target.homeBottomLoginStv = Utils.castView(view, R.id.home_bottom_login_stv, "field 'homeBottomLoginStv'", SuperTextView.class);
    viewHomeBottomLoginStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.homeBottomLoginTv = Utils.findRequiredViewAsType(source, R.id.home_bottom_login_tv, "field 'homeBottomLoginTv'", TextView.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.home_view, "field 'homeView'", LinearLayout.class);
    // Bound for clicks only: the description names just the method, and the fragment gets no
    // field, so viewMall is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.mall_view, "method 'onViewClick'");
    viewMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same click-only binding as mall_view, kept in viewOrder for unbind.
    view = Utils.findRequiredView(source, R.id.order_view, "method 'onViewClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Any subclass override must call this method, so these bindings still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's fields can still be
    // nulled after this binding forgets it.
    HomePageFragment target = this.target;
    // Calling unbind twice throws here instead of failing later on view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // object lives on; HomePageFragment must not use these fields after unbind.
    target.homeBannerView = null;
    target.titleTv2 = null;
    target.mainClassify = null;
    target.homeHidt = null;
    target.ivMarqueeview = null;
    target.marqueeview = null;
    target.rlMarqueeview = null;
    target.ivZhen = null;
    target.ivTui = null;
    target.homeMustLookIv = null;
    target.emptyTv = null;
    target.homeMi = null;
    target.appbarMain = null;
    target.homeViewpager = null;
    target.homeSrl = null;
    target.ivKf = null;
    target.luckyFloatIv = null;
    target.luckyResultTv = null;
    target.luckyUseStv = null;
    target.closeLuckyIv = null;
    target.luckyResultLl = null;
    target.homeAdviserCloseIv = null;
    target.defaultAdviserRl = null;
    target.collapsingToolbar = null;
    target.homeAdviserIv = null;
    target.homeContactConsultantStv = null;
    target.mainHeaderSearch = null;
    target.mainHeaderSearchParentLl = null;
    target.homeBottomLoginLl = null;
    target.homeBottomLoginCloseIv = null;
    target.homeBottomLoginStv = null;
    target.homeBottomLoginTv = null;
    target.homeView = null;

    // Listeners are removed through the stored views, because the fragment fields were just nulled
    // and mall_view and order_view never had fields.
    viewIvZhen.setOnClickListener(null);
    viewIvZhen = null;
    viewIvTui.setOnClickListener(null);
    viewIvTui = null;
    viewHomeMustLookIv.setOnClickListener(null);
    viewHomeMustLookIv = null;
    viewLuckyFloatIv.setOnClickListener(null);
    viewLuckyFloatIv = null;
    viewLuckyUseStv.setOnClickListener(null);
    viewLuckyUseStv = null;
    viewCloseLuckyIv.setOnClickListener(null);
    viewCloseLuckyIv = null;
    viewHomeAdviserCloseIv.setOnClickListener(null);
    viewHomeAdviserCloseIv = null;
    viewHomeAdviserIv.setOnClickListener(null);
    viewHomeAdviserIv = null;
    viewHomeContactConsultantStv.setOnClickListener(null);
    viewHomeContactConsultantStv = null;
    viewMainHeaderSearch.setOnClickListener(null);
    viewMainHeaderSearch = null;
    viewHomeBottomLoginCloseIv.setOnClickListener(null);
    viewHomeBottomLoginCloseIv = null;
    viewHomeBottomLoginStv.setOnClickListener(null);
    viewHomeBottomLoginStv = null;
    // The last two entries clear the click-only views mall_view and order_view.
    viewMall.setOnClickListener(null);
    viewMall = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}
