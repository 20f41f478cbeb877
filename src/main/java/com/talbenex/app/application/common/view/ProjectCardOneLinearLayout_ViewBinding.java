/*
 * Connects ProjectCardOneLinearLayout's package-private view fields to the views with matching
 * ids, and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which receives the field name for its error message and the expected class for the cast.
 */
package com.talbenex.app.application.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;

public class ProjectCardOneLinearLayout_ViewBinding implements Unbinder {
    private ProjectCardOneLinearLayout target;

    @UiThread
    public ProjectCardOneLinearLayout_ViewBinding(ProjectCardOneLinearLayout target) {
        // With one argument, the target is also the view searched for the ids; this matches the
        // card, which inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public ProjectCardOneLinearLayout_ViewBinding(ProjectCardOneLinearLayout target, View source) {
        // The target is kept only so that unbind can null its fields later.
        this.target = target;


        target.projectInvestmentBudgetRg = Utils.findRequiredViewAsType(source, R.id.project_investment_budget_rg, "field 'projectInvestmentBudgetRg'", LabelsView.class);
        target.projectCardOneCity = Utils.findRequiredViewAsType(source, R.id.project_card_one_city, "field 'projectCardOneCity'", EditText.class);
        target.projectShopRg = Utils.findRequiredViewAsType(source, R.id.project_shop_rg, "field 'projectShopRg'", LabelsView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.projectCardOneAge = Utils.findRequiredViewAsType(source, R.id.project_card_one_age, "field 'projectCardOneAge'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The binding is cleared before the fields are, so a second unbind finds target null and
        // throws instead of running again.
        ProjectCardOneLinearLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.projectInvestmentBudgetRg = null;
        target.projectCardOneCity = null;
        target.projectShopRg = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.projectCardOneAge = null;
    }
}
