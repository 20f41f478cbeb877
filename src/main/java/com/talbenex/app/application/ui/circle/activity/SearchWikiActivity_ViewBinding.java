/*
 * Connects SearchWikiActivity's fields to views in its layout, and routes clicks on the back icon,
 * search bar and call row to the activity's onClicks. The three clickable views are kept in fields
 * so that unbind can detach their listeners; the other four views are only assigned. Every lookup
 * is required, so a layout missing one of these IDs makes construction fail, with the quoted field
 * description in the error.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.ui.circle.view.SearchWikiBottomView;

public class SearchWikiActivity_ViewBinding implements Unbinder {
  private SearchWikiActivity target;

  private View icBackView;

  private View searchView;

  private View callView;

  @UiThread
  public SearchWikiActivity_ViewBinding(SearchWikiActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWikiActivity_ViewBinding(final SearchWikiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'mIcBack' and method 'onClicks'");
    target.mIcBack = Utils.castView(view, R.id.ic_back, "field 'mIcBack'", ImageView.class);
    icBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClicks, so a double
    // tap does not, for example, start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClicks'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onClicks'");
    target.mLlCall = Utils.castView(view, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mLinkList = Utils.findRequiredViewAsType(source, R.id.link_list, "field 'mLinkList'", SearchWikiBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWikiActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcBack = null;
    target.mRlSearch = null;
    target.mLlCall = null;
    target.mBanner = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mLinkList = null;

    // Listeners are removed so these views no longer reach back to the activity through the
    // anonymous listener classes.
    icBackView.setOnClickListener(null);
    icBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
