/*
 * Looks up the brand list's RecyclerView and refresh layout by id and stores them in
 * LaunchNewBrandActivity's fields. unbind clears both fields and throws if the bindings were
 * already cleared. Neither view gets a listener here, so there is nothing else to detach.
 */
package com.talbenex.app.application.ui.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class LaunchNewBrandActivity_ViewBinding implements Unbinder {
  private LaunchNewBrandActivity target;

  @UiThread
  public LaunchNewBrandActivity_ViewBinding(LaunchNewBrandActivity target) {
    // Without an explicit source view, the ids are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchNewBrandActivity_ViewBinding(LaunchNewBrandActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchNewBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
