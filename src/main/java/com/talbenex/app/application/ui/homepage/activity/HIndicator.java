/*
 * Draws a thin scrollbar for a horizontal RecyclerView: a grey track with a red thumb.
 * bindRecyclerView hooks the list's scroll and layout events to update. update turns the list's
 * scroll range, extent and offset into the thumb's length ratio and its position progress, and
 * onDraw paints both from those two fields.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的滚动指示条：灰色底条上有一段滑块，滑块长度按可见比例计算，位置跟随列表的横向滚动。
 */
public class HIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** 滑块长度占底条的比例 */
    private float ratio = 0.5f;
    /** 滚动进度 0..1 */
    private float progress;

    public HIndicator(Context context) {
        this(context, null);
    }

    public HIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#F52828"));
    }

    /** 跟随 recyclerView 的横向滚动 */
    public void bindRecyclerView(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
        // Layout changes, such as adding items, alter the range without any scroll event.
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                update(recyclerView);
            }
        });
        // Initial sync, so the thumb is right before the first scroll.
        update(recyclerView);
    }

    private void update(RecyclerView recyclerView) {
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        // When everything fits or the list has no range, the thumb fills the track and stays at
        // the start.
        if (range <= 0 || extent >= range) {
            ratio = 1f;
            progress = 0f;
        } else {
            ratio = (float) extent / range;
            // Example: range 1000, extent 250 and offset 375 give ratio 0.25 and progress 375 /
            // 750 = 0.5.
            progress = (float) offset / (range - extent);
        }
        // Clamped to 0..1 so the thumb never leaves the track.
        progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height fully rounds both ends of the track and the thumb.
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbWidth = width * ratio;
        // Continuing the example on a 100-pixel track, the thumb is 25 wide and starts 37.5 past
        // the left padding.
        float thumbLeft = left + (width - thumbWidth) * progress;
        rect.set(thumbLeft, top, thumbLeft + thumbWidth, top + height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
