/*
 * Binds the demand list's recycler view and refresh layout into a DemandListFragment from an
 * inflated view, and clears them again. The constructor fails if either id is missing or bound to
 * the wrong view type. unbind may run only once, since it nulls the target.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.CommonRecyclerView;

public class DemandListFragment_ViewBinding<T extends DemandListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DemandListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.demanRecyclerView = Utils.findRequiredViewAsType(source, R.id.deman_recyclerView, "field 'demanRecyclerView'", CommonRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demanRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
