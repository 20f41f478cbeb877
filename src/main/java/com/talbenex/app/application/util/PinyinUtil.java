/*
 * Turns a pinyin string into its uppercase first letter for grouping city lists.
 */
package com.talbenex.app.application.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 城市列表分组用：拼音的首字母（大写）。不是字母开头时归到 "#"，空拼音返回 ""。
 */
public class PinyinUtil {

    private PinyinUtil() {
    }

    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin) || pinyin.trim().isEmpty()) {
            return "";
        }
        String first = pinyin.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        // Leading spaces are trimmed first, so " beijing" gives "B", and "1hao" gives "#".
        return first.matches("[A-Z]") ? first : "#";
    }
}
