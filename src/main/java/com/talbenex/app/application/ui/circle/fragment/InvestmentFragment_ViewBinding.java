/*
 * Assigns InvestmentFragment's annotated view fields from the inflated layout and sets them back
 * to null on unbind. The constructor looks up each view id in the source view and checks it
 * against the field's type. unbind works once: it drops the target and clears every field, and a
 * second call throws.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class InvestmentFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have been cleared; unbind uses this to refuse a second call.
   */
  private InvestmentFragment target;

  @UiThread
  public InvestmentFragment_ViewBinding(InvestmentFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type raises an error that names
    // the field through the description string.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.llSelectProject = Utils.findRequiredViewAsType(source, R.id.ll_select_project, "field 'llSelectProject'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llSelectCity = Utils.findRequiredViewAsType(source, R.id.ll_select_city, "field 'llSelectCity'", LinearLayout.class);
    target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", EditText.class);
    target.etMargin = Utils.findRequiredViewAsType(source, R.id.et_margin, "field 'etMargin'", EditText.class);
    target.etManagmentFee = Utils.findRequiredViewAsType(source, R.id.et_managment_fee, "field 'etManagmentFee'", EditText.class);
    target.etFirstBatchCost = Utils.findRequiredViewAsType(source, R.id.et_first_batch_cost, "field 'etFirstBatchCost'", EditText.class);
    target.etRenovationCost = Utils.findRequiredViewAsType(source, R.id.et_renovation_cost, "field 'etRenovationCost'", EditText.class);
    target.etRent = Utils.findRequiredViewAsType(source, R.id.et_rent, "field 'etRent'", EditText.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvCalculator = Utils.findRequiredViewAsType(source, R.id.tv_calculator, "field 'tvCalculator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled, so any later unbind reaches the
    // IllegalStateException.
    InvestmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the destroyed views be collected while the fragment
    // instance itself lives on.
    target.tvProject = null;
    target.llSelectProject = null;
    target.tvCity = null;
    target.llSelectCity = null;
    target.etFee = null;
    target.etMargin = null;
    target.etManagmentFee = null;
    target.etFirstBatchCost = null;
    target.etRenovationCost = null;
    target.etRent = null;
    target.tvHelp = null;
    target.tvCalculator = null;
  }
}
