/*
 * Butter Knife binding for ProjectCardTwoActivity. The constructor finds five views by id under a
 * root view and writes them into the activity's package-private fields. unbind clears those fields
 * and the target and refuses a second call.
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
import com.talbenex.app.application.common.view.ProjectCardTwoLinearLayout;

public class ProjectCardTwoActivity_ViewBinding implements Unbinder {
  private ProjectCardTwoActivity target;

  @UiThread
  public ProjectCardTwoActivity_ViewBinding(ProjectCardTwoActivity target) {
    // The window's decor view is the default root, so this runs after the layout is set, or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectCardTwoActivity_ViewBinding(ProjectCardTwoActivity target, View source) {
    this.target = target;

    // Required lookups fail with an error naming the quoted field when the id is absent or, for
    // the AsType form, when the view has another class.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.projectTwoBackRl = Utils.findRequiredView(source, R.id.project_two_back_rl, "field 'projectTwoBackRl'");
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.projectCardTwoLl = Utils.findRequiredViewAsType(source, R.id.project_card_two_ll, "field 'projectCardTwoLl'", ProjectCardTwoLinearLayout.class);
    target.projectCardTwoNext = Utils.findRequiredViewAsType(source, R.id.project_card_two_next, "field 'projectCardTwoNext'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCardTwoActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The five fields set in the constructor are released here.
    target.tvTips = null;
    target.projectTwoBackRl = null;
    target.topRl = null;
    target.projectCardTwoLl = null;
    target.projectCardTwoNext = null;
  }
}
