/*
 * Connects UpdateProjectCardActivity's annotated fields and click handler to views in its layout,
 * and clears them again on unbind. The constructor finds each required view by id, assigns it to
 * the target's field, and attaches click listeners that forward to onViewClick. The two clickable
 * views are kept here so unbind can detach their listeners.
 */
package com.talbenex.app.application.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.ProjectCardOneLinearLayout;
import com.talbenex.app.application.common.view.ProjectCardThreeLinearLayout;
import com.talbenex.app.application.common.view.ProjectCardTwoLinearLayout;

public class UpdateProjectCardActivity_ViewBinding implements Unbinder {
    private UpdateProjectCardActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View generateButtonView;
    private View backButtonView;

    @UiThread
    public UpdateProjectCardActivity_ViewBinding(UpdateProjectCardActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateProjectCardActivity_ViewBinding(final UpdateProjectCardActivity target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source,
                R.id.tv_tips, "field 'tvTips'", TextView.class);
        // One lookup serves both the saveView field and the save click handler.
        View view = Utils.findRequiredView(source, R.id.update_project_generate, "field 'saveView' and method 'onViewClick'");
        target.saveView = view;
        generateButtonView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, which guards
        // against double submission of a save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.projectCardOneLl = Utils.findRequiredViewAsType(source,
                R.id.project_card_one_ll, "field 'projectCardOneLl'", ProjectCardOneLinearLayout.class);
        target.projectCardTwoLl = Utils.findRequiredViewAsType(source,
                R.id.project_card_two_ll, "field 'projectCardTwoLl'", ProjectCardTwoLinearLayout.class);
        target.projectCardThreeLl = Utils.findRequiredViewAsType(source,
                R.id.project_card_three_ll, "field 'projectCardThreeLl'", ProjectCardThreeLinearLayout.class);
        // The back area has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.update_project_back_rl, "method 'onViewClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateProjectCardActivity target = this.target;
        // A second unbind fails fast because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.saveView = null;
        target.projectCardOneLl = null;
        target.projectCardTwoLl = null;
        target.projectCardThreeLl = null;

        // Removing the listeners drops their references to the activity before the fields are
        // cleared.
        generateButtonView.setOnClickListener(null);
        generateButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;

    }
}
