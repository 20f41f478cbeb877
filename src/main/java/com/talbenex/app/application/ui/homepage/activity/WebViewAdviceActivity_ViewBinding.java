/*
 * Butter Knife binding for the advice page: it finds each required view by id under the source
 * view, casts it to its field type and stores it on the activity. Three of the views also get
 * click listeners that forward to the activity's onViewClick. unbind nulls every field, then
 * detaches those listeners, and may be called only once.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class WebViewAdviceActivity_ViewBinding implements Unbinder {
  private WebViewAdviceActivity activity;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View adviserIconView;
  private View adviserCloseView;
  private View contactConsultantView;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's window.
   */
  @UiThread
  public WebViewAdviceActivity_ViewBinding(WebViewAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewAdviceActivity_ViewBinding(final WebViewAdviceActivity target, View source) {
    this.activity = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'rlRoot'", FrameLayout.class);
    View view;
    // findRequiredView throws if the id is missing; the message names both the field and
    // onViewClick so the failing binding is clear.
    view = Utils.findRequiredView(source, R.id.home_adviser_iv, "field 'homeAdviserIv' and method 'onViewClick'");
    target.homeAdviserIv = Utils.castView(view, R.id.home_adviser_iv, "field 'homeAdviserIv'", ImageView.class);
    adviserIconView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so fast repeated taps reach onViewClick once; each of the three listeners passes
    // the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv' and method 'onViewClick'");
    target.homeAdviserCloseIv = Utils.castView(view, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv'", ImageView.class);
    adviserCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.informationDetailHeadImage = Utils.findRequiredViewAsType(source, R.id.information_detail_head_image, "field 'informationDetailHeadImage'", ImageView.class);
    target.informationDetailNameText = Utils.findRequiredViewAsType(source, R.id.information_detail_name_text, "field 'informationDetailNameText'", TextView.class);
    target.informationDetailGoodImage = Utils.findRequiredViewAsType(source, R.id.information_detail_good_image, "field 'informationDetailGoodImage'", ImageView.class);
    target.informationDetailGoodText = Utils.findRequiredViewAsType(source, R.id.information_detail_good_text, "field 'informationDetailGoodText'", TextView.class);
    target.informationDetailCollectionImage = Utils.findRequiredViewAsType(source, R.id.information_detail_collection_image, "field 'informationDetailCollectionImage'", ImageView.class);
    target.informationDetailCollectionText = Utils.findRequiredViewAsType(source, R.id.information_detail_collection_text, "field 'informationDetailCollectionText'", TextView.class);
    target.informationDetailWechatImage = Utils.findRequiredViewAsType(source, R.id.information_detail_wechat_image, "field 'informationDetailWechatImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv' and method 'onViewClick'");
    target.homeContactConsultantStv = Utils.castView(view, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv'", SuperTextView.class);
    contactConsultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.defaultAdviserRl = Utils.findRequiredViewAsType(source, R.id.default_adviser_rl, "field 'defaultAdviserRl'", RelativeLayout.class);
    // goodView and collectionView are bound as plain View, so no cast is checked for them.
    target.goodView = Utils.findRequiredView(source, R.id.information_view1, "field 'goodView'");
    target.collectionView = Utils.findRequiredView(source, R.id.information_view2, "field 'collectionView'");
    target.informationDetailConstraintLayout = Utils.findRequiredViewAsType(source, R.id.information_detail_cst, "field 'informationDetailConstraintLayout'", ConstraintLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
  }

  /**
   * Clears the activity reference first, so a second call throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebViewAdviceActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.rlRoot = null;
    target.homeAdviserIv = null;
    target.homeAdviserCloseIv = null;
    target.informationDetailHeadImage = null;
    target.informationDetailNameText = null;
    target.informationDetailGoodImage = null;
    target.informationDetailGoodText = null;
    target.informationDetailCollectionImage = null;
    target.informationDetailCollectionText = null;
    target.informationDetailWechatImage = null;
    target.homeContactConsultantStv = null;
    target.defaultAdviserRl = null;
    target.goodView = null;
    target.collectionView = null;
    target.informationDetailConstraintLayout = null;
    target.mAnimationView = null;

    // Listeners are removed after the fields are nulled; the saved view references make this
    // possible, and nulling them afterward lets the views be freed.
    adviserIconView.setOnClickListener(null);
    adviserIconView = null;
    adviserCloseView.setOnClickListener(null);
    adviserCloseView = null;
    contactConsultantView.setOnClickListener(null);
    contactConsultantView = null;
  }
}
