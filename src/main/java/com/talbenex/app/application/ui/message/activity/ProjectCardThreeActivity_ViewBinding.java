/*
 * Butter Knife binding for ProjectCardThreeActivity. It finds the tip text, back view, top bar,
 * form layout and Generate button under a root view and assigns them to the activity's fields.
 * unbind nulls each field and can run only once.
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
import com.talbenex.app.application.common.view.ProjectCardThreeLinearLayout;

public class ProjectCardThreeActivity_ViewBinding implements Unbinder {
  private ProjectCardThreeActivity target;

  @UiThread
  public ProjectCardThreeActivity_ViewBinding(ProjectCardThreeActivity target) {
    // Uses the decor view as the root, so the content view must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectCardThreeActivity_ViewBinding(ProjectCardThreeActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing or,
    // for the AsType form, if the view has a different class.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.projectThreeBackRl = Utils.findRequiredView(source, R.id.project_three_back_rl, "field 'projectThreeBackRl'");
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.projectCardThreeLl = Utils.findRequiredViewAsType(source, R.id.project_card_three_ll, "field 'projectCardThreeLl'", ProjectCardThreeLinearLayout.class);
    target.projectCardThreeGenerate = Utils.findRequiredViewAsType(source, R.id.project_card_three_generate, "field 'projectCardThreeGenerate'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCardThreeActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields that the constructor assigned are nulled here.
    target.tvTips = null;
    target.projectThreeBackRl = null;
    target.topRl = null;
    target.projectCardThreeLl = null;
    target.projectCardThreeGenerate = null;
  }
}
