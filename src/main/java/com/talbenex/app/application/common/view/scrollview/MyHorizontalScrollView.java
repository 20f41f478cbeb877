/*
 * Lets the user stretch three child views by dragging past the right end of a horizontal scroll,
 * then springs them back on release. onScrollChanged records whether the scroll sits at its right
 * end. overScrollBy uses that flag to widen the views during a drag, and opens the live list
 * screen once the first view would grow past one and a half times its resting width. onTouchEvent
 * animates all three views back to their resting widths. setViews must be called with all three
 * views, after layout and before any touch, because the touch paths dereference them.
 */
package com.talbenex.app.application.common.view.scrollview;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.talbenex.app.application.ui.homepage.activity.LiveDemandListActivity;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private boolean atEnd = false;
    private View firstView,secondView,thirdView;
    /**
     * Resting widths captured in setViews; the release animation uses them as its end values.
     */
    private int firstWidth,secondWidth,thirdWidth;
    /**
     * Largest width firstView may reach while stretching, 1.5 times its resting width, for example
     * 300 for 200.
     */
    private int stretchLimit ;
    private Context context;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context= context;
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context= context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        View view = getChildAt(0);
        // Maximum scroll offset is the child width minus the viewport width, for example 1000 -
        // 400 = 600, so atEnd is true only at scrollX 600.
        int dx = view.getMeasuredWidth() - getMeasuredWidth();
        if ((getScrollX()) == dx) {
            atEnd = true;
        } else {
            atEnd = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Start widths are read at release and the resting widths are the end values, so a
                // release without stretching animates each view from its width to the same width.
                final int firstViewWidth = firstView.getWidth();
                final int firstViewFinalWidth = firstWidth;
                final int secondViewWidth = secondView.getWidth();
                final int secondViewFinalWidth = secondWidth;
                final int thirdViewWidth = thirdView.getWidth();
                final int thirdViewFinalWidth = thirdWidth;
                // The animator's own value is never read; only its fraction drives a linear
                // interpolation of each view's width over 300 ms.
                ValueAnimator animator = ValueAnimator.ofInt(1);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();//动画完成度（0~1）
                        Float fArgb = (Float) new FloatEvaluator().evaluate(fraction, firstViewWidth, firstViewFinalWidth);
                        firstView.getLayoutParams().width = fArgb.intValue();
                        firstView.requestLayout();
                        Float secondArgb = (Float) new FloatEvaluator().evaluate(fraction, secondViewWidth, secondViewFinalWidth);
                        secondView.getLayoutParams().width = secondArgb.intValue();
                        secondView.requestLayout();
                        Float thirdArgb = (Float) new FloatEvaluator().evaluate(fraction, thirdViewWidth, thirdViewFinalWidth);
                        thirdView.getLayoutParams().width = thirdArgb.intValue();
                        thirdView.requestLayout();
                    }
                });
                animator.setDuration(300);
                animator.start();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        if (isTouchEvent) {
            // During a drag, a positive deltaX at the right end pushes further right. Integer
            // division splits it unevenly: deltaX 30 adds 10, 7 and 6 pixels to the three views,
            // and a deltaX under 3 adds nothing.
            if (deltaX > 0 && this.atEnd) {
                int strectchWidthFirst = Math.abs(deltaX) / 3;
                int targetWidth = firstView.getWidth() + strectchWidthFirst;
                int strectchWidthSecond = Math.abs(deltaX) / 4;
                int twoTargetWidth = secondView.getWidth() + strectchWidthSecond;
                int strectchWidthThird = Math.abs(deltaX) / 5;
                int thirdTargetWidth = thirdView.getWidth() + strectchWidthThird;
                // With a resting first width of 200 the limit is 300. Past that, the widths stop
                // growing and the list screen is started instead.
                if (targetWidth<=stretchLimit){
                    firstView.getLayoutParams().width = targetWidth;
                    firstView.requestLayout();
                    secondView.getLayoutParams().width = twoTargetWidth;
                    secondView.requestLayout();
                    thirdView.getLayoutParams().width =thirdTargetWidth;
                    thirdView.requestLayout();
                }else {
                    LiveDemandListActivity.startSingleTop(context,1);
                }
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

    }
    /**
     * 设置view
     * @param firstView
     * @param secondView
     * @param thirdView
     */
    public void setViews(View firstView, View secondView, View thirdView) {
        this.firstView = firstView;
        if (this.firstView!=null){
            firstWidth = firstView.getWidth();
            // getWidth returns 0 before layout, which would set the limit to 0 and send every
            // stretch straight to the list screen.
            stretchLimit = firstView.getWidth()*3/2;
        }
        this.secondView = secondView;
        this.secondWidth = secondView.getWidth();
        this.thirdView = thirdView;
        this.thirdWidth = thirdView.getWidth();
    }
}
