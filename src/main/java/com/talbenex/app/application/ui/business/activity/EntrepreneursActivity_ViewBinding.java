/*
 * Binds the success-case screen's banner, WebView and brand card views into
 * EntrepreneursActivity's fields, and clears them again in unbind. Each lookup throws if the id is
 * missing or the view has the wrong type. A second unbind call throws because target is nulled
 * first.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;

public class EntrepreneursActivity_ViewBinding implements Unbinder {
  private EntrepreneursActivity target;

  @UiThread
  public EntrepreneursActivity_ViewBinding(EntrepreneursActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntrepreneursActivity_ViewBinding(EntrepreneursActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.entrepreneursWeb = Utils.findRequiredViewAsType(source, R.id.entrepreneurs_web, "field 'entrepreneursWeb'", WebView.class);
    target.esImg = Utils.findRequiredViewAsType(source, R.id.es_img, "field 'esImg'", ImageView.class);
    target.esBrandNameText = Utils.findRequiredViewAsType(source, R.id.es_brand_name_text, "field 'esBrandNameText'", TextView.class);
    target.esInvestmentMoneyTv = Utils.findRequiredViewAsType(source, R.id.es_investment_money_tv, "field 'esInvestmentMoneyTv'", TextView.class);
    target.esGetLowPriceTv = Utils.findRequiredViewAsType(source, R.id.es_get_low_price_tv, "field 'esGetLowPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrepreneursActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object is still
    // referenced.
    target.banner = null;
    target.entrepreneursWeb = null;
    target.esImg = null;
    target.esBrandNameText = null;
    target.esInvestmentMoneyTv = null;
    target.esGetLowPriceTv = null;
  }
}
