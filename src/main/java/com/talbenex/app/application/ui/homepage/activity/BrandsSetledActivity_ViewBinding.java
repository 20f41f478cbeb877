/*
 * Binds the brand application form's input fields, counter text and submit button into the target
 * activity, and forwards debounced submit clicks to the target's onClck(). The constructor needs
 * every listed ID present with the stated type. unbind() clears those fields, detaches the submit
 * listener and drops the target, so a second call throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class BrandsSetledActivity_ViewBinding<T extends BrandsSetledActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can remove the submit listener after target.submitInfoBtn has been set to
   * null.
   */
  private View submitInfoBtnView;

  @UiThread
  public BrandsSetledActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.brandUserNameEt = Utils.findRequiredViewAsType(source, R.id.brand_user_name_et, "field 'brandUserNameEt'", EditText.class);
    target.brandUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.brand_user_phone_et, "field 'brandUserPhoneEt'", EditText.class);
    target.brandNameEt = Utils.findRequiredViewAsType(source, R.id.brand_name_et, "field 'brandNameEt'", EditText.class);
    target.projectInfoEt = Utils.findRequiredViewAsType(source, R.id.project_info_et, "field 'projectInfoEt'", EditText.class);
    // The message names both the field and onClck, so a missing button reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.submit_info_btn, "field 'submitInfoBtn' and method 'onClck'");
    target.submitInfoBtn = Utils.castView(view, R.id.submit_info_btn, "field 'submitInfoBtn'", Button.class);
    submitInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClck();
      }
    });
    target.textnumTv = Utils.findRequiredViewAsType(source, R.id.textnum_tv, "field 'textnumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target reference is cleared as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandUserNameEt = null;
    target.brandUserPhoneEt = null;
    target.brandNameEt = null;
    target.projectInfoEt = null;
    target.submitInfoBtn = null;
    target.textnumTv = null;

    submitInfoBtnView.setOnClickListener(null);
    submitInfoBtnView = null;

    this.target = null;
  }
}
