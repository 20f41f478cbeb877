/*
 * Returns a spannable copy of text in which every case-insensitive match of a keyword is coloured.
 */
package com.talbenex.app.application.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索结果里把关键词标成高亮色（每处出现都标，不区分大小写）。
 */
public class HighlightUtils {

    private HighlightUtils() {
    }

    public static CharSequence highlight(int color, String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        // Both strings are lowercased with Locale.ROOT, so matching ignores case and does not
        // depend on the device language.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            int end = start + lowerKey.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of the last match, so matches never overlap: in "aaa"
            // the keyword "aa" colours only indices 0 to 2.
            start = lowerText.indexOf(lowerKey, end);
        }
        return span;
    }
}
