/*
 * RecyclerView that takes over a gesture only once it moves past the touch slop in a direction its
 * layout manager can scroll, so drags meant for a parent scrolling the other way are not grabbed.
 * It tracks one active pointer and its last position, and defers to RecyclerView's own
 * interception for everything else. touchSlop mirrors the slop RecyclerView itself uses.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决RecyclerView在ViewPager中 左右滑动与上下滑动冲突的问题
 */
public class BetterRecyclerView extends RecyclerView {

    private int lastMotionX;
    private int lastMotionY;
    /**
     * Id of the finger being tracked; INVALID_POINTER_ID until the first ACTION_DOWN.
     */
    private int activePointerId;
    private static final int INVALID_POINTER_ID = -1;
    private int touchSlop;


    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activePointerId = INVALID_POINTER_ID;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean preventChildIntercept = false;
        int action = MotionEventCompat.getActionMasked(e);
        int actionIndex;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionIndex = MotionEventCompat.getActionIndex(e);
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel.
                lastMotionX = (int) (e.getX() + 0.5f);
                lastMotionY = (int) (e.getY() + 0.5f);
                preventChildIntercept = super.onInterceptTouchEvent(e);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                actionIndex = MotionEventCompat.getActionIndex(e);
                // A new finger becomes the tracked pointer, and its position the reference.
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                lastMotionX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                lastMotionY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                preventChildIntercept = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                int activeIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
                // The tracked pointer is not in this event, so the gesture is declined.
                if (activeIndex < 0) {
                    return false;
                }

                int x = (int) (MotionEventCompat.getX(e, activeIndex) + 0.5f);
                int y = (int) (MotionEventCompat.getY(e, activeIndex) + 0.5f);

                // Once RecyclerView is already dragging, interception is left to it; dx and dy are
                // measured from the down point, since moves never update lastMotionX and
                // lastMotionY.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    int dx = x - lastMotionX;
                    int dy = y - lastMotionY;
                    boolean startScroll = false;
                    // A layout manager must be set before move events arrive here.
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    //如果可以左右滑动且滑动大于TouchSlop，并且左右滑动大于等于上下滑动或也可以上下滑动才起作用
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }

                    //如果可以上下滑动且滑动大于TouchSlop，并且上下滑动大于等于左右滑动或也可以左右滑动才起作用
                    if (canScrollVertical && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }

                    if (startScroll) {
                        preventChildIntercept = super.onInterceptTouchEvent(e);
                    }
                } else {
                    preventChildIntercept = super.onInterceptTouchEvent(e);
                }
                break;
            default:
                preventChildIntercept = super.onInterceptTouchEvent(e);
                break;
        }

        return preventChildIntercept;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Keeps touchSlop equal to the slop RecyclerView now uses; any other constant leaves it
        // unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }
}
