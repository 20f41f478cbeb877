/*
 * Wires BrandAuthActivity's annotated fields to views from a source view using ButterKnife
 * helpers, and routes back_img clicks to the activity's onClick. The one-argument constructor uses
 * the activity window's decor view as the source. unbind reverses the wiring.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.MyTextView;

public class BrandAuthActivity_ViewBinding implements Unbinder {
  private BrandAuthActivity target;

  /**
   * The back view is kept so unbind can detach its click listener after the target's fields are
   * cleared.
   */
  private View viewBackImg;

  @UiThread
  public BrandAuthActivity_ViewBinding(BrandAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandAuthActivity_ViewBinding(final BrandAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
    target.companyDescribTv = Utils.findRequiredViewAsType(source, R.id.company_describ_tv, "field 'companyDescribTv'", MyTextView.class);
    target.brandAuthRel = Utils.findRequiredViewAsType(source, R.id.brand_auth_rel, "field 'brandAuthRel'", RelativeLayout.class);
    // brandAuthView is assigned as a plain View, so no cast is needed.
    target.brandAuthView = Utils.findRequiredView(source, R.id.brand_auth_view, "field 'brandAuthView'");
    target.brandAuthMoreLl = Utils.findRequiredViewAsType(source, R.id.brand_auth_more_ll, "field 'brandAuthMoreLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.companyNameTv = null;
    target.companyDescribTv = null;
    target.brandAuthRel = null;
    target.brandAuthView = null;
    target.brandAuthMoreLl = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
