/*
 * Binds the project-details activity's views by resource ID into the target's fields. Clicks on
 * the share, keyboard and connect-agent rows all go to the target's single onClick(View), which
 * must tell them apart by the view passed in. The constructor does every lookup at once, so each
 * ID must exist in the inflated layout with the expected type or binding fails. unbind() reverses
 * this: it clears the target's fields, detaches the three click listeners and drops the target,
 * after which a second call throws.
 */
package com.talbenex.app.application.ui.business.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class NewProjectDetailsActivity_ViewBinding<T extends NewProjectDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's shareLl field so unbind() can still detach the listener after
   * that field has been set to null; the two View fields below serve the same purpose.
   */
  private View shareLlView;

  private View keyboardLlView;

  private View connectAgentLlView;

  @UiThread
  public NewProjectDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the ID is missing or the
    // view has another type.
    target.projectCommentRecycleview = Utils.findRequiredViewAsType(source, R.id.project_comment_recycleview, "field 'projectCommentRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    // The untyped view is looked up first because it serves two purposes: castView turns it into
    // the typed field, and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onClick'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    shareLlView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_ll, "field 'keyboardLl' and method 'onClick'");
    target.keyboardLl = Utils.castView(view, R.id.keyboard_ll, "field 'keyboardLl'", LinearLayout.class);
    keyboardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_agent_ll, "field 'connectAgentLl' and method 'onClick'");
    target.connectAgentLl = Utils.castView(view, R.id.connect_agent_ll, "field 'connectAgentLl'", LinearLayout.class);
    connectAgentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentBottomLl = Utils.findRequiredViewAsType(source, R.id.comment_bottom_ll, "field 'commentBottomLl'", LinearLayout.class);
    target.projectDetailsFl = Utils.findRequiredViewAsType(source, R.id.project_details_fl, "field 'projectDetailsFl'", FrameLayout.class);
    target.brandCollectionImg = Utils.findRequiredViewAsType(source, R.id.brand_collection_img, "field 'brandCollectionImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, because the target is cleared only as its last
    // step, so a second call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectCommentRecycleview = null;
    target.mRefreshLayout = null;
    target.shareLl = null;
    target.keyboardLl = null;
    target.connectAgentLl = null;
    target.commentBottomLl = null;
    target.projectDetailsFl = null;
    target.brandCollectionImg = null;

    // Listeners are removed only after the target's fields are nulled, which is why these separate
    // View references are needed.
    shareLlView.setOnClickListener(null);
    shareLlView = null;
    keyboardLlView.setOnClickListener(null);
    keyboardLlView = null;
    connectAgentLlView.setOnClickListener(null);
    connectAgentLlView = null;

    this.target = null;
  }
}
