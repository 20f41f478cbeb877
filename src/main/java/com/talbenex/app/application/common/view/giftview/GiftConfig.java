/*
 * Holds the animation settings for a gift view. GiftPath reads the per-segment duration and the
 * interpolator from it when the view is a BSRGiftView. It also carries the decoded image, a scale
 * and a cache flag.
 */
package com.talbenex.app.application.common.view.giftview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 礼物View的配置：图片、缩放、每段动画时长和插值器、是否开启绘制缓存。
 */
public class GiftConfig {

    /** 礼物路径上每两个关键帧之间的动画时长（毫秒） */
    private int duration = 300;
    /**
     * Applied inside each keyframe segment rather than across the whole path, so a non-linear
     * curve repeats once per segment.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private Bitmap image;
    private float scale = 1f;
    private boolean cacheEnabled;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setImage(Context context, int resId) {
        // Decodes the resource on every call, and each call replaces the bitmap reference held
        // before.
        this.image = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public Bitmap getImage() {
        return image;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
