// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }

    public static String makeMd5(String source) {
        return MD5.getStringMD5(source);
    }

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Splits seconds into {hh, mm, ss, seconds}; negative input counts as 0. */
    public static String[] secformat(long seconds) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return new String[]{two(h), two(m), two(sec), String.valueOf(s)};
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    public static int counterChars(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return count;
    }
}
