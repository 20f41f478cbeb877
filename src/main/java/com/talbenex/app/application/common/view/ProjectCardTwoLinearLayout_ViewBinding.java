/*
 * Binds eight child views of a ProjectCardTwoLinearLayout to its fields by resource id, and clears
 * those fields again in unbind. The views are three LabelsViews, an EditText, a LinearLayout panel
 * and three TextViews. The one-argument constructor searches the layout itself, while the
 * two-argument form searches a given source view. The layout's constructor reaches this class
 * through ButterKnife.bind.
 */
package com.talbenex.app.application.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;

public class ProjectCardTwoLinearLayout_ViewBinding implements Unbinder {
    private ProjectCardTwoLinearLayout target;

    @UiThread
    public ProjectCardTwoLinearLayout_ViewBinding(ProjectCardTwoLinearLayout target) {
        this(target, target);
    }

    @UiThread
    public ProjectCardTwoLinearLayout_ViewBinding(ProjectCardTwoLinearLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the found view is
        // not the given class. Every field is therefore non-null after construction, which
        // initViews in the layout relies on.
        target.projectOccupationRg = Utils.findRequiredViewAsType(source, R.id.project_occupation_rg, "field 'projectOccupationRg'", LabelsView.class);
        target.projectExperienceRg = Utils.findRequiredViewAsType(source, R.id.project_experience_rg, "field 'projectExperienceRg'", LabelsView.class);
        target.projectBrandRg = Utils.findRequiredViewAsType(source, R.id.project_brand_rg, "field 'projectBrandRg'", LabelsView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_intention_brand, "field 'mEditText'", EditText.class);
        target.intentionBrandLl = Utils.findRequiredViewAsType(source, R.id.intention_brand_ll, "field 'intentionBrandLl'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectCardTwoLinearLayout target = this.target;
        // The target is cleared first, so any later unbind call finds null and throws. Unbinding
        // can happen only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectOccupationRg = null;
        target.projectExperienceRg = null;
        target.projectBrandRg = null;
        target.mEditText = null;
        target.intentionBrandLl = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
    }
}
