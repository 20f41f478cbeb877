/*
 * Draws an image span inside styled text. The drawable is placed on the baseline, at the line
 * bottom, or centred on the text's ascent-to-descent band, and it is always drawn 2 dp to the
 * right of its start x. draw gets the drawable through a weakly held cache, so repeated draws
 * reuse one instance until it is collected.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Spannable中,图文混排时选择对齐方式
 */
public class CenteredImageSpan extends ImageSpan {
    /**
     * draw centres the image for any alignment other than ALIGN_BASELINE or ALIGN_BOTTOM, so this
     * value selects centring.
     */
    public static final int STYLE_ALIGN_CENTER = 0x00000002;
    private WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(@NonNull final Drawable drawable, final int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * Calls getDrawable again and re-caches the result only when no reference exists yet or the
     * old one has been cleared.
     */
    private Drawable getCachedDrawable() {
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start,
                     final int end, final float x, final int top, final int y, final int bottom,
                     @NonNull final Paint paint) {
        Drawable drawable = getCachedDrawable();
        // save and restore bracket the translate so that later drawing on the same canvas is not
        // offset.
        canvas.save();

        int transY;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            transY = bottom - drawable.getBounds().bottom;
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint of the glyph band minus half the drawable's bottom bound gives the
            // offset. With y 100, ascent -40, descent 10 and bounds bottom 30, transY is (110 +
            // 60) / 2 - 15 = 70.
            transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        }

        canvas.translate(x + DensityUtil.dpToPx(2.0F), transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public CenteredImageSpan(@NonNull final Context context, @NonNull final Bitmap bitmap, final int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }
}
