/*
 * Connects NewGuideSexSettingActivity's layout views to its fields and click handlers, and removes
 * those connections again. The constructor looks up each required view by id, casts it, stores it
 * on the target, and attaches debouncing click listeners. unbind clears the target's fields and
 * the listeners, and can run only once.
 */
package com.talbenex.app.application.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class NewGuideSexSettingActivity_ViewBinding implements Unbinder {
  private NewGuideSexSettingActivity target;

  private View womenImgView;

  private View manImgView;

  private View saveRelView;

  @UiThread
  public NewGuideSexSettingActivity_ViewBinding(NewGuideSexSettingActivity target) {
    // This constructor binds against the window's decor view, so it needs the content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGuideSexSettingActivity_ViewBinding(final NewGuideSexSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.guide_sex_women_img, "field 'guideSexWomenImg' and method 'onViewClicked'");
    target.guideSexWomenImg = Utils.castView(view, R.id.guide_sex_women_img, "field 'guideSexWomenImg'", ImageView.class);
    womenImgView = view;
    // Butterknife's debouncing listener ignores further clicks until the current one is finished,
    // which limits repeated upload requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_sex_man_img, "field 'guideSexManImg' and method 'onViewClicked'");
    target.guideSexManImg = Utils.castView(view, R.id.guide_sex_man_img, "field 'guideSexManImg'", ImageView.class);
    manImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guideSexTv1 = Utils.findRequiredViewAsType(source, R.id.guide_sex_tv1, "field 'guideSexTv1'", TextView.class);
    target.guideSexTv2 = Utils.findRequiredViewAsType(source, R.id.guide_sex_tv2, "field 'guideSexTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_rel, "field 'saveRel' and method 'onViewClicked'");
    target.saveRel = Utils.castView(view, R.id.save_rel, "field 'saveRel'", TextView.class);
    saveRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The save view calls the no-argument onViewClicked, which is separate from the image
        // handler that takes a View.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGuideSexSettingActivity target = this.target;
    // A second unbind throws here, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideSexWomenImg = null;
    target.guideSexManImg = null;
    target.guideSexTv1 = null;
    target.guideSexTv2 = null;
    target.saveRel = null;

    // The listeners are detached so that the views stop referring to the released target.
    womenImgView.setOnClickListener(null);
    womenImgView = null;
    manImgView.setOnClickListener(null);
    manImgView = null;
    saveRelView.setOnClickListener(null);
    saveRelView = null;
  }
}
