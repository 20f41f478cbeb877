/*
 * Binds the demand list's recycler view and refresh layout into an AdDemandListFragment from an
 * inflated view, and clears them again. The constructor looks both views up by id and fails if
 * either is missing or of the wrong type. unbind may run only once after that.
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

public class AdDemandListFragment_ViewBinding<T extends AdDemandListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AdDemandListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.demanRecyclerView = Utils.findRequiredViewAsType(source, R.id.deman_recyclerView, "field 'demanRecyclerView'", CommonRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demanRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
