// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): upper-case pinyin of Chinese characters via ICU's Han-Latin transliterator.
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

/**
 * Each Chinese character becomes its most common reading in upper case without tones (e.g. 北京 -> BEIJING); other
 * characters are kept as they are. Where ICU transliteration is not available (Android below API 29) only the first
 * letter of the reading is given, found from the character's place in GB2312 order.
 */
public final class Pinyin {
    private static final int[] GB_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private static Object transliterator;
    private static boolean transliteratorTried;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return (c >= '\u4E00' && c <= '\u9FA5') || c == '\u3007';
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        if (c == '\u3007') return "LING";
        String viaIcu = transliterate(String.valueOf(c));
        if (viaIcu != null && !viaIcu.isEmpty()) return viaIcu;
        return firstLetter(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && separator != null) sb.append(separator);
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    private static synchronized String transliterate(String s) {
        if (!transliteratorTried) {
            transliteratorTried = true;
            try {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
            } catch (Throwable t) {
                transliterator = null;
            }
        }
        if (transliterator == null) return null;
        try {
            return ((android.icu.text.Transliterator) transliterator).transliterate(s).trim();
        } catch (Throwable t) {
            return null;
        }
    }

    private static String firstLetter(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length == 2) {
                int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) return String.valueOf(GB_LETTERS[i]);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return String.valueOf(c);
    }
}
