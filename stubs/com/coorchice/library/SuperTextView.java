// Stand-in for SuperTextView (com.coorchice.library): a TextView that draws a rounded, filled and stroked background.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** TextView with a solid fill, a stroke and (optionally per-corner) rounded corners drawn behind the text. */
public class SuperTextView extends TextView {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private float corner;
    private int solid;
    private float strokeWidth;
    private int strokeColor;
    private boolean leftTopCornerEnable, rightTopCornerEnable, leftBottomCornerEnable, rightBottomCornerEnable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            setGravity(Gravity.CENTER);
            return;
        }
        // Only these eight attributes are read, straight from the AttributeSet without
        // obtainStyledAttributes, so values set through a style or theme are not seen. The library
        // reads its attributes through its styleable and also supports others, such as state
        // drawables and text stroke, which are ignored here.
        corner = readDimension(attrs, "stv_corner", 0);
        solid = readColor(attrs, "stv_solid", 0);
        strokeWidth = readDimension(attrs, "stv_stroke_width", 0);
        strokeColor = readColor(attrs, "stv_stroke_color", 0);
        leftTopCornerEnable = attrs.getAttributeBooleanValue(NS, "stv_left_top_corner", false);
        rightTopCornerEnable = attrs.getAttributeBooleanValue(NS, "stv_right_top_corner", false);
        leftBottomCornerEnable = attrs.getAttributeBooleanValue(NS, "stv_left_bottom_corner", false);
        rightBottomCornerEnable = attrs.getAttributeBooleanValue(NS, "stv_right_bottom_corner", false);
    }

    private float readDimension(AttributeSet attrs, String name, float def) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getDimension(res);
            } catch (RuntimeException e) {
                return def;
            }
        }
        String v = attrs.getAttributeValue(NS, name);
        if (v == null) return def;
        try {
            int unit = TypedValue.COMPLEX_UNIT_PX;
            String num = v;
            if (v.endsWith("dip")) { unit = TypedValue.COMPLEX_UNIT_DIP; num = v.substring(0, v.length() - 3); }
            else if (v.endsWith("dp")) { unit = TypedValue.COMPLEX_UNIT_DIP; num = v.substring(0, v.length() - 2); }
            else if (v.endsWith("sp")) { unit = TypedValue.COMPLEX_UNIT_SP; num = v.substring(0, v.length() - 2); }
            else if (v.endsWith("px")) { num = v.substring(0, v.length() - 2); }
            return TypedValue.applyDimension(unit, Float.parseFloat(num), getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getColor(res, getContext().getTheme());
            } catch (RuntimeException e) {
                return def;
            }
        }
        String v = attrs.getAttributeValue(NS, name);
        if (v == null) return def;
        try {
            return android.graphics.Color.parseColor(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawShape(canvas);
        super.onDraw(canvas);
    }

    private void drawShape(Canvas canvas) {
        if (solid == 0 && (strokeWidth <= 0 || strokeColor == 0)) return;
        float half = strokeWidth / 2f;
        rect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        float r = Math.min(corner, Math.min(rect.width(), rect.height()) / 2f);
        boolean any = leftTopCornerEnable || rightTopCornerEnable || leftBottomCornerEnable || rightBottomCornerEnable;
        float lt = !any || leftTopCornerEnable ? r : 0;
        float rt = !any || rightTopCornerEnable ? r : 0;
        float rb = !any || rightBottomCornerEnable ? r : 0;
        float lb = !any || leftBottomCornerEnable ? r : 0;
        path.reset();
        path.addRoundRect(rect, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        if (solid != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(solid);
            canvas.drawPath(path, paint);
        }
        if (strokeWidth > 0 && strokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }
    }

    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        invalidate();
        return this;
    }

    public float getCorner() {
        return corner;
    }

    public SuperTextView setSolid(int color) {
        this.solid = color;
        invalidate();
        return this;
    }

    public int getSolid() {
        return solid;
    }

    public SuperTextView setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public SuperTextView setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public SuperTextView setLeftTopCornerEnable(boolean enable) {
        leftTopCornerEnable = enable;
        invalidate();
        return this;
    }

    public SuperTextView setRightTopCornerEnable(boolean enable) {
        rightTopCornerEnable = enable;
        invalidate();
        return this;
    }

    public SuperTextView setLeftBottomCornerEnable(boolean enable) {
        leftBottomCornerEnable = enable;
        invalidate();
        return this;
    }

    public SuperTextView setRightBottomCornerEnable(boolean enable) {
        rightBottomCornerEnable = enable;
        invalidate();
        return this;
    }
}
