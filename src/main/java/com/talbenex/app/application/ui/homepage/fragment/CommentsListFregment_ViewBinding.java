/*
 * Binds the three views of CommentsListFregment from its inflated layout and clears them again on
 * unbind. The constructor must run after the layout exists, since each lookup requires its view
 * and casts it to the field's type.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class CommentsListFregment_ViewBinding implements Unbinder {
  private CommentsListFregment target;

  @UiThread
  public CommentsListFregment_ViewBinding(CommentsListFregment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'refreshLayout'", BGARefreshLayout.class);
    target.liveCommentRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_comment_recyclerview, "field 'liveCommentRecyclerview'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsListFregment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.liveCommentRecyclerview = null;
    target.emptyTv = null;
  }
}
