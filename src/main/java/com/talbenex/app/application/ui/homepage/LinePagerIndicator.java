/*
 * Draws a rounded line under the tabs of a MagicIndicator navigator. The navigator passes in each
 * tab's bounds through onPositionDataProvide and reports scrolling through onPageScrolled. That
 * method moves the line's left and right edges between the current and next tab and stores them in
 * lineRect, which onDraw only paints. The last position and offset are kept so the line can be
 * recomputed when the tab data or the view height change.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab 下方的圆角指示线，随页面滑动在两个标题之间移动，颜色可以是从左到右的渐变。
 * 尺寸字段（像素）和模式可以直接赋值，也可以用对应的 set 方法。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** 指示线宽度的计算方式 */
    public enum Mode {
        /** 与标题等宽 */
        MATCH_EDGE,
        /** 与标题文字等宽 */
        WRAP_CONTENT,
        /** 固定宽度 mLineWidth，居中于标题 */
        EXACTLY;

        /** 默认：固定宽度 */
        public static Mode defaultMode() {
            return EXACTLY;
        }
    }

    /**
     * Must not be null when the line is computed, since left and right switch on it; setMMode maps
     * null to the default.
     */
    public Mode mMode = Mode.defaultMode();
    /** 线宽（EXACTLY 模式下使用，像素） */
    public int mLineWidth;
    /** 线高（像素） */
    public int mLineHeight;
    /** 圆角半径（像素） */
    public int mRoundRadius;
    /** 距底部的距离（像素） */
    public int mYOffset;

    private int[] gradientColors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positionDataList;
    private int lastPosition;
    private float lastOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are 3 dp high and 10 dp wide, rounded to the nearest pixel; at density 2.75
        // they become 8 and 28 pixels.
        mLineHeight = (int) (3 * density + 0.5f);
        mLineWidth = (int) (10 * density + 0.5f);
    }

    /** 默认模式，供 Kotlin 调用方使用，与 {@link Mode#defaultMode()} 相同 */
    public static Mode getLineMode() {
        return Mode.defaultMode();
    }

    public void setMMode(Mode mode) {
        this.mMode = mode == null ? Mode.defaultMode() : mode;
    }

    public void setMLineWidth(int lineWidth) {
        this.mLineWidth = lineWidth;
    }

    public void setMLineHeight(int lineHeight) {
        this.mLineHeight = lineHeight;
    }

    public void setMRoundRadius(int roundRadius) {
        this.mRoundRadius = roundRadius;
    }

    /** 指示线从左到右的渐变色；两个颜色相同时为纯色 */
    public void setGradientColors(int... colors) {
        // The first colour is also the plain paint colour, used when there are fewer than two
        // colours and so no gradient.
        this.gradientColors = colors;
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    private float left(PositionData d) {
        switch (mMode) {
            case WRAP_CONTENT:
                return d.mContentLeft;
            case EXACTLY:
                // Centres the fixed-width line on the tab. A tab at left 100 that is 80 wide, with
                // a 30-pixel line, gives edges 125 and 155.
                return d.mLeft + (d.width() - mLineWidth) / 2f;
            default:
                return d.mLeft;
        }
    }

    private float right(PositionData d) {
        switch (mMode) {
            case WRAP_CONTENT:
                return d.mContentRight;
            case EXACTLY:
                return d.mLeft + (d.width() + mLineWidth) / 2f;
            default:
                return d.mRight;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        int size = positionDataList.size();
        // Both indices are clamped to the list, so on the last tab next equals current and the
        // line stays put.
        PositionData current = positionDataList.get(Math.max(0, Math.min(position, size - 1)));
        PositionData next = positionDataList.get(Math.max(0, Math.min(position + 1, size - 1)));
        // Edges move linearly with the offset. Halfway from a line at 125..155 to one at 225..255,
        // the line spans 175..205.
        lineRect.left = left(current) + (left(next) - left(current)) * positionOffset;
        lineRect.right = right(current) + (right(next) - right(current)) * positionOffset;
        // Measured from the view's bottom, so the height must be known; onSizeChanged reruns this
        // once it is.
        lineRect.bottom = getHeight() - mYOffset;
        lineRect.top = lineRect.bottom - mLineHeight;
        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient is rebuilt on every call because its endpoints follow the line's
            // current edges.
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
        // Replays the last scroll state so the line appears before the user scrolls.
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The line's vertical position depends on getHeight, which changes here.
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, mRoundRadius, mRoundRadius, paint);
    }
}
