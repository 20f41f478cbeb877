/*
 * Binds SearchActivity's annotated fields to views found by id under a source view, which defaults
 * to the window's decor view. Each lookup goes through a findRequired helper named after the
 * field, and the clear-all view also gets a debouncing click listener that forwards to the
 * activity's onClick. unbind nulls every bound field and detaches that listener, and may run only
 * once, because a second call finds target already null and throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.util.view.CustomSearchView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the click listener from the clear-all view.
   */
  private View clearAllView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.homeTitleSearchLayout = Utils.findRequiredViewAsType(source, R.id.home_title_search_layout, "field 'homeTitleSearchLayout'", RelativeLayout.class);
    target.searchHistoryLl = Utils.findRequiredView(source, R.id.search_history_ll, "field 'searchHistoryLl'");
    // The clear-all view is both the clearAllTv field and the click target wired to onClick.
    view = Utils.findRequiredView(source, R.id.clear_all_tv, "field 'clearAllTv' and method 'onClick'");
    target.clearAllTv = view;
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    target.historyLabelsView = Utils.findRequiredViewAsType(source, R.id.history_labels, "field 'historyLabelsView'", LabelsView.class);
    target.guessYouLikeLv = Utils.findRequiredViewAsType(source, R.id.guess_you_like, "field 'guessYouLikeLv'", LabelsView.class);
    target.hotBrandRv = Utils.findRequiredViewAsType(source, R.id.hot_brand_rv, "field 'hotBrandRv'", RecyclerView.class);
    target.searchResultScr = Utils.findRequiredViewAsType(source, R.id.search_result_scr, "field 'searchResultScr'", ScrollView.class);
    target.firstWordSearchResultRv = Utils.findRequiredViewAsType(source, R.id.first_word_search_result_rv, "field 'firstWordSearchResultRv'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'sv'", CustomSearchView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImg = null;
    target.homeTitleSearchLayout = null;
    target.searchHistoryLl = null;
    target.clearAllTv = null;
    target.historyLabelsView = null;
    target.guessYouLikeLv = null;
    target.hotBrandRv = null;
    target.searchResultScr = null;
    target.firstWordSearchResultRv = null;
    target.sv = null;

    clearAllView.setOnClickListener(null);
    clearAllView = null;

  }
}
