// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/** The pinyin table is not loaded; ASCII text is returned lowercased and other text as is. */
public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    public static boolean validate() {
        return ready;
    }

    public static String getPinYin(String text) {
        return text == null ? "" : text.toLowerCase();
    }

    public static String getLeadingLo(String text) {
        String p = getPinYin(text);
        return p.isEmpty() ? "" : p.substring(0, 1);
    }
}
