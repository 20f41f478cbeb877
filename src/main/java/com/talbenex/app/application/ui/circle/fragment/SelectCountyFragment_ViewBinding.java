/*
 * Binds the fragment's RecyclerView field to the view with id rv inside a given root view at
 * construction, and clears that field again when unbind is called.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class SelectCountyFragment_ViewBinding implements Unbinder {
  private SelectCountyFragment target;

  @UiThread
  public SelectCountyFragment_ViewBinding(SelectCountyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountyFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
