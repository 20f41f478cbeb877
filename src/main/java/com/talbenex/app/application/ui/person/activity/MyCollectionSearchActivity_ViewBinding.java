/*
 * Binds the five views that MyCollectionSearchActivity uses to their layout ids, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. unbind may run only once per binding.
 */
package com.talbenex.app.application.ui.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.view.ClearableEditTextWithIcon;

@SuppressWarnings("PMD")
public class MyCollectionSearchActivity_ViewBinding implements Unbinder {
  private MyCollectionSearchActivity target;

  @UiThread
  public MyCollectionSearchActivity_ViewBinding(MyCollectionSearchActivity target) {
    // The decor view covers the whole window, so each id is looked up across the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionSearchActivity_ViewBinding(MyCollectionSearchActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail, and the quoted field name appears
    // in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.searchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'searchInputEt'", ClearableEditTextWithIcon.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvSearch'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionSearchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.searchInputEt = null;
    target.tvSearch = null;
    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
