/*
 * Assigns ProfitFragment's seven bound fields from the inflated layout and nulls them on unbind,
 * after which the fragment's null checks see the views as gone.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class ProfitFragment_ViewBinding implements Unbinder {
  private ProfitFragment target;

  @UiThread
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or wrong view class fails at bind
    // time, not on first use.
    target.etProfitTotal = Utils.findRequiredViewAsType(source, R.id.et_profit_total, "field 'etProfitTotal'", EditText.class);
    target.etEstimatedTurnover = Utils.findRequiredViewAsType(source, R.id.et_estimated_turnover, "field 'etEstimatedTurnover'", EditText.class);
    target.etGrossProfitMargin = Utils.findRequiredViewAsType(source, R.id.et_gross_profit_margin, "field 'etGrossProfitMargin'", EditText.class);
    target.etArtificialCost = Utils.findRequiredViewAsType(source, R.id.et_artificial_cost, "field 'etArtificialCost'", EditText.class);
    target.etUtilities = Utils.findRequiredViewAsType(source, R.id.et_utilities, "field 'etUtilities'", EditText.class);
    target.tvCalculator = Utils.findRequiredViewAsType(source, R.id.tv_calculator, "field 'tvCalculator'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProfitTotal = null;
    target.etEstimatedTurnover = null;
    target.etGrossProfitMargin = null;
    target.etArtificialCost = null;
    target.etUtilities = null;
    target.tvCalculator = null;
    target.tvHelp = null;
  }
}
