/*
 * Fills the activity's annotated view fields by looking up each one by id in the given root view.
 * By default that root is the window's decor view. Lookups that fail throw an error that names the
 * field. unbind nulls the same fields.
 */
package com.talbenex.app.application.ui.login_register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtWriteCode = Utils.findRequiredViewAsType(source, R.id.edt_write_code, "field 'edtWriteCode'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.editRegisterSmsPassword = Utils.findRequiredViewAsType(source, R.id.edit_register_sms_password, "field 'editRegisterSmsPassword'", EditText.class);
    target.btnPbGetPwd = Utils.findRequiredView(source, R.id.btn_pb_get_pwd, "field 'btnPbGetPwd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCode = null;
    target.edtWriteCode = null;
    target.btn = null;
    target.editRegisterSmsPassword = null;
    target.btnPbGetPwd = null;
  }
}
