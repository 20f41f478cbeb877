/*
 * Wheel control that draws a window of items around currentItem, shifted by a fractional
 * scrollOffset. Dragging calls scrollBy, which moves the offset and steps currentItem each time it
 * passes half an item, notifying the change listeners. On release an OverScroller either flings or
 * snaps, and computeScroll feeds its deltas back into scrollBy until justify() has brought the
 * offset to zero. Swapping the adapter silently resets to item 0, while data changes only clamp
 * the index.
 */
package com.talbenex.app.application.common.view.wheelview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择，停止后自动对齐到最近一项，中间一项为当前项。
 */
public class MyWheelView extends View {

    /** 可见条目数（奇数，中间一项为选中项） */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Notified through changeCurrent only when the index actually changes. setViewAdapter and data
     * changes set the index directly without notifying.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private AbstractWheelAdapter viewAdapter;
    /**
     * 40 dp in pixels; all offsets and fling bounds are multiples of it.
     */
    private int itemHeight;
    private int currentItem;
    /** 相对 currentItem 的滚动偏移（像素，向上为正） */
    private float scrollOffset;
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * The last cumulative scroller position read. The scroller's y starts at 0 for each fling or
     * snap, so this is reset to 0 before each one and deltas are taken against it.
     */
    private int lastScrollerY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = getItemsCount();
            // Clamps the index when the list shrinks, and an empty list sets it to 0. Listeners
            // are not notified.
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
            scrollOffset = 0;
            invalidate();
        }
    };

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Stops any running fling so that leftover scroller deltas are not applied to the new
        // data.
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = 0;
        invalidate();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with 4 items, index 9 becomes 3 and index -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 40 dp plus padding; resolveSize lets a smaller AT_MOST or EXACTLY spec win.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this shift centres the glyph box on
        // itemCenter rather than placing the baseline there.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Draws 3 items on each side of the centre, one more than the 2 visible, so a row that is
        // partly scrolled in is already drawn.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            // Distance is in item units. Example: one row away gives alpha 255 × 0.7 ≈ 178, and
            // three rows give 0.1, raised to the 0.3 floor, about 76. Within half a row the darker
            // colour marks the selection.
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.3f)));
            canvas.drawText(text.toString(), centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which matches scrollOffset's
                // up-is-positive sign.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, and 300 is the fling threshold in those units.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Reset before the scroller starts, because its position starts at 0, so the first
                // delta in computeScroll is correct.
                lastScrollerY = 0;
                if (Math.abs(velocity) > 300) {
                    // Velocity is negated because an upward finger has negative velocity but must
                    // raise scrollOffset. Bounds of one item height per item cover the whole list,
                    // and scrollBy clamps at the ends anyway.
                    scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -itemHeight * getItemsCount(), itemHeight * getItemsCount());
                } else {
                    justify();
                }
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    /** 滚动 dy 像素（向上为正），跨过一项时切换当前项，两端不能越界 */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        scrollOffset += dy;
        // Each pass beyond half an item moves to the neighbouring item and keeps the offset within
        // half an item either way. Example: with itemHeight 120, an offset of 70 becomes -50 and
        // currentItem advances by one.
        while (scrollOffset >= itemHeight / 2f && currentItem < count - 1) {
            scrollOffset -= itemHeight;
            changeCurrent(currentItem + 1);
        }
        while (scrollOffset <= -itemHeight / 2f && currentItem > 0) {
            scrollOffset += itemHeight;
            changeCurrent(currentItem - 1);
        }
        // At either end the offset cannot exceed half an item, so the wheel overscrolls by at most
        // half a row.
        if (currentItem == 0 && scrollOffset < 0) {
            scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
        }
        if (currentItem == count - 1 && scrollOffset > 0) {
            scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
        }
        invalidate();
    }

    /** 对齐到当前项 */
    private void justify() {
        lastScrollerY = 0;
        // The scroller moves by minus the offset over 200 ms. Example: an offset of 30 gives dy
        // -30, which is fed back through scrollBy until the row is centred.
        int dy = Math.round(-scrollOffset);
        if (dy == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        scroller.startScroll(0, 0, 0, dy, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // When a fling ends off a row boundary, a snap follows.
            if (scroller.isFinished() && scrollOffset != 0) {
                justify();
            }
            postInvalidateOnAnimation();
        } else if (scrollOffset != 0 && velocityTracker == null) {
            justify();
            postInvalidateOnAnimation();
        }
    }

    /**
     * 当前项变化的回调
     */
    public interface OnWheelChangedListener {
        void onChanged(MyWheelView wheel, int oldValue, int newValue);
    }
}
