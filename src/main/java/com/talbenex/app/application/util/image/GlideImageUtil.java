/*
 * Static helpers that wrap Glide requests and load a drawable resource, a GIF or a URL into an
 * ImageView or a pager title view. Each method builds one request from Glide.with on the given
 * Activity or Context. It then adds some mix of cross-fade, placeholder and error image, center
 * crop, circle or rounded-corner transforms and a cache strategy before targeting the view. No
 * state is shared between calls. Several URL methods skip the request on an empty URL, and some of
 * those set the placeholder directly so the view does not keep an older image.
 */
package com.talbenex.app.application.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talbenex.app.application.ui.homepage.helper.CustomerColorTransitionPagerTitleView;
import com.talbenex.app.application.util.DensityUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class GlideImageUtil {
  /**
   * Skips the load once the activity is destroyed, because Glide.with rejects a destroyed activity
   * with an IllegalArgumentException.
   */
  public static void loadResource(Activity activity, int reouce, ImageView imageView) {
    if (!activity.isDestroyed()) {
      Glide.with(activity)
          .load(reouce)
          .transition(DrawableTransitionOptions.withCrossFade())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    }
  }

  /**
   * Uses the same destroyed guard and also skips an empty URL, in which case the view keeps
   * whatever it showed before.
   */
  public static void loadUrl(Activity activity, String url, ImageView imageView) {
    if (!activity.isDestroyed() && !StringUtil.isEmpty(url)) {

      Glide.with(activity)
          .load(url)
          .transition(DrawableTransitionOptions.withCrossFade())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    }
  }

  /**
   * This Context variant has no lifecycle check, so the caller must not pass a destroyed activity.
   */
  public static void loadResourceFromContext(Context context, int reouce, ImageView imageView) {
    Glide.with(context)
        .load(reouce)
        .transition(DrawableTransitionOptions.withCrossFade())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(imageView);
  }

  /**
   * An empty URL leaves the view untouched, with no placeholder set.
   */
  public static void loadUrlFromContext(Context context, String url, ImageView imageView) {
    if (!StringUtil.isEmpty(url)) {
      Glide.with(context)
          .load(url)
          .transition(DrawableTransitionOptions.withCrossFade())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    }
  }

  /**
   * The one resource serves as both the loading and the error image, so a null or unloadable URL
   * ends on the placeholder. dontAnimate drops the fade, and centerCrop fills the view's bounds.
   */
  public static void loadUrlWithPlaceholder(
      Context context, String url, ImageView imageView, int placeholderResource) {
    Glide.with(context)
        .load(url)
        .placeholder(placeholderResource)
        .error(placeholderResource)
        .dontAnimate()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(imageView);
  }

  /**
   * Skipping the memory cache and using DiskCacheStrategy.NONE means every call downloads the URL
   * again. The cross-fade is still applied.
   */
  public static void loadUrlNoTransition(Activity activity, String url, ImageView imageView) {
    if (!activity.isDestroyed() && !StringUtil.isEmpty(url)) {

      Glide.with(activity)
          .load(url)
          .transition(DrawableTransitionOptions.withCrossFade())
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(imageView);
    }
  }

  /**
   * Same uncached load, but with no destroyed-activity check and no empty-URL check.
   */
  public static void loadUrlNoTransitionFromContext(
      Context context, String url, ImageView imageView) {

    Glide.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(imageView);
  }

  public static void loadCircleUrl(
      Context context, String url, ImageView imageView, int placeholderResource) {
    // Returns early on a null context because Glide.with cannot build a request without one.
    if (context == null) {
      return;
    }
    Glide.with(context)
        .load(url)
        .placeholder(placeholderResource)
        .error(placeholderResource)
        .dontAnimate()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .transform(new CircleCrop())
        .into(imageView);
  }

  public static void loadGifResource(Context context, Integer resourceId, ImageView imageView) {
    // asGif decodes the resource as an animated GIF; a resource that is not a GIF fails to load.
    Glide.with(context).asGif().load(resourceId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
  }

  public static void loadUrlOrPlaceholder(
          Context context, String url, ImageView imageView, int placeholderResource) {
    if (!StringUtil.isEmpty(url)) {
      Glide.with(context)
              .load(url)
              .placeholder(placeholderResource)
              .error(placeholderResource)
              .dontAnimate()
              .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
              .into(imageView);
    } else {
      // On an empty URL the placeholder is set at once, without going through Glide.
      imageView.setImageResource(placeholderResource);
    }
  }

  public static void loadUrlAsBitmap(
      Context context, String url, ImageView imageView, int placeholderResource) {
    if (!StringUtil.isEmpty(url)) {
      // asBitmap decodes a still bitmap, so an animated image URL shows only its first frame.
      Glide.with(context)
          .asBitmap()
          .load(url)
          .placeholder(placeholderResource)
          .error(placeholderResource)
          .dontAnimate()
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    } else {
      imageView.setImageResource(placeholderResource);
    }
  }

  /**
   * Only center-crops and cross-fades; no corner rounding is applied here. loadRoundedCorners
   * falls back to this when its radius is not positive.
   */
  public static void loadUrlRounded(
      Context context, String url, ImageView imageView, int placeholderResource) {
    Glide.with(context)
        .load(url)
        .transform(new CenterCrop())
        .placeholder(placeholderResource)
        .error(placeholderResource)
        .dontAnimate()
        .transition(DrawableTransitionOptions.withCrossFade())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(imageView);
  }

  public static void loadUrlRoundedWithPlaceholder(
      Context context, String url, ImageView imageView, int placeholderResource,int round) {
    if (!StringUtil.isEmpty(url)) {
      Glide.with(context)
          .load(url)
          .transform(new CenterCrop(), new RoundedCorners(Math.max(1, DensityUtil.dp2px(context, round))))
          .placeholder(placeholderResource)
          .error(placeholderResource)
          .dontAnimate()
          .transition(DrawableTransitionOptions.withCrossFade())
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    } else {
      imageView.setImageResource(placeholderResource);
    }
  }

  public static void loadRoundedCorners(
          Context context, String url, ImageView imageView, int placeholderResource,int round) {
    // A radius of zero or below would make RoundedCorners throw, so such calls take the unrounded
    // path instead.
    if(round>0){
      //通过RequestOptions扩展功能
      RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(round));

      Glide.with(context)
              .load(url)
              .placeholder(placeholderResource)
              .error(placeholderResource)
              .apply(options)
              .dontAnimate()
              .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
              .into(imageView);
    }else{
      loadUrlRounded(context,url,imageView,placeholderResource);
    }

  }

  public static void loadBlurredUrl(
      Context context, String url, ImageView imageView, int placeholderResource, int rad) {
    // The radius is converted from dp before the URL is checked, so the conversion runs even when
    // only the placeholder is shown.
    float radius = DensityUtil.dp2px(context, rad);
    // Only the two bottom corners are rounded.
    GranularRoundedCorners cornersTransform = new GranularRoundedCorners(0, 0, radius, radius);

    if (!StringUtil.isEmpty(url)) {
      Glide.with(context)
          .asBitmap()
          .load(url)
          .transform(new CenterCrop(), cornersTransform)
          .placeholder(placeholderResource)
          .error(placeholderResource)
          .dontAnimate()
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(imageView);
    } else {
      imageView.setImageResource(placeholderResource);
    }
  }

  public static void loadRoundedCenterCrop(
      Context context, String url, ImageView imageView, int placeholderResource, int rad) {
    // rad is taken as pixels with no dp conversion and is clamped to 1 for the same reason as in
    // loadUrlRoundedWithPlaceholder.
    Glide.with(context)
        .load(url)
        .placeholder(placeholderResource)
        .error(placeholderResource)
        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, rad)))
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .into(imageView);
  }

  public static void loadUrlAsDrawable(
      Activity activity,
      String url,
      CustomerColorTransitionPagerTitleView titleView) {
    // The bitmap goes to a SimpleTarget rather than a view, and is then drawn as the title's left
    // compound drawable. There is no destroyed-activity guard here.
    Glide.with(activity)
        .asBitmap()
        .load(url)
        .into(
            new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(
                  @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), resource);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the bitmap's own size.
                drawable.setBounds(
                    0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
              }
            });
  }
}
