/*
 * Assigns SelectCityActivity's three panel containers from its layout and clears them on unbind.
 * Construction fails if any of the three IDs is missing. The one-argument constructor searches
 * from the window's decor view.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.vProvince = Utils.findRequiredView(source, R.id.province, "field 'vProvince'");
    target.vCity = Utils.findRequiredView(source, R.id.city, "field 'vCity'");
    target.vCounty = Utils.findRequiredView(source, R.id.county, "field 'vCounty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null and has already
    // cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vProvince = null;
    target.vCity = null;
    target.vCounty = null;
  }
}
