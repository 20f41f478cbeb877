// Stand-in for WheelView (com.contrarywind): a vertical wheel of text items that scrolls, flings and snaps to the centre item.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Items are drawn one per row; the row in the middle uses paintCenterText between two divider lines, the others
 * paintOuterText. Dragging moves the rows, a fling keeps them moving, and on release the wheel snaps to the nearest row.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isCenterLabel = true;
    private boolean isLoop;
    private int itemsVisible = 11;
    private float lineSpacingMultiplier = 1.6f;
    private int textSize;
    private int textXOffset;
    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;
    private DividerType dividerType = DividerType.FILL;

    /** Index of the item at scroll offset 0. */
    private int initPosition;
    /** Scroll offset in pixels; positive moves towards later items. */
    private float totalScrollY;
    private int selectedItem;
    private float itemHeight;
    private ValueAnimator animator;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setTextScaleX(1.1f);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyPaints();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling(velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    float rows = (e.getY() - getHeight() / 2f) / itemHeight;
                    smoothScrollTo(Math.round(totalScrollY / itemHeight + rows) * itemHeight);
                }
                return true;
            }
        });
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float minScroll() {
        return -initPosition * itemHeight;
    }

    private float maxScroll() {
        return (count() - 1 - initPosition) * itemHeight;
    }

    private void scrollBy(float dy) {
        totalScrollY += dy;
        if (!isLoop) {
            float min = minScroll() - itemHeight * 0.25f, max = maxScroll() + itemHeight * 0.25f;
            totalScrollY = Math.max(min, Math.min(max, totalScrollY));
        }
        invalidate();
    }

    private void fling(float velocityY) {
        float target = totalScrollY - velocityY * 0.25f;
        if (itemHeight > 0) target = Math.round(target / itemHeight) * itemHeight;
        smoothScrollTo(target);
    }

    private void smoothScrollTo(float target) {
        cancelAnimation();
        if (!isLoop) target = Math.max(minScroll(), Math.min(maxScroll(), target));
        if (target == totalScrollY) {
            onSettled();
            return;
        }
        animator = ValueAnimator.ofFloat(totalScrollY, target);
        animator.setDuration((long) Math.min(600, 120 + Math.abs(target - totalScrollY) / 4));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                totalScrollY = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) onSettled();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void onSettled() {
        int n = count();
        if (n == 0 || itemHeight <= 0) return;
        int offset = Math.round(totalScrollY / itemHeight);
        int index = initPosition + offset;
        if (isLoop) {
            index = ((index % n) + n) % n;
        } else {
            index = Math.max(0, Math.min(n - 1, index));
        }
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        selectedItem = index;
        // This calls the listener at once with the settled index. The library posts the call with
        // a short delay and passes getCurrentItem().
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (animator == null || !animator.isRunning())) {
            if (itemHeight > 0) smoothScrollTo(Math.round(totalScrollY / itemHeight) * itemHeight);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * itemsVisible);
        int width = getSuggestedMinimumWidth();
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, (int) paintCenterText.measureText(getContentText(adapter.getItem(i))));
        }
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        float top = centerY - half, bottom = centerY + half;
        if (dividerType == DividerType.WRAP && n > 0) {
            float w = paintCenterText.measureText(getContentText(adapter.getItem(selectedItem)));
            float left = (getWidth() - w) / 2f - 12, right = (getWidth() + w) / 2f + 12;
            canvas.drawLine(left, top, right, top, paintIndicator);
            canvas.drawLine(left, bottom, right, bottom, paintIndicator);
        } else if (dividerType == DividerType.CIRCLE) {
            paintIndicator.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centerY, half, paintIndicator);
        } else {
            canvas.drawLine(0, top, getWidth(), top, paintIndicator);
            canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        }
        if (n == 0 || itemHeight <= 0) return;
        int offset = (int) Math.floor(totalScrollY / itemHeight);
        float remainder = totalScrollY - offset * itemHeight;
        int halfVisible = itemsVisible / 2 + 1;
        Rect bounds = new Rect();
        for (int i = -halfVisible; i <= halfVisible; i++) {
            int index = initPosition + offset + i;
            if (isLoop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            float rowCenter = centerY + i * itemHeight - remainder;
            boolean center = Math.abs(rowCenter - centerY) < half;
            Paint p = center ? paintCenterText : paintOuterText;
            if (!center) {
                float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (centerY + 1));
                p.setAlpha((int) ((textColorOut >>> 24) * (1f - 0.6f * distance)));
            }
            if (center && label != null && !isCenterLabel) text = text + label;
            p.getTextBounds(text, 0, text.length(), bounds);
            float x = (getWidth() - p.measureText(text)) / 2f + textXOffset;
            float y = rowCenter - bounds.exactCenterY();
            canvas.drawText(text, x, y, p);
            if (center && label != null && isCenterLabel) {
                canvas.drawText(label, getWidth() - paintCenterText.measureText(label) - 4, y, paintCenterText);
            }
        }
        paintOuterText.setColor(textColorOut);
    }

    public String getContentText(Object item) {
        if (item == null) return "";
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        // Integers fall through to toString() here, so 5 shows as "5". The library pads values
        // below 10 with a leading zero, showing "05".
        return item.toString();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        cancelAnimation();
        this.adapter = adapter;
        int n = count();
        if (initPosition >= n) initPosition = Math.max(0, n - 1);
        selectedItem = initPosition;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        cancelAnimation();
        int n = count();
        // This clamps the index to the adapter's range. The library stores currentItem as given,
        // with no clamping.
        initPosition = n == 0 ? 0 : Math.max(0, Math.min(n - 1, currentItem));
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0) return 0;
        if (itemHeight <= 0) return selectedItem;
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) return ((index % n) + n) % n;
        return Math.max(0, Math.min(n - 1, index));
    }

    public int getItemsCount() {
        return count();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setTextSize(float size) {
        if (size > 0) {
            // This scales by scaledDensity, but the library multiplies by the display's density,
            // so sizes differ when the user's font scale is not 1.
            textSize = (int) (getResources().getDisplayMetrics().scaledDensity * size);
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) visibleCount += 1;
        itemsVisible = visibleCount + 2;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0) {
            // The library clamps the multiplier to the range 1.0 to 4.0, but here any nonzero
            // value is kept, including negatives.
            lineSpacingMultiplier = multiplier;
            applyPaints();
            requestLayout();
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        applyPaints();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        applyPaints();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        applyPaints();
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paintOuterText.setTypeface(typeface);
        paintCenterText.setTypeface(typeface);
        invalidate();
    }
}
