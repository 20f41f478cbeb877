/*
 * Limits numeric text in the given EditText as it is typed: at most two digits after the point, no
 * bare point, no leading zero before another digit, and a value no higher than 9999. Corrections
 * call setText on the field from inside the callbacks, which runs the callbacks again on the
 * corrected text. beforeTextChanged records the old length and onTextChanged the start of the
 * change, so afterTextChanged can work out which inserted characters to remove.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtils;

/**
 * 编辑框监听
 *
 */

public class DecimalTextWatcher implements TextWatcher {

    private int maxValue;

    private Context context;

    private EditText editText;

    public DecimalTextWatcher(EditText editText, int maxValue, Context context) {
        this.maxValue = maxValue;
        this.editText = editText;
        this.context = context;
    }

    int previousLength;

    int changeStart = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        changeStart = start;

        if (s.toString().contains(".")) {
            // Cuts digits past the second decimal place: "3.145" has three after the point at
            // index 1, so it becomes "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText("");
            ToastUtils.showToast("输入不合法");
        }

        // A leading zero followed by anything but a point collapses to just "0": "05" becomes "0",
        // while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // 数值超过9999时，删除本次输入中多出的字符

        Log.e("此时你已经输入了", "" + s.length());

        int length = s.length();
        if (!StringUtils.isEmpty(s.toString())) {
            if (s.toString().equals(".")) {
                ToastUtils.showToast("输入不合法");
                editText.setText("");
            } else {
                float value = Float.parseFloat(s.toString());
                if (value > 9999) {

                    // Deletes the inserted characters beyond the four that fit. With the field
                    // empty, pasting "12345" gives changeStart 0, rangeLength 5 and index max(0,
                    // 0+5-1) = 4, so "5" is removed, leaving "1234". Typing "5" after "9999" gives
                    // index max(4, 4) = 4, restoring "9999".
                    int rangeLength = length - previousLength;

                    int index = Math.max(rangeLength > 0 ? changeStart : 0, changeStart + rangeLength - (length - 4));

                    Editable editable = s.delete(index, changeStart + rangeLength);

                    String str = editable.toString();
                    editText.setText(str);

                    editText.setSelection(index);
                }
            }
        }
    }
}
