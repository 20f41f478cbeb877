/*
 * Binds AdviserDetailActivity's @BindView fields. The constructor looks up each view by id under a
 * source view, checks its type and assigns it to the activity's field, and unbind clears the
 * fields again. The one-argument constructor uses the window's decor view as the source, so the
 * activity's layout must already be set when it is called. Each lookup reports the named field if
 * the id is missing or the view has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.talbenex.app.application.im.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class AdviserDetailActivity_ViewBinding implements Unbinder {
  private AdviserDetailActivity target;

  @UiThread
  public AdviserDetailActivity_ViewBinding(AdviserDetailActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviserDetailActivity_ViewBinding(AdviserDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when this id is missing or is not a
    // RoundedImageView.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.adviser_detail_head_img, "field 'mHeadView'", RoundedImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.adviser_detail_flow, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.adviser_name_text, "field 'mTvName'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.adviser_level_text, "field 'mTvLevel'", TextView.class);
    target.serviceAndWork = Utils.findRequiredViewAsType(source, R.id.adviser_detail_describe_text, "field 'serviceAndWork'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.adviser_detail_rtb, "field 'mRatingBar'", RatingBar.class);
    target.mWorkYear = Utils.findRequiredViewAsType(source, R.id.adviser_detail_work_num_text, "field 'mWorkYear'", TextView.class);
    target.mServiceNum = Utils.findRequiredViewAsType(source, R.id.adviser_detail_people_num_text, "field 'mServiceNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviserDetailActivity target = this.target;
    // target is cleared before the fields, so a second call fails fast and this binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mHeadView = null;
    target.tagFlowLayout = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.serviceAndWork = null;
    target.mRatingBar = null;
    target.mWorkYear = null;
    target.mServiceNum = null;
  }
}
