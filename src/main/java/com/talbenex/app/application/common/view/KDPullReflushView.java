/*
 * Draws a full ring with a quarter arc on top that spins while refreshing. startRefresh runs a
 * repeating animator that writes rotation and invalidates the view. onDraw reads rotation to place
 * the arc. reset, which onDetachedFromWindow also calls, cancels the animator and puts the arc
 * back where it started.
 */
package com.talbenex.app.application.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talbenex.app.application.util.DensityUtil;

/**
 * 下拉刷新头部里的加载动画：startRefresh() 开始转圈，reset() 停止并回到初始状态。
 */
public class KDPullReflushView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float rotation;
    /**
     * Non-null only between startRefresh and reset; the refreshing flag keeps a second one from
     * being created.
     */
    private ValueAnimator animator;
    private boolean refreshing;

    public KDPullReflushView(Context context) {
        this(context, null);
    }

    public KDPullReflushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KDPullReflushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = DensityUtil.dp2px(context, 2);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#F52828"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 24dp square, but resolveSize lets an exact or smaller size from the parent
        // win.
        int size = DensityUtil.dp2px(getContext(), 24);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /** 开始刷新动画 */
    public void startRefresh() {
        // A second call while spinning would start another endless animator, so it is ignored.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // One full turn from 0 to 360 degrees every 800ms, linear and repeated without end, gives
        // a constant spin until the animator is cancelled.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** 停止动画，回到初始状态 */
    public void reset() {
        refreshing = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves the window, so it no longer invalidates
        // a detached view.
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the ring by half the stroke width so the stroke stays inside the square; for
        // example, a 72px square with a 6px stroke gives an oval from 3 to 69.
        float half = arcPaint.getStrokeWidth() / 2f;
        // Uses the smaller content side and centres that square in the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(oval, trackPaint);
        // 未刷新时画一段静止的弧，刷新时弧随 rotation 转动
        canvas.drawArc(oval, rotation - 90, 90, false, arcPaint);
    }
}
