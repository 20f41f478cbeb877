/*
 * Binds the three views that SearchResultMoreActivity marks with @BindView. Each view is looked up
 * by ID in the given view, or by default in the window's decor view, and binding fails if one is
 * missing or of another type. unbind clears those fields.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.view.CustomSearchView;

public class SearchResultMoreActivity_ViewBinding implements Unbinder {
  private SearchResultMoreActivity target;

  @UiThread
  public SearchResultMoreActivity_ViewBinding(SearchResultMoreActivity target) {
    // Defaults the view to search to the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultMoreActivity_ViewBinding(SearchResultMoreActivity target, View source) {
    this.target = target;

    target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
    target.firstWordSearchResultRv = Utils.findRequiredViewAsType(source, R.id.first_word_search_result_rv, "field 'firstWordSearchResultRv'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'sv'", CustomSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultMoreActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRecyclerview = null;
    target.firstWordSearchResultRv = null;
    target.sv = null;
  }
}
