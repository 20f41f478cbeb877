/*
 * Butter Knife binding for LiveListFragment: the constructor looks up the recycler and refresh
 * views in the inflated source and writes them into the fragment's fields, and unbind sets them
 * back to null.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with a message naming the field if either id is missing or has another view type.
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recyclerView, "field 'liveRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
