/*
 * Keeps at most one adapter page alive and swaps it on a swipe or on setCurrentItem. showPage is
 * the single path that destroys the old item and instantiates the new one. The data-set observer
 * runs it again whenever the adapter changes. During a drag, touch handling only translates the
 * existing children, then on release either calls showPage or snaps back.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 懒加载的ViewPager：只实例化当前页，不预加载左右两页。
 * <p>
 * 翻页时先销毁旧页，再实例化新页，所以适配器可以让所有页共用同一个View（ImagePagerDialog 就是这样用的）。
 * 左右滑动超过宽度的 1/3 或者快速甩动时翻到相邻页。
 */
public class LazyViewPager extends ViewGroup {

    private PagerAdapter adapter;
    /**
     * -1 means no page is shown, and currentObject is then null.
     */
    private int currentItem = -1;
    private Object currentObject;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the current index into range and rebuilds the page with force, so the shown
            // item reflects the new data; for example, index 5 with the count shrinking to 3 shows
            // index 2, and -1 with new items shows index 0.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0) {
                destroyCurrent();
                currentItem = -1;
            } else {
                showPage(Math.min(Math.max(currentItem, 0), count - 1), true);
            }
        }
    };

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A fling needs four times the platform's minimum velocity, so gentle releases depend on
        // drag distance instead.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(PagerAdapter adapter) {
        // Destroys the old adapter's page and removes its observer before switching, so that
        // adapter stops driving this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            destroyCurrent();
        }
        this.adapter = adapter;
        currentItem = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (adapter.getCount() > 0) {
                showPage(0, false);
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        showPage(item, false);
    }

    /** 切换到 position 页：先销毁当前页，再实例化目标页 */
    private void showPage(int position, boolean force) {
        // Skips rebuilding the page already shown unless forced, as the data observer does.
        if (!force && position == currentItem && currentObject != null) {
            return;
        }
        // Computed before currentItem changes, so onPageSelected fires only for a new index and
        // not for a forced rebuild of the same one.
        boolean changed = position != currentItem;
        // Brackets the destroy, instantiate and setPrimaryItem calls with startUpdate and
        // finishUpdate, as a PagerAdapter expects.
        adapter.startUpdate(this);
        destroyCurrent();
        currentItem = position;
        currentObject = adapter.instantiateItem(this, position);
        adapter.setPrimaryItem(this, position, currentObject);
        adapter.finishUpdate(this);
        // Clears any drag offset left on the children, which the new page may reuse.
        resetChildTranslation();
        requestLayout();
        if (changed && onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    private void destroyCurrent() {
        // Nothing is destroyed without a live object and a valid index, so repeated calls are
        // harmless.
        if (adapter != null && currentObject != null && currentItem >= 0) {
            adapter.destroyItem(this, currentItem, currentObject);
        }
        currentObject = null;
    }

    private void resetChildTranslation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a zero fallback takes the size the parent offers, or 0 when the
        // parent leaves it unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // Every visible child fills the padded area exactly; for example, 1080px wide with 20px
        // side padding gives 1040px.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // All children sit at the same top-left corner, since only the current page exists and
        // drag movement is applied through translation.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes over the gesture once horizontal travel passes the touch slop and exceeds
                // vertical travel, for example 20px across and 10px down with a 16px slop;
                // returning true sends the rest of the gesture to onTouchEvent.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages there is nothing to drag, so the events are left to other views.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // 到达首页或末页时只拖动一半距离，提示已经到头
                    boolean atEdge = (dx > 0 && currentItem == 0)
                            || (dx < 0 && currentItem == adapter.getCount() - 1);
                    float offset = atEdge ? dx / 2 : dx;
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationX(offset);
                    }
                    // Reports the current index, the drag as a fraction of the width, and its
                    // pixels; for example, dx -400 in a 1000px view gives 0.4 and 400. The width
                    // check avoids dividing by zero before layout.
                    if (onPageChangeListener != null && getWidth() > 0) {
                        onPageChangeListener.onPageScrolled(currentItem, Math.abs(offset) / getWidth(), (int) Math.abs(offset));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = ev.getX() - downX;
                float velocity = 0;
                if (velocityTracker != null) {
                    // Measures velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getXVelocity();
                }
                boolean wasDragging = dragging;
                dragging = false;
                recycleVelocity();
                // A press that never became a drag counts as a click only when it ends with
                // ACTION_UP.
                if (!wasDragging) {
                    return ev.getActionMasked() == MotionEvent.ACTION_UP && performClick();
                }
                int target = currentItem;
                // A page change needs an ACTION_UP with travel over a third of the width, for
                // example more than 300px in a 900px view, or a fast fling. A cancel always snaps
                // back.
                boolean farEnough = Math.abs(dx) > getWidth() / 3f;
                boolean fling = Math.abs(velocity) > minFlingVelocity;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && (farEnough || fling)) {
                    // Dragging left, which gives a negative dx, moves to the next page; dragging
                    // right moves to the previous one.
                    target = dx < 0 ? currentItem + 1 : currentItem - 1;
                }
                // A target outside the pages, such as -1 from dragging right on the first page,
                // only clears the translation.
                if (target >= 0 && target < adapter.getCount() && target != currentItem) {
                    showPage(target, false);
                } else {
                    resetChildTranslation();
                }
                if (onPageChangeListener != null) {
                    // Sent once for each finished drag, whether it changed the page or snapped
                    // back.
                    onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void trackVelocity(MotionEvent ev) {
        // Creates the tracker lazily on the first event; every ACTION_UP or ACTION_CANCEL that
        // reaches onTouchEvent frees it again.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 只需要关心部分回调时继承此类
     */
    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}
