/*
 * ButterKnife binding for FirstWordSearchResultView: the constructor finds
 * first_word_search_result_rv under source and stores it in the target's field, failing if it is
 * missing or not a RecyclerView; unbind clears the field.
 */
package com.talbenex.app.application.common.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class FirstWordSearchResultView_ViewBinding implements Unbinder {
  private FirstWordSearchResultView target;

  @UiThread
  public FirstWordSearchResultView_ViewBinding(FirstWordSearchResultView target) {
    this(target, target);
  }

  @UiThread
  public FirstWordSearchResultView_ViewBinding(FirstWordSearchResultView target, View source) {
    this.target = target;

    target.firstWordSearchResultRv = Utils.findRequiredViewAsType(source, R.id.first_word_search_result_rv, "field 'firstWordSearchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstWordSearchResultView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstWordSearchResultRv = null;
  }
}
