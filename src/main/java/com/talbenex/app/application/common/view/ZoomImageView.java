/*
 * Image view that zooms and pans its picture by driving an image matrix. Every image change or
 * size change calls fitCenter, which resets the matrix to an aspect-preserving fit and records
 * that scale as baseScale. Pinch, double tap and drag then post scales or translations onto the
 * same matrix, each followed by fixBounds and setImageMatrix. The allowed scale runs from
 * baseScale to four times baseScale, and dragging works only once the image is enlarged.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件：双指缩放、双击放大/还原、放大后单指拖动。
 * <p>
 * 图片默认按 fitCenter 显示；单击会触发 {@link #setOnClickListener} 设置的监听（用于关闭大图）。
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Upper zoom limit, as a multiple of baseScale.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom reached by a double tap, as a multiple of baseScale.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer that getCurrentScale uses to read the matrix's nine values.
     */
    private final float[] values = new float[9];
    /** fitCenter 时的缩放比例，也是允许的最小比例 */
    private float baseScale = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView applies setImageMatrix only in the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                float target = current * factor;
                // The factor is clamped so the scale lands exactly on the limit; e.g. with
                // baseScale 0.5, current 1.8 and factor 1.3, the target 2.34 exceeds 2.0, so the
                // factor becomes 2.0 / 1.8 ≈ 1.11.
                if (target > baseScale * MAX_SCALE) {
                    factor = baseScale * MAX_SCALE / current;
                } else if (target < baseScale) {
                    factor = baseScale / current;
                }
                // Scaling around the focus point keeps the content between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets onTouchEvent report the down as handled, so the view
                // receives the rest of the gesture for taps, double taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout, so a double tap does not also
                // count as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return false;
                }
                float current = getCurrentScale();
                // 已放大则还原，否则以点击位置为中心放大
                if (current > baseScale * 1.01f) {
                    fitCenter();
                } else {
                    // The factor takes the current scale to twice baseScale; from the fitted state
                    // this is exactly a factor of 2.
                    float factor = baseScale * DOUBLE_TAP_SCALE / current;
                    matrix.postScale(factor, factor, e.getX(), e.getY());
                    fixBounds();
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted scale, drags are not handled here.
                if (getDrawable() == null || getCurrentScale() <= baseScale * 1.01f) {
                    return false;
                }
                // Scroll distances are measured from the previous event, so negating them moves
                // the image along with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called first in the expression, so it sees every event even when
        // the scale detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // 放大状态下不让父控件（ViewPager）抢走拖动
        if (getParent() != null && getCurrentScale() > baseScale * 1.01f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitCenter();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitCenter();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /** 图片等比缩放到控件内并居中 */
    private void fitCenter() {
        if (matrix == null) {
            // 父类构造方法里设置图片时本类字段尚未初始化
            return;
        }
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        matrix.reset();
        // Without an intrinsic size, or before layout, nothing can be fitted, so the identity
        // matrix is used and baseScale falls back to 1.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            baseScale = 1f;
            setImageMatrix(matrix);
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Example: content 1080×1920 and drawable 2000×1000 give min(0.54, 1.92) = 0.54, so the
        // image becomes 1080×540 and is shifted down by (1920 − 540) / 2 = 690.
        baseScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((viewWidth - dw * baseScale) / 2f, (viewHeight - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        matrix.getValues(values);
        // Reading only the X scale is enough because every scale posted here is uniform and no
        // rotation is applied.
        return values[Matrix.MSCALE_X];
    }

    /** 图片小于控件时居中，大于控件时不留白边 */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // Example: with content width 1000 and an image mapped 600 wide at left 100, dx =
            // (1000 − 600) / 2 − 100 = 100, which moves it to left 200, centred.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // When the image is wider than the content, a gap on the left edge is closed first,
            // otherwise one on the right; the vertical checks below follow the same rule.
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction is posted after the caller's scale or translation, so the setImageMatrix
        // that follows shows the corrected matrix.
        matrix.postTranslate(dx, dy);
    }
}
