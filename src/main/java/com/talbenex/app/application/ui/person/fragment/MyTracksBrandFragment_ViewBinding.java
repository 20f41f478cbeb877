/*
 * Binds the brand list RecyclerView and its SmartRefreshLayout from an inflated view onto a
 * MyTracksBrandFragment's fields, and clears them again on unbind. The constructor fills the
 * fields, and unbind may run only once.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyTracksBrandFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private MyTracksBrandFragment target;

  @UiThread
  public MyTracksBrandFragment_ViewBinding(MyTracksBrandFragment target, View source) {
    this.target = target;

    target.myTracksBrandListRv = Utils.findRequiredViewAsType(source, R.id.my_tracks_brand_list_rv, "field 'myTracksBrandListRv'", RecyclerView.class);
    target.myTracksBrandSrl = Utils.findRequiredViewAsType(source, R.id.my_tracks_brand_srl, "field 'myTracksBrandSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTracksBrandFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTracksBrandListRv = null;
    target.myTracksBrandSrl = null;
  }
}
