/*
 * Binds five child views of a ProjectCardThreeLinearLayout to its fields by resource id, and
 * clears those fields again in unbind. The one-argument constructor searches the layout's own view
 * tree. The two-argument constructor searches a separate source view instead.
 */
package com.talbenex.app.application.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;

public class ProjectCardThreeLinearLayout_ViewBinding implements Unbinder {
    private ProjectCardThreeLinearLayout target;

    @UiThread
    public ProjectCardThreeLinearLayout_ViewBinding(ProjectCardThreeLinearLayout target) {
        this(target, target);
    }

    @UiThread
    public ProjectCardThreeLinearLayout_ViewBinding(ProjectCardThreeLinearLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so a missing view fails here instead of leaving a null field.
        target.projectTypeLlv = Utils.findRequiredViewAsType(source, R.id.project_type_llv, "field 'projectTypeLlv'", LabelsView.class);
        target.editRemarksText = Utils.findRequiredViewAsType(source, R.id.edit_remarks_text, "field 'editRemarksText'", EditText.class);
        target.inputWordNumberText = Utils.findRequiredViewAsType(source, R.id.input_word_number_text, "field 'inputWordNumberText'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectCardThreeLinearLayout target = this.target;
        // The target is nulled before its fields, so a second unbind call reaches this check and
        // throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectTypeLlv = null;
        target.editRemarksText = null;
        target.inputWordNumberText = null;
        target.tv1 = null;
        target.tv2 = null;
    }
}
