/*
 * Assigns SelectCityFragment's RecyclerView from the inflated layout and nulls it on unbind.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  @UiThread
  public SelectCityFragment_ViewBinding(SelectCityFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
