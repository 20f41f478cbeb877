/*
 * Connects LiveDemandListActivity's tab strip, pager and two icons to views by id, and routes
 * clicks on the two icons and on back_rl to onViewClicked through debouncing listeners. The
 * required-view lookups fail if an id is missing or has the wrong type. unbind clears the fields,
 * removes the three listeners through the saved view references and drops the target, and a second
 * unbind throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class LiveDemandListActivity_ViewBinding<T extends LiveDemandListActivity> implements Unbinder {
  protected T target;

  private View xfCallImgView;

  private View xfMessageImgView;

  /**
   * back_rl has no field on the activity, so this saved reference is the only handle unbind has on
   * it.
   */
  private View backRlView;

  @UiThread
  public LiveDemandListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onViewClicked'");
    target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
    xfCallImgView = view;
    // Forwards to onViewClicked, which switches on the view id to call, open chat or finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onViewClicked'");
    target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
    xfMessageImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only to attach the click listener, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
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
    T target = this.target;
    // A second unbind throws rather than touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewPager = null;
    target.xfCallImg = null;
    target.xfMessageImg = null;

    // All three click listeners are removed, including the one on back_rl, which has no field to
    // null.
    xfCallImgView.setOnClickListener(null);
    xfCallImgView = null;
    xfMessageImgView.setOnClickListener(null);
    xfMessageImgView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;

    this.target = null;
  }
}
