/*
 * Connects the fragment's grid field to its layout view and clears that field again on unbind.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class BrandListFragment_ViewBinding implements Unbinder {
  private BrandListFragment target;

  @UiThread
  public BrandListFragment_ViewBinding(BrandListFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.homeProjectListRv = Utils.findRequiredViewAsType(source, R.id.home_project_list_rv, "field 'homeProjectListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandListFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeProjectListRv = null;
  }
}
