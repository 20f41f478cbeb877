/*
 * Colours the first occurrence of a fixed keyword in a TextView's current text, replacing that
 * text with a spannable copy.
 */
package com.talbenex.app.application.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 提示文字里"顾问"一词标成主题蓝（#287CFA），提示用户可以找顾问。
 */
public class TextViewUtils {

    private static final String KEYWORD = "顾问";

    private TextViewUtils() {
    }

    public static void formatTips(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        String text = textView.getText().toString();
        int start = text.indexOf(KEYWORD);
        // Text without the keyword is left as it is; when there is a match, only the first
        // occurrence is coloured.
        if (start < 0) {
            return;
        }
        // The copy is built from toString(), so any spans already on the text are dropped.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#287CFA")), start, start + KEYWORD.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
