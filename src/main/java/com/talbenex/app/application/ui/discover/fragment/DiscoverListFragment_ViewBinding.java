/*
 * Binds the discover list fragment's views to its fields and sends clicks on five of them to
 * onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up every view
 * under the given root and fails at once if one is missing or has the wrong type. unbind later
 * nulls those fields and detaches the listeners. The private View fields keep the clickable views
 * so unbind can still reach them after the target's own fields are cleared. The constructor must
 * run first, and unbind may be called only once.
 */
package com.talbenex.app.application.ui.discover.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.CommonRecyclerView;

public class DiscoverListFragment_ViewBinding<T extends DiscoverListFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept here, apart from the target's fields, so that unbind can remove each
   * listener.
   */
  private View xfCallView;

  private View xfMessageView;

  private View adviceSearchView;

  private View discoverVideoLlView;

  private View discoverAdviceLlView;

  @UiThread
  public DiscoverListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.demanRecyclerView = Utils.findRequiredViewAsType(source, R.id.deman_recyclerView, "field 'demanRecyclerView'", CommonRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.discoverTitleLl = Utils.findRequiredViewAsType(source, R.id.discover_title_ll, "field 'discoverTitleLl'", LinearLayout.class);
    // Clickable views are found once as a plain View and then cast, so the same instance both
    // fills the field and gets the listener. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onViewClicked'");
    target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
    xfCallView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so rapid taps reach onViewClicked once. target is final so this anonymous class can capture
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onViewClicked'");
    target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
    xfMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_search_rel, "field 'adviceSearchRel' and method 'onViewClicked'");
    target.adviceSearchRel = Utils.castView(view, R.id.advice_search_rel, "field 'adviceSearchRel'", RelativeLayout.class);
    adviceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discoverVideoTv = Utils.findRequiredViewAsType(source, R.id.discover_video_tv, "field 'discoverVideoTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id in the layout is accepted.
    target.discoverVideoView = Utils.findRequiredView(source, R.id.discover_video_view, "field 'discoverVideoView'");
    view = Utils.findRequiredView(source, R.id.discover_video_ll, "field 'discoverVideoLl' and method 'onViewClicked'");
    target.discoverVideoLl = Utils.castView(view, R.id.discover_video_ll, "field 'discoverVideoLl'", LinearLayout.class);
    discoverVideoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discoverAdviceTv = Utils.findRequiredViewAsType(source, R.id.discover_advice_tv, "field 'discoverAdviceTv'", TextView.class);
    target.discoverAdviceView = Utils.findRequiredView(source, R.id.discover_advice_view, "field 'discoverAdviceView'");
    view = Utils.findRequiredView(source, R.id.discover_advice_ll, "field 'discoverAdviceLl' and method 'onViewClicked'");
    target.discoverAdviceLl = Utils.castView(view, R.id.discover_advice_ll, "field 'discoverAdviceLl'", LinearLayout.class);
    discoverAdviceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.advice_recyclerView, "field 'adviceRecyclerView'", CommonRecyclerView.class);
    target.rlAdviceRecyclerviewRefresh = Utils.findRequiredViewAsType(source, R.id.rl_advice_recyclerview_refresh, "field 'rlAdviceRecyclerviewRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.demanRecyclerView = null;
    target.mRefreshLayout = null;
    target.discoverTitleLl = null;
    target.xfCallImg = null;
    target.xfMessageImg = null;
    target.adviceSearchRel = null;
    target.discoverVideoTv = null;
    target.discoverVideoView = null;
    target.discoverVideoLl = null;
    target.discoverAdviceTv = null;
    target.discoverAdviceView = null;
    target.discoverAdviceLl = null;
    target.adviceRecyclerView = null;
    target.rlAdviceRecyclerviewRefresh = null;

    // Detaching the listeners drops the views' references to the anonymous classes and, through
    // them, to the fragment.
    xfCallView.setOnClickListener(null);
    xfCallView = null;
    xfMessageView.setOnClickListener(null);
    xfMessageView = null;
    adviceSearchView.setOnClickListener(null);
    adviceSearchView = null;
    discoverVideoLlView.setOnClickListener(null);
    discoverVideoLlView = null;
    discoverAdviceLlView.setOnClickListener(null);
    discoverAdviceLlView = null;

    // Cleared last so that the check above trips on any later call.
    this.target = null;
  }
}
