/*
 * Builds SpannableStrings that carry one foreground-color or one absolute-size span over a
 * character range, and makes a TextView draw in fake bold with anti-aliasing. Indexes that are out
 * of range never throw; the text comes back without the span instead.
 */
package com.talbenex.app.application.util;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class SpannableStringUtils {

    /**
     * 该方法为了兼容老的调用，不建议使用，新项目使用 {@link #colorSpanToEnd(String, int, int)}
     * to {@link String#length()}
     *
     * @param value
     * @param start
     * @param color
     * @return
     */
    @Deprecated
    public static SpannableString colorSpan(String value, int start, int end, int color) {
        return SpannableStringUtils.createColorSpan(value, start, end, color);
    }

    /**
     * @param value
     * @param start
     * @param color
     * @return
     */
    public static SpannableString colorSpanToEnd(String value, int start, int color) {
        // Both null and "" give an empty result, so value.length() below never sees null.
        if (TextUtils.isEmpty(value)) {
            return new SpannableString("");
        }
        // A start past the end of the text leaves the string uncolored rather than throwing.
        return createColorSpan(value, start, value.length(), color);
    }

    public static SpannableString createColorSpan(String value, int start, int end, int color) {
        if (null == value) {
            value = "";
        }
        SpannableString spannableString = new SpannableString(value);
        // ForegroundColor
        if (end >= start && end <= value.length() && start >= 0) {
            // The span is added only when 0 <= start <= end <= length; for "abc" with start 1 and
            // end 5 the plain text is returned. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted
            // at either edge outside the span.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 创建一个指定大小的SpannableString
     *
     * @param value
     * @param start
     * @param end
     * @param size
     * @param dp
     * @return Spannable
     */
    public static SpannableString createSizeSpan(String value, int start, int end, int size, boolean dp) {
        if (null == value) {
            value = "";
        }
        SpannableString spannableString = new SpannableString(value);
        // AbsoluteSizeSpan
        if (end >= start && end <= value.length() && start >= 0) {
            // size is read as pixels unless dp is true, in which case AbsoluteSizeSpan treats it
            // as density-independent pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(size, dp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 字体加粗显示
     *
     * @param tv
     */
    public static void applyBoldAntiAlias(TextView tv) {
        if (tv == null) {
            return;
        }

        // setPaintFlags replaces the whole flag set, so any other paint flag, such as underline,
        // is cleared; the paint's own flags and fake-bold setting are then set as well.
        tv.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        tv.getPaint().setFakeBoldText(true);
    }

}
