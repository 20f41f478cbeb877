/*
 * Binds UniversityActivity's tabs, pager and search bar to its fields, routes the search bar's
 * click to onClick and the back layout's click to onViewClicked, and undoes both in unbind, which
 * may run only once.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class UniversityActivity_ViewBinding<T extends UniversityActivity> implements Unbinder {
  protected T target;

  private View searchRelView;

  private View backRlView;

  @UiThread
  public UniversityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_rel, "field 'searchRel' and method 'onClick'");
    // The search bar is one view used both as a field and as a click source; the cast throws if
    // the layout holds a different view class.
    target.searchRel = Utils.castView(view, R.id.search_rel, "field 'searchRel'", RelativeLayout.class);
    searchRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no arguments, so the clicked view v is dropped here.
        target.onClick();
      }
    });
    // The back layout has no field on the target, so the private backRlView is the only reference
    // unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set at the start of the constructor, so null here means unbind already ran; the
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tabs = null;
    target.viewPager = null;
    target.searchRel = null;

    searchRelView.setOnClickListener(null);
    searchRelView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;

    this.target = null;
  }
}
