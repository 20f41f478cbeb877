/*
 * Butter Knife binding for ProjectCardOneActivity. The constructor looks up each view id under a
 * root view and writes it into the activity's package-private fields. unbind nulls those fields
 * and drops the target, and it can be called only once.
 */
package com.talbenex.app.application.ui.message.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.ProjectCardOneLinearLayout;

public class ProjectCardOneActivity_ViewBinding implements Unbinder {
  private ProjectCardOneActivity target;

  @UiThread
  public ProjectCardOneActivity_ViewBinding(ProjectCardOneActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set, or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectCardOneActivity_ViewBinding(ProjectCardOneActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field in the quoted string if the id is not
    // in the layout; the AsType variants also check the view's class.
    target.backRl = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl'");
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.projectCardOneLl = Utils.findRequiredViewAsType(source, R.id.project_card_one_ll, "field 'projectCardOneLl'", ProjectCardOneLinearLayout.class);
    target.projectCardOneNext = Utils.findRequiredViewAsType(source, R.id.project_card_one_next, "field 'projectCardOneNext'", SuperTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCardOneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated call be detected above.
    this.target = null;

    target.backRl = null;
    target.topRl = null;
    target.projectCardOneLl = null;
    target.projectCardOneNext = null;
    target.tvTip = null;
  }
}
