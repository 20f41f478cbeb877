package com.talbenex.app.application.ui.person.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

/**
 * Binds the shared list layout's views. The recycler id is mapped to the rvMyAgent field, and a
 * missing id throws.
 */
public class MyAgentActivity_ViewBinding<T extends MyAgentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAgentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMyAgent = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'rvMyAgent'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyAgent = null;
    target.bgaRefreshLayout = null;
  }
}
