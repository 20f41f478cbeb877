/*
 * Type evaluator that changes a GiftItem in place on every animation frame. It also reports the
 * raw fraction to an optional listener, which GiftPath uses to fade the view.
 */
package com.talbenex.app.application.common.view.giftview;

import android.animation.TypeEvaluator;

/**
 * 礼物动画的估值器：每帧让 {@link GiftItem} 按进度更新自身状态，并把进度通知给 ProgressListener（用于淡出）。
 * 返回的始终是动画终值那个 GiftItem 本身。
 */
public class GiftEvaluator implements TypeEvaluator<GiftItem> {

    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public GiftItem evaluate(float fraction, GiftItem startValue, GiftItem endValue) {
        // Prefers the end value and falls back to the start one, so the animator's value is the
        // single item it was given rather than a blend.
        GiftItem item = endValue != null ? endValue : startValue;
        if (item != null) {
            item.onEvaluate(fraction);
        }
        if (progressListener != null) {
            progressListener.onProgress(fraction);
        }
        return item;
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
