/*
 * Connects HotActivity's annotated fields to views in the source hierarchy by id. The
 * required-view lookups fail at once if an id is missing or has the wrong type. The four clickable
 * views get debouncing listeners that forward to target.onClick, and references to them are kept
 * here. unbind then clears the fields, detaches those listeners and drops the target, and a second
 * unbind throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.scrollview.MyGridView;

public class HotActivity_ViewBinding<T extends HotActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Saved click views let unbind detach their listeners after the target's fields have been
   * nulled.
   */
  private View activityRelView;

  private View activityRel2View;

  private View brandMoreView;

  private View activityMoreView;

  @UiThread
  public HotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.hotActivityLl = Utils.findRequiredViewAsType(source, R.id.hot_activity_ll, "field 'hotActivityLl'", LinearLayout.class);
    target.hotImgBgIv = Utils.findRequiredViewAsType(source, R.id.hot_img_bg_iv, "field 'hotImgBgIv'", ImageView.class);
    View view;
    // The description string names both the field and the click method; it appears in the error
    // raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.hot_activity_rel, "field 'hotActivityRel' and method 'onClick'");
    target.hotActivityRel = Utils.castView(view, R.id.hot_activity_rel, "field 'hotActivityRel'", RelativeLayout.class);
    activityRelView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, then forwards the click to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotImgBgIv2 = Utils.findRequiredViewAsType(source, R.id.hot_img_bg_iv2, "field 'hotImgBgIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hot_activity_rel2, "field 'hotActivityRel2' and method 'onClick'");
    target.hotActivityRel2 = Utils.castView(view, R.id.hot_activity_rel2, "field 'hotActivityRel2'", RelativeLayout.class);
    activityRel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotBrandTv1 = Utils.findRequiredViewAsType(source, R.id.hot_brand_tv1, "field 'hotBrandTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hot_brand_more_ll, "field 'hotBrandMoreLl' and method 'onClick'");
    target.hotBrandMoreLl = Utils.castView(view, R.id.hot_brand_more_ll, "field 'hotBrandMoreLl'", LinearLayout.class);
    brandMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotBrandLl = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll, "field 'hotBrandLl'", RelativeLayout.class);
    target.hotBrandGv = Utils.findRequiredViewAsType(source, R.id.hot_brand_gv, "field 'hotBrandGv'", MyGridView.class);
    target.hotAdviceTv = Utils.findRequiredViewAsType(source, R.id.hot_advice_tv, "field 'hotAdviceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hot_activity_ll_more_ll, "field 'hotActivityLlMoreLl' and method 'onClick'");
    target.hotActivityLlMoreLl = Utils.castView(view, R.id.hot_activity_ll_more_ll, "field 'hotActivityLlMoreLl'", LinearLayout.class);
    activityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotAdviceRel = Utils.findRequiredViewAsType(source, R.id.hot_advice_rel, "field 'hotAdviceRel'", RelativeLayout.class);
    target.hotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the view references held by the activity.
    target.hotActivityLl = null;
    target.hotImgBgIv = null;
    target.hotActivityRel = null;
    target.hotImgBgIv2 = null;
    target.hotActivityRel2 = null;
    target.hotBrandTv1 = null;
    target.hotBrandMoreLl = null;
    target.hotBrandLl = null;
    target.hotBrandGv = null;
    target.hotAdviceTv = null;
    target.hotActivityLlMoreLl = null;
    target.hotAdviceRel = null;
    target.hotRecyclerview = null;

    // Each listener is removed through the saved reference and then the reference is dropped, so
    // the views no longer point back at the activity.
    activityRelView.setOnClickListener(null);
    activityRelView = null;
    activityRel2View.setOnClickListener(null);
    activityRel2View = null;
    brandMoreView.setOnClickListener(null);
    brandMoreView = null;
    activityMoreView.setOnClickListener(null);
    activityMoreView = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
