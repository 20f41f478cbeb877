/*
 * Wires the investment-calculator screen's views into the fields of the activity it is given and
 * sends clicks on four of them to that activity's onViewClicked. The constructor looks up each
 * view once by id under the source view and casts it to its field's type. It also keeps the four
 * clickable views so that unbind can later detach their listeners. unbind clears every field and
 * listener and drops the target, so each instance is built once and unbound once.
 */
package com.talbenex.app.application.ui.business.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.PieChart;

/**
 * T is InvestmentComputerActivity or a subclass of it, and every field assigned below is declared
 * on that activity.
 */
public class InvestmentComputerActivity_ViewBinding<T extends InvestmentComputerActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * This field and the three below hold the raw clickable views apart from the typed target
   * fields, so unbind can still remove their listeners after the target fields are nulled.
   */
  private View startCalculateBtnView;

  private View joinMoneyLlView;

  private View renovationCostsLlView;

  private View backImgView;

  /**
   * Each required lookup fails with the given description if the id is missing from the layout or
   * the view has another type. A layout change that drops or retypes one of these ids therefore
   * fails here at bind time, not later as a null field.
   */
  @UiThread
  public InvestmentComputerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_calculate_btn, "field 'startCalculateBtn' and method 'onViewClicked'");
    target.startCalculateBtn = Utils.castView(view, R.id.start_calculate_btn, "field 'startCalculateBtn'", Button.class);
    startCalculateBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap on the calculate
    // button reaches onViewClicked once. The other three clickable views use the same listener
    // shape and the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, not the field, so onViewClicked must tell its four
        // sources apart by the view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.picChart = Utils.findRequiredViewAsType(source, R.id.pic_chart, "field 'picChart'", PieChart.class);
    target.calculateResultRel = Utils.findRequiredViewAsType(source, R.id.calculate_result_rel, "field 'calculateResultRel'", RelativeLayout.class);
    target.joinMoneyTv = Utils.findRequiredViewAsType(source, R.id.join_money_tv, "field 'joinMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_money_ll, "field 'joinMoneyLl' and method 'onViewClicked'");
    target.joinMoneyLl = Utils.castView(view, R.id.join_money_ll, "field 'joinMoneyLl'", LinearLayout.class);
    joinMoneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bailTv = Utils.findRequiredViewAsType(source, R.id.bail_tv, "field 'bailTv'", TextView.class);
    target.storeAreaEdt = Utils.findRequiredViewAsType(source, R.id.store_area_edt, "field 'storeAreaEdt'", EditText.class);
    target.installationCostTv = Utils.findRequiredViewAsType(source, R.id.installation_cost_tv, "field 'installationCostTv'", TextView.class);
    target.renovationCostsTv = Utils.findRequiredViewAsType(source, R.id.renovation_costs_tv, "field 'renovationCostsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renovation_costs_ll, "field 'renovationCostsLl' and method 'onViewClicked'");
    target.renovationCostsLl = Utils.castView(view, R.id.renovation_costs_ll, "field 'renovationCostsLl'", LinearLayout.class);
    renovationCostsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.firstStockCostsTv = Utils.findRequiredViewAsType(source, R.id.first_stock_costs_tv, "field 'firstStockCostsTv'", TextView.class);
    target.chummageEdt = Utils.findRequiredViewAsType(source, R.id.chummage_edt, "field 'chummageEdt'", EditText.class);
    target.lobourCostsEdt = Utils.findRequiredViewAsType(source, R.id.lobour_costs_edt, "field 'lobourCostsEdt'", EditText.class);
    target.otherEdt = Utils.findRequiredViewAsType(source, R.id.other_edt, "field 'otherEdt'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.allInvestmentMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_investment_money_tv, "field 'allInvestmentMoneyTv'", TextView.class);
    target.joinCostsTv = Utils.findRequiredViewAsType(source, R.id.join_costs_tv, "field 'joinCostsTv'", TextView.class);
    target.buildCostsTv = Utils.findRequiredViewAsType(source, R.id.build_costs_tv, "field 'buildCostsTv'", TextView.class);
    target.serviceCostsTv = Utils.findRequiredViewAsType(source, R.id.service_costs_tv, "field 'serviceCostsTv'", TextView.class);
    target.brandSc = Utils.findRequiredViewAsType(source, R.id.brand_sc, "field 'brandSc'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLineLl = Utils.findRequiredViewAsType(source, R.id.bottom_line_ll, "field 'bottomLineLl'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startCalculateBtn = null;
    target.picChart = null;
    target.calculateResultRel = null;
    target.joinMoneyTv = null;
    target.joinMoneyLl = null;
    target.bailTv = null;
    target.storeAreaEdt = null;
    target.installationCostTv = null;
    target.renovationCostsTv = null;
    target.renovationCostsLl = null;
    target.firstStockCostsTv = null;
    target.chummageEdt = null;
    target.lobourCostsEdt = null;
    target.otherEdt = null;
    target.text = null;
    target.allInvestmentMoneyTv = null;
    target.joinCostsTv = null;
    target.buildCostsTv = null;
    target.serviceCostsTv = null;
    target.brandSc = null;
    target.backImg = null;
    target.bottomLineLl = null;
    target.bottomLl = null;

    // The anonymous listeners capture the target, so removing them from views that may outlive the
    // binding stops those views from keeping the activity reachable.
    startCalculateBtnView.setOnClickListener(null);
    startCalculateBtnView = null;
    joinMoneyLlView.setOnClickListener(null);
    joinMoneyLlView = null;
    renovationCostsLlView.setOnClickListener(null);
    renovationCostsLlView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;

    // Cleared last, after the listeners are removed, so a repeat call fails at the null check
    // rather than partway through.
    this.target = null;
  }
}
