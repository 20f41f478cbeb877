/*
 * Draws five stars across its width, filling the first rating of them, and turns touches into a
 * rating. A down or move touch sets the rating to the touched star's index plus one. setRating and
 * touches both go through updateRating. It clamps the value, redraws, and notifies the listener
 * only when the value changes, with fromUser telling the two sources apart.
 */
package com.talbenex.app.application.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条，点击/滑动选择 0-5 星
 */
public class StarBar extends View {

    public interface StarBarChangeListener {
        void onRatingChanged(StarBar ratingBar, int rating, boolean fromUser);
    }

    /**
     * This count divides the width into equal star cells and sets the preferred width.
     */
    private static final int STAR_COUNT = 5;

    private int rating;
    private StarBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        updateRating(rating, false);
    }

    public void setOnStarbarChangeListener(StarBarChangeListener listener) {
        this.listener = listener;
    }

    private void updateRating(int value, boolean fromUser) {
        // Out-of-range values are clamped. For example, a touch past the right edge gives 6, which
        // becomes 5.
        value = Math.max(0, Math.min(STAR_COUNT, value));
        // An unchanged value returns early, so dragging within one star neither redraws nor fires
        // the listener again.
        if (value == rating) {
            return;
        }
        rating = value;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 32dp. At density 2 that is 64px, for a preferred size of 320×64,
        // which resolveSize then fits to the parent's constraints.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float starWidth = getWidth() / (float) STAR_COUNT;
            // Example: width 500 gives 100px cells, and x = 250 gives 2 + 1 = 3 stars. Any touch
            // inside the view yields at least 1, so a rating of 0 comes only from setRating or a
            // touch far left of the view.
            updateRating((int) (event.getX() / starWidth) + 1, true);
            // Returning true for the down event keeps the following move events of the gesture
            // coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = getWidth() / (float) STAR_COUNT;
        // Each star's outer radius is 90% of half the smaller of the cell width and the view
        // height, so stars fit their cells with a margin.
        float radius = Math.min(starWidth, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars with an index below rating get the first colour, and the remaining stars get
            // the second.
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#D1D1D1"));
            float cx = starWidth * i + starWidth / 2f;
            float cy = getHeight() / 2f;
            path.reset();
            // Ten vertices are placed 36° apart starting straight up. They alternate between the
            // full radius and 0.4 of it, which traces a five-pointed star.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = (float) (cx + r * Math.cos(angle));
                float y = (float) (cy + r * Math.sin(angle));
                if (p == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
