/*
 * Butter Knife view binding for UserFeedBackActivity: the constructor assigns the activity's six
 * view fields by id and routes clicks on the back view to onViewClick. unbind() clears those
 * fields and the listener, and it may be called only once.
 */
package com.talbenex.app.application.ui.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class UserFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind(), which is how a second call is detected.
   */
  private UserFeedBackActivity target;

  private View viewBack;

  @UiThread
  public UserFeedBackActivity_ViewBinding(UserFeedBackActivity target) {
    // Uses the whole window's decor view as the lookup root; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedBackActivity_ViewBinding(final UserFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'etFeedbackPhone'", EditText.class);
    target.tvFeedbackNation = Utils.findRequiredViewAsType(source, R.id.tv_feedback_nation, "field 'tvFeedbackNation'", TextView.class);
    // Bound as plain View with no type check, since the activity uses this view only as a click
    // target.
    target.flUpdatainfoNation = Utils.findRequiredView(source, R.id.fl_updatainfo_nation, "field 'flUpdatainfoNation'");
    target.etUserFeedback = Utils.findRequiredViewAsType(source, R.id.et_user_feedback, "field 'etUserFeedback'", EditText.class);
    target.btnUserFeedback = Utils.findRequiredViewAsType(source, R.id.btn_user_feedback, "field 'btnUserFeedback'", SuperTextView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    // Only the back view gets a binding listener; the other click handlers are set up by the
    // activity in initListeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    viewBack = view;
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
    UserFeedBackActivity target = this.target;
    // A second unbind() throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackPhone = null;
    target.tvFeedbackNation = null;
    target.flUpdatainfoNation = null;
    target.etUserFeedback = null;
    target.btnUserFeedback = null;
    target.llMain = null;

    // Detaching the listener drops the captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
