/*
 * Connects MerchantEntryActivity's four text inputs and its confirm TextView to the views with
 * matching ids under the given root. unbind releases them. The constructor fills every field
 * before the activity can use them, and unbind nulls the same five fields. A second unbind throws
 * IllegalStateException because the target reference was already cleared.
 */
package com.talbenex.app.application.ui.person.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class MerchantEntryActivity_ViewBinding<T extends MerchantEntryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantEntryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under the given root view with the declared type.
    // Otherwise it fails with an exception that names the field, so a layout without one of these
    // ids cannot be bound.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactMobile = Utils.findRequiredViewAsType(source, R.id.et_contact_mobile, "field 'etContactMobile'", EditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind fail instead of silently clearing
    // fields twice.
    this.target = null;

    target.etCompanyName = null;
    target.etBrand = null;
    target.etContactName = null;
    target.etContactMobile = null;
    target.mTvConfirm = null;
  }
}
