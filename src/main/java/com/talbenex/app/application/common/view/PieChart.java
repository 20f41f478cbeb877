/*
 * Draws a filled pie whose slice angles are each value's share of the total. setData replaces the
 * data and either sets progress to 1 or animates it from 0 to 1. onDraw caps the summed sweep at
 * 360 times progress, so the slices appear one after another, clockwise from mStartAngle.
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

import com.talbenex.app.application.bean.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资测算结果的饼状图：每个 PieData 一块，按数值占比分配角度，颜色依次取 {@link #COLORS}。
 */
public class PieChart extends View {

    /** 加盟费、营建费、营运费三块的颜色，顺序与数据顺序一致 */
    private static final int[] COLORS = {
            Color.parseColor("#3C72FF"),
            Color.parseColor("#FFB400"),
            Color.parseColor("#FF6A6A"),
            Color.parseColor("#35AEB6"),
            Color.parseColor("#9B7BFF")
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<PieData> data = new ArrayList<>();
    /** 起始角度，0 为三点钟方向，270 为十二点钟方向 */
    private int mStartAngle = 0;
    /** 动画进度 0..1，决定已画出的总角度 */
    private float progress = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setmStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
        invalidate();
    }

    /**
     * @param list 每块的数据
     * @param type 1：按顺时针展开的动画画出；其它：直接画出
     */
    public void setData(List<PieData> list, int type) {
        // Copies the elements into the chart's own list, so later edits to the caller's list are
        // not seen; a null list empties the chart.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Cancelling the previous animator stops two animations from writing progress at once.
        if (animator != null) {
            animator.cancel();
        }
        if (type == 1) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        // Leaves progress at 1 so that a later redraw shows the full pie rather than a partly
        // drawn one.
        progress = 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieData item : data) {
            // Negative values count as zero, and a total of zero draws nothing, which also avoids
            // dividing by zero.
            total += Math.max(0f, item.getValue());
        }
        if (total <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie is a circle whose diameter is the smaller content side, centred in the padded
        // area.
        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);

        float drawLimit = 360f * progress;
        float start = mStartAngle;
        float drawn = 0;
        // For example, values 30, 50 and 20 give 108, 180 and 72 degrees; at progress 0.5 the
        // limit is 180, so the first slice is drawn whole, the second is cut to 72, and the loop
        // stops.
        for (int i = 0; i < data.size() && drawn < drawLimit; i++) {
            float sweep = 360f * Math.max(0f, data.get(i).getValue()) / total;
            sweep = Math.min(sweep, drawLimit - drawn);
            // Colors repeat in order, so a sixth slice reuses the first color.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
            drawn += sweep;
        }
    }
}
