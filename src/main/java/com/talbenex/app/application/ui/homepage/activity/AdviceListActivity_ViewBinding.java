/*
 * Binds the advice list activity's tabs, pager and four clickable views to its fields, and
 * forwards each click to onClick, where the activity switches on the view id. Lookups in the
 * constructor throw when an id is missing or has the wrong type. unbind, allowed once, nulls the
 * fields and removes the listeners kept in the private View fields.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class AdviceListActivity_ViewBinding<T extends AdviceListActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View searchView;

  private View xfCallView;

  private View xfMessageView;

  /**
   * All four listeners call the same onClick, so the activity must keep a case for each of these
   * ids.
   */
  @UiThread
  public AdviceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    backView = view;
    // Debounced, so a quick double tap on back reaches onClick, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_rel, "field 'searchRel' and method 'onClick'");
    target.searchRel = Utils.castView(view, R.id.search_rel, "field 'searchRel'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onClick'");
    target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
    xfCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onClick'");
    target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
    xfMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls throw, because the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tabs = null;
    target.viewPager = null;
    target.backRl = null;
    target.searchRel = null;
    target.xfCallImg = null;
    target.xfMessageImg = null;

    // Listeners are removed after the fields are nulled, using the views this binding kept for
    // that purpose.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    xfCallView.setOnClickListener(null);
    xfCallView = null;
    xfMessageView.setOnClickListener(null);
    xfMessageView = null;

    this.target = null;
  }
}
