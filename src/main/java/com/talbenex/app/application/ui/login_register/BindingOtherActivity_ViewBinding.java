/*
 * ButterKnife binding for BindingOtherActivity. The constructor finds each bound view in the
 * source hierarchy and assigns it to the activity's field. For the four clickable ids it also
 * installs a DebouncingOnClickListener that forwards to onClick. unbind reverses this by clearing
 * the fields and detaching the listeners. It can run only once, because target is nulled first.
 */
package com.talbenex.app.application.ui.login_register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class BindingOtherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private BindingOtherActivity target;

  /**
   * The click views are kept here so that unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewFlLoginBack;

  private View viewBtn;

  private View viewEditLoginPassword;

  private View viewTvLoginLogin;

  @UiThread
  public BindingOtherActivity_ViewBinding(BindingOtherActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingOtherActivity_ViewBinding(final BindingOtherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_login_back, "field 'flLoginBack' and method 'onClick'");
    target.flLoginBack = Utils.castView(view, R.id.fl_login_back, "field 'flLoginBack'", FrameLayout.class);
    viewFlLoginBack = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and nothing else is kept for
    // them.
    target.msgTopFly = Utils.findRequiredViewAsType(source, R.id.msg_top_fly, "field 'msgTopFly'", FrameLayout.class);
    target.editLoginAccount = Utils.findRequiredViewAsType(source, R.id.edit_login_account, "field 'editLoginAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_login_password, "field 'editLoginPassword' and method 'onClick'");
    target.editLoginPassword = Utils.castView(view, R.id.edit_login_password, "field 'editLoginPassword'", EditText.class);
    viewEditLoginPassword = view;
    // The password field gets a listener too, and onClick ignores it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'tvLoginLogin' and method 'onClick'");
    target.tvLoginLogin = Utils.castView(view, R.id.tv_login_login, "field 'tvLoginLogin'", TextView.class);
    viewTvLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.otherLoginLl = Utils.findRequiredViewAsType(source, R.id.other_login_ll, "field 'otherLoginLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingOtherActivity target = this.target;
    // Fails fast on double unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLoginBack = null;
    target.msgTopFly = null;
    target.editLoginAccount = null;
    target.btn = null;
    target.editLoginPassword = null;
    target.tvLoginLogin = null;
    target.otherLoginLl = null;

    // Listeners are removed through the saved references, because the activity's fields are
    // already null.
    viewFlLoginBack.setOnClickListener(null);
    viewFlLoginBack = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewEditLoginPassword.setOnClickListener(null);
    viewEditLoginPassword = null;
    viewTvLoginLogin.setOnClickListener(null);
    viewTvLoginLogin = null;
  }
}
