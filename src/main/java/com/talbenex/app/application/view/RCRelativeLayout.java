/*
 * Clips a RelativeLayout, background included, to a rounded rectangle whose four corner radii are
 * given in pixels. The clip path is rebuilt whenever the size or the radii change, and draw()
 * applies it around the whole drawing pass.
 */
package com.talbenex.app.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角RelativeLayout：按四个角各自的半径裁剪内容和背景。
 */
public class RCRelativeLayout extends RelativeLayout {

    /** 顺序：左上、右上、右下、左下 */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * 设置四个角的半径（像素）
     */
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner fills two slots, x radius then y radius, so equal values give circular
        // corners; for example, topLeft 12 puts 12 into radii[0] and radii[1].
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        // Before the first layout, width and height are 0 and the path is empty; onSizeChanged
        // rebuilds it once the real size is known.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to the count saved here undoes only this clip, so drawing that follows this
        // view is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
