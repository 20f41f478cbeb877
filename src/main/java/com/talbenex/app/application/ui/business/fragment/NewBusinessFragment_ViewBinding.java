/*
 * Connects NewBusinessFragment to its inflated layout. The constructor looks up each required view
 * under source, stores 18 of them in the fragment's fields, and sends clicks from 11 views to the
 * fragment's single onClick(View) method. unbind reverses both steps. It nulls the same 18 fields,
 * detaches each click listener and drops the binding's own view references. The constructor runs
 * once per inflated view tree, and unbind may be called only once after it.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class NewBusinessFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and a null value marks the bindings as
   * already cleared.
   */
  private NewBusinessFragment target;

  /**
   * These View fields exist only so unbind can later remove the click listeners. Some of the
   * clickable views, such as the one for R.id.mall_view, have no field on the fragment, so these
   * fields are the only references to them.
   */
  private View llFoodRealView;

  private View llJoinFeeRealView;

  private View llSortRealView;

  private View mTopFilterLayoutView;

  private View homeAdviserIvView;

  private View homeAdviserCloseIvView;

  private View homeContactConsultantStvView;

  private View noInterestView;

  private View signpostView;

  private View notSuitableView;

  private View tvBackView;

  @UiThread
  public NewBusinessFragment_ViewBinding(final NewBusinessFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message if R.id.home_project_list_rv is absent or
    // is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_project_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.transparentBgView = Utils.findRequiredView(source, R.id.view_transparent_bg, "field 'transparentBgView'");
    View view;
    // One lookup serves two purposes: the view becomes the llFoodReal field and also gets the
    // click handler. The description names both so a failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_food_real, "field 'llFoodReal' and method 'onClick'");
    target.llFoodReal = Utils.castView(view, R.id.ll_food_real, "field 'llFoodReal'", LinearLayout.class);
    llFoodRealView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs on the
    // main thread. A fast double tap therefore reaches onClick once. The fragment tells the
    // buttons apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_fee_real, "field 'llJoinFeeReal' and method 'onClick'");
    target.llJoinFeeReal = Utils.castView(view, R.id.ll_join_fee_real, "field 'llJoinFeeReal'", LinearLayout.class);
    llJoinFeeRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_real, "field 'llSortReal' and method 'onClick'");
    target.llSortReal = Utils.castView(view, R.id.ll_sort_real, "field 'llSortReal'", LinearLayout.class);
    llSortRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_filter_condition_layout, "field 'mTopFilterLayout' and method 'onClick'");
    target.mTopFilterLayout = Utils.castView(view, R.id.home_filter_condition_layout, "field 'mTopFilterLayout'", LinearLayout.class);
    mTopFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text and icon views are only assigned to fields. They get no listener and have no View
    // field of their own.
    target.mFoodTvReal = Utils.findRequiredViewAsType(source, R.id.tv_food_real, "field 'mFoodTvReal'", TextView.class);
    target.mFoodIvReal = Utils.findRequiredViewAsType(source, R.id.iv_food_real, "field 'mFoodIvReal'", ImageView.class);
    target.mSortTvReal = Utils.findRequiredViewAsType(source, R.id.tv_sort_real, "field 'mSortTvReal'", TextView.class);
    target.mSortIvReal = Utils.findRequiredViewAsType(source, R.id.iv_sort_real, "field 'mSortIvReal'", ImageView.class);
    target.mJoinFeeTvReal = Utils.findRequiredViewAsType(source, R.id.tv_join_fee_real, "field 'mJoinFeeTvReal'", TextView.class);
    target.mJoinFeeReal = Utils.findRequiredViewAsType(source, R.id.iv_join_fee_real, "field 'mJoinFeeReal'", ImageView.class);
    target.businessTitleLl = Utils.findRequiredViewAsType(source, R.id.business_title_ll, "field 'businessTitleLl'", LinearLayout.class);
    // mBodyV is kept as a plain View, so no cast is performed and any view type at R.id.rl_body is
    // accepted.
    target.mBodyV = Utils.findRequiredView(source, R.id.rl_body, "field 'mBodyV'");
    view = Utils.findRequiredView(source, R.id.home_adviser_iv, "field 'homeAdviserIv' and method 'onClick'");
    target.homeAdviserIv = Utils.castView(view, R.id.home_adviser_iv, "field 'homeAdviserIv'", ImageView.class);
    homeAdviserIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv' and method 'onClick'");
    target.homeAdviserCloseIv = Utils.castView(view, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv'", ImageView.class);
    homeAdviserCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv' and method 'onClick'");
    target.homeContactConsultantStv = Utils.castView(view, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv'", SuperTextView.class);
    homeContactConsultantStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.defaultAdviserRl = Utils.findRequiredViewAsType(source, R.id.default_adviser_rl, "field 'defaultAdviserRl'", RelativeLayout.class);
    // Views bound with "method 'onClick'" only are not exposed to the fragment. They are reachable
    // only through the View fields declared above.
    view = Utils.findRequiredView(source, R.id.mall_view, "method 'onClick'");
    noInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search_view, "method 'onClick'");
    signpostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_view, "method 'onClick'");
    notSuitableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBusinessFragment target = this.target;
    // A second call throws instead of silently doing nothing. Because target is nulled before any
    // other work, a call that fails partway still counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // lives on, for example between view destruction and recreation.
    target.mRecyclerView = null;
    target.transparentBgView = null;
    target.llFoodReal = null;
    target.llJoinFeeReal = null;
    target.llSortReal = null;
    target.mTopFilterLayout = null;
    target.mFoodTvReal = null;
    target.mFoodIvReal = null;
    target.mSortTvReal = null;
    target.mSortIvReal = null;
    target.mJoinFeeTvReal = null;
    target.mJoinFeeReal = null;
    target.businessTitleLl = null;
    target.mBodyV = null;
    target.homeAdviserIv = null;
    target.homeAdviserCloseIv = null;
    target.homeContactConsultantStv = null;
    target.defaultAdviserRl = null;

    // Each anonymous listener keeps a reference to the fragment through the final target
    // parameter. Removing the listeners breaks the path from the old views back to the fragment.
    llFoodRealView.setOnClickListener(null);
    llFoodRealView = null;
    llJoinFeeRealView.setOnClickListener(null);
    llJoinFeeRealView = null;
    llSortRealView.setOnClickListener(null);
    llSortRealView = null;
    mTopFilterLayoutView.setOnClickListener(null);
    mTopFilterLayoutView = null;
    homeAdviserIvView.setOnClickListener(null);
    homeAdviserIvView = null;
    homeAdviserCloseIvView.setOnClickListener(null);
    homeAdviserCloseIvView = null;
    homeContactConsultantStvView.setOnClickListener(null);
    homeContactConsultantStvView = null;
    noInterestView.setOnClickListener(null);
    noInterestView = null;
    signpostView.setOnClickListener(null);
    signpostView = null;
    notSuitableView.setOnClickListener(null);
    notSuitableView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
