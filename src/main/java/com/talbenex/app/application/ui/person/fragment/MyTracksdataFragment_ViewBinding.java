/*
 * Assigns the data list RecyclerView and its SmartRefreshLayout, found by id in the inflated view,
 * to a MyTracksdataFragment, and nulls them on unbind.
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

public class MyTracksdataFragment_ViewBinding implements Unbinder {
  private MyTracksdataFragment target;

  @UiThread
  public MyTracksdataFragment_ViewBinding(MyTracksdataFragment target, View source) {
    this.target = target;

    // An absent id or wrong view type throws here, so a broken layout fails at bind time rather
    // than later on use.
    target.myTracksDataListRv = Utils.findRequiredViewAsType(source, R.id.my_tracks_data_list_rv, "field 'myTracksDataListRv'", RecyclerView.class);
    target.myTracksDataSrl = Utils.findRequiredViewAsType(source, R.id.my_tracks_data_srl, "field 'myTracksDataSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTracksdataFragment target = this.target;
    // Unbind works only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTracksDataListRv = null;
    target.myTracksDataSrl = null;
  }
}
