/*
 * Connects NewGuideInvestmentSettingActivity to its layout. The constructor looks up the required
 * views from the given root, which by default is the window decor view, assigns them to the
 * activity's bound fields, and routes clicks on the address, next and close views to onViewClick
 * through debouncing listeners. unbind clears those fields and listeners and can run only once; a
 * second call throws IllegalStateException.
 */
package com.talbenex.app.application.ui.guide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class NewGuideInvestmentSettingActivity_ViewBinding implements Unbinder {
  private NewGuideInvestmentSettingActivity target;

  /**
   * The click sources are kept so unbind can detach their listeners. The close view has no field
   * on the activity, so this is its only reference.
   */
  private View viewTvAddress;

  private View viewNextStv;

  private View viewClose;

  @UiThread
  public NewGuideInvestmentSettingActivity_ViewBinding(NewGuideInvestmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGuideInvestmentSettingActivity_ViewBinding(final NewGuideInvestmentSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired* lookups throw if an id is missing or the view has the wrong type, naming
    // the field or method in the message.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et, "field 'etCategory'", EditText.class);
    target.rvBudget = Utils.findRequiredViewAsType(source, R.id.rv_budget, "field 'rvBudget'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_next, "field 'nextStv' and method 'onViewClick'");
    target.nextStv = Utils.castView(view, R.id.stv_next, "field 'nextStv'", SuperTextView.class);
    viewNextStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewClose = view;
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
    NewGuideInvestmentSettingActivity target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategory = null;
    target.etCategory = null;
    target.rvBudget = null;
    target.tvAddress = null;
    target.nextStv = null;

    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewNextStv.setOnClickListener(null);
    viewNextStv = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
