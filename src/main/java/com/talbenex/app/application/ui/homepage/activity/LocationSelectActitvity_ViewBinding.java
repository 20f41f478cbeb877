/*
 * Binds LocationSelectActitvity's annotated view fields and its click handler, and later undoes
 * that binding. The constructor looks up each id in the source view, assigns it to the target's
 * field, and routes the cancel text and the search row to onViewClicked through
 * DebouncingOnClickListener. Those two clickable views are kept in fields so unbind can remove
 * their listeners. unbind clears the target's fields, the listeners and its own references, and a
 * second call throws IllegalStateException.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.widget.SideLetterBar;

public class LocationSelectActitvity_ViewBinding implements Unbinder {
  private LocationSelectActitvity target;

  private View viewLocationCancel;

  private View viewSearch;

  @UiThread
  public LocationSelectActitvity_ViewBinding(LocationSelectActitvity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSelectActitvity_ViewBinding(final LocationSelectActitvity target, View source) {
    this.target = target;

    View view;
    target.recyclerAllCity = Utils.findRequiredViewAsType(source, R.id.recycler_all_city, "field 'recyclerAllCity'", RecyclerView.class);
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
    // Only the cancel view is both stored in a field and given a click listener. The search row
    // below only gets a listener.
    view = Utils.findRequiredView(source, R.id.tx_location_cancel, "field 'txLocationCancel' and method 'onViewClicked'");
    target.txLocationCancel = Utils.castView(view, R.id.tx_location_cancel, "field 'txLocationCancel'", TextView.class);
    viewLocationCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.seach_ll, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSelectActitvity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAllCity = null;
    target.tvLetterOverlay = null;
    target.sideLetterBar = null;
    target.txLocationCancel = null;
    target.ivSearchClear = null;

    viewLocationCancel.setOnClickListener(null);
    viewLocationCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
