/*
 * Moves a gift view through keyframes that are given as fractions of the layout size, using one
 * ValueAnimator for all segments. attach() must run before start(), so the layout can be measured
 * and later asked to remove the view. On each frame GiftEvaluator calls onEvaluate to compute x
 * and y, and the update listener copies them onto the view. When the animator ends or is
 * cancelled, finish() removes the view and notifies the end listeners.
 */
package com.talbenex.app.application.common.view.giftview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物沿关键帧移动的路径。关键帧坐标是相对布局宽高的比例（礼物左上角的位置），
 * 相邻两帧之间的动画时长和插值器取自礼物View的 {@link GiftConfig}；两帧相同时礼物停留一段时间。
 * 加到 {@link BSRGiftLayout} 后播放（autoStart 为 true 时立即播放），播放结束后礼物View被移除并回调 endListeners。
 */
public class GiftPath extends GiftItem {

    private final List<PointF> keyFrames = new ArrayList<>();
    private View giftView;
    private boolean autoStart;
    private BSRGiftLayout layout;
    private ValueAnimator animator;

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setGiftView(View giftView) {
        this.giftView = giftView;
    }

    public View getGiftView() {
        return giftView;
    }

    /**
     * @param x 礼物左上角横坐标 / 布局宽度
     * @param y 礼物左上角纵坐标 / 布局高度
     */
    public void addKeyFrame(float x, float y) {
        keyFrames.add(new PointF(x, y));
    }

    public void addEndListener(GiftEndListener listener) {
        endListeners.add(listener);
    }

    void attach(BSRGiftLayout layout) {
        this.layout = layout;
    }

    private GiftConfig getConfig() {
        return giftView instanceof BSRGiftView ? ((BSRGiftView) giftView).getConfig() : null;
    }

    /** 开始播放，需已加到 BSRGiftLayout */
    public void start() {
        // Without a layout, a view or a keyframe nothing can play, so the path ends at once and
        // the end listeners still fire.
        if (layout == null || giftView == null || keyFrames.isEmpty()) {
            finish();
            return;
        }
        GiftConfig config = getConfig();
        int segmentDuration = config != null ? config.getDuration() : 300;
        // A single keyframe still counts as one segment, so the view holds still for one segment's
        // duration. Example: 4 keyframes at 300 ms give 3 segments and 900 ms.
        int segments = Math.max(1, keyFrames.size() - 1);
        duration = (long) segmentDuration * segments;
        lastPosition = null;
        // Places the view at the first keyframe before the animator's first frame, so it does not
        // appear at its previous spot.
        onEvaluate(0);
        applyToView();

        GiftEvaluator evaluator = new GiftEvaluator();
        final int alphaTrigger = giftView instanceof BSRGiftView ? ((BSRGiftView) giftView).getAlphaTrigger() : -1;
        if (alphaTrigger >= 0) {
            evaluator.setProgressListener(new GiftEvaluator.ProgressListener() {
                @Override
                public void onProgress(float progress) {
                    float trigger = alphaTrigger / 100f;
                    // alphaTrigger is a percentage of overall progress, and past it alpha falls
                    // linearly to 0. Example: trigger 60 and progress 0.8 give 0.2 / 0.4 = 0.5.
                    // The trigger < 1 check avoids dividing by zero at 100.
                    if (progress > trigger && trigger < 1) {
                        giftView.setAlpha((1 - progress) / (1 - trigger));
                    }
                }
            });
        }
        animator = ValueAnimator.ofObject(evaluator, this);
        // 每段各自使用 GiftConfig 的插值器，整体线性推进
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyToView();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        animator.start();
    }

    /** 停止播放，同样会移除礼物并回调结束 */
    public void cancel() {
        if (animator != null) {
            // ValueAnimator.cancel also delivers onAnimationEnd, so finish() runs here too. Before
            // start() there is no animator and nothing happens.
            animator.cancel();
        }
    }

    @Override
    protected void onEvaluate(float fraction) {
        if (layout != null) {
            // The layout size is read again on every frame, so the path follows a layout that is
            // resized mid-animation.
            layoutWidth = layout.getMeasuredWidth();
            layoutHeight = layout.getMeasuredHeight();
        }
        if (keyFrames.isEmpty()) {
            return;
        }
        PointF point;
        if (keyFrames.size() == 1) {
            point = keyFrames.get(0);
        } else {
            int segments = keyFrames.size() - 1;
            float progress = Math.max(0f, Math.min(1f, fraction)) * segments;
            // Clamping the index keeps fraction 1 at the end of the last segment. Example: with 3
            // keyframes, fraction 0.75 gives progress 1.5, index 1 and t 0.5. Fraction 1 gives
            // progress 2, index 1 and t 1.
            int index = Math.min((int) progress, segments - 1);
            float t = progress - index;
            GiftConfig config = getConfig();
            Interpolator interpolator = config != null ? config.getInterpolator() : null;
            if (interpolator != null) {
                t = interpolator.getInterpolation(t);
            }
            PointF from = keyFrames.get(index);
            PointF to = keyFrames.get(index + 1);
            point = new PointF(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
        }
        x = point.x * layoutWidth;
        y = point.y * layoutHeight;
    }

    private void applyToView() {
        giftView.setX(x);
        giftView.setY(y);
        // Rotation is written only when fixedRotation is set; otherwise the view keeps its current
        // rotation.
        if (fixedRotation != UNSET) {
            giftView.setRotation(fixedRotation);
        }
    }

    private void finish() {
        if (layout != null && giftView != null) {
            layout.removeGiftView(giftView);
        }
        // Iterates over a copy so a listener may add or remove listeners during its callback.
        List<GiftEndListener> listeners = new ArrayList<>(endListeners);
        for (GiftEndListener listener : listeners) {
            listener.onEnd(this);
        }
    }
}
