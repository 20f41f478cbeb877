/*
 * Keeps an EditText's text within its digit limits. After each change, afterTextChanged passes the
 * whole text through limit, which splits it on "~" and trims each piece with limitNumber. If the
 * result differs, the watcher writes it back and moves the cursor back by the number of characters
 * removed. The editing flag covers the nested afterTextChanged that setText triggers.
 */
package com.talbenex.app.application.ui.analytics;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 计算器输入框监听：每个数值最多 integerDigits 位整数、decimalDigits 位小数。
 * 费用类输入框里也会回填 "最小~最大" 区间，所以按 "~" 分段分别限制。
 */
public class DecimalInputWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;
    /** 正在改写输入框，避免 setText 再次进入 */
    private boolean editing;

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is left as is, so clearing the field is never rewritten.
        if (editing || s == null || s.length() == 0) {
            return;
        }
        String text = s.toString();
        String limited = limit(text);
        if (!limited.equals(text)) {
            // setText calls this watcher again synchronously, and the flag makes that nested call
            // return at once.
            editing = true;
            int selection = editText.getSelectionEnd();
            editText.setText(limited);
            // For example, with 3 integer and 2 decimal digits, "1234.567" becomes "123.56", which
            // removes 2 characters. A cursor at 8 moves to 6, clamped to the new length.
            editText.setSelection(Math.max(0, Math.min(selection - (text.length() - limited.length()), limited.length())));
            editing = false;
        }
    }

    private String limit(String text) {
        StringBuilder result = new StringBuilder();
        // -1 keeps a trailing empty part, so "10~" stays while the user types the maximum
        String[] parts = text.split("~", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                result.append('~');
            }
            // Each piece is limited on its own. With 3 integer digits, "1000~20000" becomes
            // "100~200".
            result.append(limitNumber(parts[i]));
        }
        return result.toString();
    }

    private String limitNumber(String number) {
        String intPart = number;
        String decimalPart = null;
        int point = number.indexOf('.');
        if (point >= 0) {
            intPart = number.substring(0, point);
            // a second point is dropped with everything after it
            decimalPart = number.substring(point + 1).replace(".", "");
        }
        // "." 开头补 0，"05" 这样的多余前导 0 去掉
        if (intPart.isEmpty() && decimalPart != null) {
            intPart = "0";
        }
        // A single "0" is kept, so "000" becomes "0" and "05" becomes "5".
        while (intPart.length() > 1 && intPart.startsWith("0")) {
            intPart = intPart.substring(1);
        }
        // Extra integer digits are cut from the end. With a limit of 4, "123456" becomes "1234".
        if (intPart.length() > integerDigits) {
            intPart = intPart.substring(0, integerDigits);
        }
        if (decimalPart == null) {
            return intPart;
        }
        // With no decimals allowed, the point and everything after it go: "3.5" becomes "3".
        if (decimalDigits <= 0) {
            return intPart;
        }
        // For example, "05.1.2" gives integer "5" and decimals "12", so with 2 decimal digits it
        // becomes "5.12".
        if (decimalPart.length() > decimalDigits) {
            decimalPart = decimalPart.substring(0, decimalDigits);
        }
        return intPart + "." + decimalPart;
    }
}
