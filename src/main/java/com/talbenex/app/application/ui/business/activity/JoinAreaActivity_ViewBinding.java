/*
 * Finds the views of a JoinAreaActivity inside a given root view, stores them in the activity's
 * fields, and sends clicks on the empty-state layout, the back image and the search button to the
 * activity's single onClick. The constructor does all lookups and listener wiring at once. unbind
 * later clears the activity's fields, removes the three listeners and drops the target, so each
 * binding can be unbound only once.
 */
package com.talbenex.app.application.ui.business.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class JoinAreaActivity_ViewBinding<T extends JoinAreaActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's field so unbind can still detach the click listener after that
   * field has been set to null.
   */
  private View emptyRelView;

  private View backImgView;

  private View searchBtnView;

  @UiThread
  public JoinAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.joinAreaRey = Utils.findRequiredViewAsType(source, R.id.join_area_rey, "field 'joinAreaRey'", RecyclerView.class);
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    // The required lookup throws if the id is missing, and the description string names both the
    // field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.empty_rel, "field 'emptyRel' and method 'onClick'");
    target.emptyRel = Utils.castView(view, R.id.empty_rel, "field 'emptyRel'", RelativeLayout.class);
    emptyRelView = view;
    // The debouncing listener ignores a rapid second click, so the activity's onClick runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loadingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_area_search_btn, "field 'joinAreaSearchBtn' and method 'onClick'");
    target.joinAreaSearchBtn = Utils.castView(view, R.id.join_area_search_btn, "field 'joinAreaSearchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchResultRey = Utils.findRequiredViewAsType(source, R.id.search_result_rey, "field 'searchResultRey'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joinAreaRey = null;
    target.errorImg = null;
    target.emptyRel = null;
    target.loadingLl = null;
    target.backImg = null;
    target.joinAreaSearchBtn = null;
    target.searchResultRey = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    emptyRelView.setOnClickListener(null);
    emptyRelView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    this.target = null;
  }
}
