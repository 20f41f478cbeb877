/*
 * Collects text and images in a SpannableStringBuilder through chained calls and gives it to the
 * TextView only in create(), so nothing reaches the view before then. Each instance owns one
 * builder and one view, and appendImage reads resources through that view's context.
 */
package com.talbenex.app.application.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * 给 TextView 拼文字和图片：SpanUtils.with(tv).appendImage(res, align).append(text).create()。
 * create() 把结果设置到 TextView 上并返回。
 */
public class SpanUtils {

    /** 与 ImageSpan.ALIGN_BOTTOM / ALIGN_BASELINE 相同的取值 */
    public static final int ALIGN_BOTTOM = ImageSpan.ALIGN_BOTTOM;
    /**
     * Passed straight to the ImageSpan constructor as its vertical alignment.
     */
    public static final int ALIGN_BASELINE = ImageSpan.ALIGN_BASELINE;

    private final TextView textView;
    /**
     * Holds text and image placeholders in the order they were appended.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /** 插入一张图片（原始大小），align 为 ImageSpan 的对齐方式 */
    public SpanUtils appendImage(@DrawableRes int resId, int align) {
        // Loaded without a theme; an unknown resId throws Resources.NotFoundException.
        Drawable drawable = textView.getContext().getResources().getDrawable(resId);
        // ImageSpan draws within the drawable's bounds, so they must be set; the intrinsic size
        // keeps the image at its original size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        // A no-break space is the single character that the image span covers, from start to start
        // plus one.
        builder.append("\u00a0");
        builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        textView.setText(builder);
        // Returns the same builder that the view was given.
        return builder;
    }
}
