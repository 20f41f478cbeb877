/*
 * Finds the list, the refresh layout and the title view of a CircleFragment inside its inflated
 * root and stores them in the fragment's fields. unbind sets those fields and the target to null,
 * and throws if it is called a second time.
 */
package com.talbenex.app.application.ui.circle.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, so a layout
    // mismatch shows up as soon as the fragment binds.
    target.mProjectListRv = Utils.findRequiredViewAsType(source, R.id.home_project_list_rv, "field 'mProjectListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.project_type_list_refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mTitleLl = Utils.findRequiredView(source, R.id.message_title_view, "field 'mTitleLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProjectListRv = null;
    target.mRefreshLayout = null;
    target.mTitleLl = null;

    this.target = null;
  }
}
