/*
 * Static string helpers for number and date formatting, null-tolerant comparison and emptiness
 * tests, case and full-width/half-width conversion, masking of phone-like digits, and two fixed
 * lists of sample notice texts. Several helpers return null or empty input unchanged. The number
 * and date formatters, removeWhitespace and trimTrailingZeros expect a non-null, well-formed
 * argument and throw otherwise. maskPhone first asks InputValidator whether a value qualifies and
 * only then applies phoneRegex with phoneMaskReplacement.
 */
package com.talbenex.app.application.util;

import android.os.Bundle;

import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>字符串操作辅助类</p>
 *
 */
public final class StringUtils {

    /**
     * <p>区号（3位） + 组合（4位） + 后4位的手机号中间4位为：*。</p>
     * RegEx:"(\d{3})\d{4}(\d{4})"
     *
     */
    public static final String phoneMaskReplacement = "$1****$2";
    /**
     * Group 1 keeps three digits, the next four are dropped, and group 2 keeps four more; with
     * phoneMaskReplacement the run 12345678901 becomes 123****8901.
     */
    public static final String phoneRegex = "(\\d{3})\\d{4}(\\d{4})";

    /**
     * Throwing stops instances from being created even through reflection; every member is static.
     */
    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /*
     * 方法描述：千分位分隔符
     * @param 2775.569
     * @return 2,776
     */
    public static String formatWithThousandsSeparator(String nStr){
        DecimalFormat df = new DecimalFormat();
        String ret;
        df.applyPattern("#,###");
        // DecimalFormat rounds half-even, so 2775.569 and 2775.5 both give "2,776" while 2774.5
        // gives "2,774". The separator comes from the default locale. Non-numeric text throws
        // NumberFormatException and null throws NullPointerException from parseDouble.
        ret = df.format(Double.parseDouble(nStr));
        return ret;
    }
    /*
    * 方法描述：一位小数点
    * @param 2775.113
    * @return 2775.1
    */
    public static String formatOneDecimal(String nStr){
        DecimalFormat df = new DecimalFormat();
        String ret;
        df.applyPattern("##0.0");
        // "##0.0" always prints one decimal and at least one integer digit: 3 gives "3.0", and
        // 0.25 gives "0.2" under half-even rounding.
        ret = df.format(Double.parseDouble(nStr));
        return ret;
    }

    /**
     * 将Bundle内容提取出来转换为String返回
     *
     * @param bundle bundle
     * @return bundle string
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder string = new StringBuilder();
        // Each entry becomes "key=>value" plus a newline. An empty Bundle gives "", unlike the
        // literal "null" returned for a null one.
        for (String key : bundle.keySet()) {
            string.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return string.toString();
    }


    /**
     * <p>比较两个CharSequence，判断内容是否一样。</p>
     * <p>此函数使用null-safe算法。
     * <ul>
     * <li>两个都为{@code null}时，返回{@code true}</li>
     * <li>一个为null另一个不为时，返回{@code false}</li>
     * </ul>
     *
     * @param cs1 要比较的第一个CharSequence，可以为{@code null}
     * @param cs2 要比较的第二个CharSequence，可以为{@code null}
     * @return {@code true}表示相等，{@code false}表示不等。
     */
    public static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        // The same reference, including both being null, counts as equal without reading any
        // content.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        final int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals. Other CharSequence types fall through to the char-by-char
        // loop, so a String and a StringBuilder holding the same text compare equal.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 不区分大小写比较两个字符串是否相等
     * <p>
     * <pre>
     *     StringUtils.equalsIgnoreCaseSafe(null, null)   			=   true
     *     StringUtils.equalsIgnoreCaseSafe(null, "abc")   		=   false
     *     StringUtils.equalsIgnoreCaseSafe("abc", null)   		=   false
     *     StringUtils.equalsIgnoreCaseSafe("abc", "ABC")   		=   true
     *     StringUtils.equalsIgnoreCaseSafe("abc", "abc")   		=   true
     * </pre>
     *
     * @param src  要比较的源字符串
     * @param dest 要比较的字符串
     */
    public static boolean equalsIgnoreCaseSafe(String src, String dest) {
        // equalsIgnoreCase returns false for a null argument, so a null dest can match only a null
        // src.
        return src == null ? dest == null : src.equalsIgnoreCase(dest);
    }

    /**
     * 生成指定长度的随机字符串（字母和数字）
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 62 letters and digits; a length of 0 or
            // less skips the loop and returns "".
            buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }

    /**
     * <p>判断一个字符串是否为空。</p>
     * <p>null引用为空，长度为0的也为空。</p>
     * <pre>
     *   StringUtils.isEmpty(null)      = true
     *   StringUtils.isEmpty("")        = true
     *   StringUtils.isEmpty(" ")       = false
     *   StringUtils.isEmpty("bob")     = false
     *   StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param strs 要测试的字符串
     * @return 是则返回{@code true}，否则返回{@code false}
     */
    public static boolean isEmpty(final CharSequence strs) {
        return strs == null || strs.length() == 0;
    }

    /**
     * <p>判断一个字符串是否只由空白字符组成。</p>
     * <p>null引用为空，只含空白字符的也为空。</p>
     * <pre>
     *   StringUtils.isBlank(null)      = true
     *   StringUtils.isBlank("")        = true
     *   StringUtils.isBlank(" ")       = true
     *   StringUtils.isBlank("bob")     = false
     *   StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param strs 要测试的字符串
     * @return 是则返回{@code true}，否则返回{@code false}
     */
    public static boolean isBlank(String strs) {
        if (strs == null) {
            return true;
        }
        // Uses Character.isWhitespace, which differs from the trim in isTrimmedEmpty: the
        // ideographic space U+3000 counts as blank here but survives trim.
        for (int i = 0, len = strs.length(); i < len; i++) {
            if (!Character.isWhitespace(strs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>检查一个字符串在空格trim后是否为空。</p>
     * <p>null引用被视为空，trim后长度为0的字符串也被视为空。</p>
     * <pre>
     *   StringUtils.isTrimmedEmpty(null)      = true
     *   StringUtils.isTrimmedEmpty("")        = true
     *   StringUtils.isTrimmedEmpty(" ")       = true
     *   StringUtils.isTrimmedEmpty("bob")     = false
     *   StringUtils.isTrimmedEmpty("  bob  ") = false
     * </pre>
     *
     * @param str 要测试的字符串，可以为{@code null}
     * @return 是则返回{@code true}，否则返回{@code false}
     */
    public static boolean isTrimmedEmpty(final String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 获取字符序列的长度
     *
     * @param cs 要获取长度的字符序列，可为 {@code null}
     * @return 字符序列的长度；若cs为 {@code null}，则返回 {@code 0}
     */
    public static int getLength(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }


    /**
     * 方法描述：连接该列表元素的文本用"|"，用于显示文本
     *
     * @param string_list 示例(["one", "two", "three"]):
     *                    one | two | three
     */
    public static String joinWithSeparator(List<String> string_list) {
        // A null list gives null and an empty list gives ""; null items print as "null". Example:
        // ["a","b"] gives "a | b".
        if (string_list == null)
            return null;
        StringBuilder buf = new StringBuilder();
        boolean first = true;
        for (String item : string_list) {
            // The flag puts the separator before every item except the first, so there is none at
            // either end.
            if (first) {
                first = false;
            } else {
                buf.append(" | ");
            }
            buf.append(item);
        }
        return buf.toString();
    }

    /**
     * * 方法描述：首字母小写
     * * @param string
     * * @return
     * * @see StringUtils#decapitalize
     */
    public static String decapitalize(String string) {
        // Only an uppercase first char is changed, and null or empty input comes back as is.
        if (isEmpty(string) || !Character.isUpperCase(string.charAt(0))) {
            return string;
        }
        char[] chars = string.toCharArray();
        // Adds the ASCII gap between the cases: 'A' (65) becomes 'a' (97).
        chars[0] = (char) (chars[0] + 32);
        return String.valueOf(chars[0]) + string.substring(1);
    }

    /**
     * 手机号中间4位替换为*，不是手机号时原样返回
     *
     * @param phone
     * @return
     */
    public static final String maskPhone(String phone) {
        // Values that InputValidator rejects come back unchanged; accepted ones have every match
        // of phoneRegex masked.
        if (!InputValidator.isPhoneNumber(phone)) {
            return phone;
        }
        return phone.replaceAll(phoneRegex, phoneMaskReplacement);
    }

    /*
     * 去除空格回车换行码
     * @param str
     * @return
     * */
    public static String removeWhitespace(String str) {
        // \\s* already covers tab, CR and LF, so all whitespace is removed: "a b\n c" gives "abc".
        // A null str throws NullPointerException at matcher.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 方法描述：反转字符串
     * * @param string
     * * @return
     * * @see StringUtils#reverse
     */
    public static String reverse(String string) {
        int strLen = getLength(string);
        if (strLen <= 1) return string;
        // mid = length / 2 pairs are swapped from the ends inward. For "abcde", mid is 2, so 0↔4
        // and 1↔3 are swapped, 'c' stays, and the result is "edcba". Null and one-char strings
        // return at once.
        int mid = (strLen >> 1);
        char[] chars = string.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[strLen - i - 1];
            chars[strLen - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 方法描述：去除小数尾部多余的“0”
     * * @param string
     * * @return
     * * @see StringUtils#trimTrailingZeros
     */

    public static String trimTrailingZeros(String string) {
        // Only strings with a '.' after the first char are trimmed, so "100" keeps its zeros.
        // "12.500" gives "12.5", and "3.00" gives "3." and then "3". A null string throws.
        if (string.indexOf(".") > 0) {
            // 去掉多余的0
            string = string.replaceAll("0+?$", "");
            // 如最后一位是.则去掉
            string = string.replaceAll("[.]$", "");
        }
        return string;
    }

    /**
     * 方法描述：全角转半角
     * * @param string
     * * @return
     * * @see StringUtils#toHalfWidth
     */
    public static String toHalfWidth(String string) {
        if (isEmpty(string)) return string;
        char c[] = string.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            // U+3000 (ideographic space) maps to a space, and U+FF01..U+FF5E shift down by 0xFEE0
            // to ASCII '!'..'~', so U+FF21 becomes 'A'; every other char is kept.
            if (c[i] == '\u3000')
                c[i] = ' ';
            else if ('\uFF01' <= c[i] && c[i] <= '\uFF5E')
                c[i] -= 0xfee0;
            else
                c[i] = c[i];
        }
        return new String(c);
    }

    /*
     * 方法描述：取日期指定格式
     * @param String "20070223"
     * @return String 2007-02-23
    */
    public static String formatDateHyphen(String nStr) {
        if (isEmpty(nStr)) return nStr;
        String ret;
        // Needs at least 8 chars or substring throws StringIndexOutOfBoundsException. "20070223"
        // gives "2007-02-23", and anything after the eighth char is dropped.
        ret = nStr.substring(0, 4) + "-" + nStr.substring(4, 6) + "-" + nStr.substring(6, 8);
        return ret;
    }

    /**
     * 方法描述：中间部分变*（3-6）
     * * @param string
     * * @return
     * * @see StringUtils#maskMiddle
     */
    public static String maskMiddle(String string) {
        if (isEmpty(string)) return string;
        char c[] = string.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            // Indexes 3 through 6 become '*': "abcdefghij" gives "abc****hij", "abcde" gives
            // "abc**", and strings of 3 chars or fewer are unchanged.
            if (2 < i && i < 7)
                c[i] = '*';
            else
                c[i] = c[i];
        }
        return new String(c);
    }

    /**
     * 方法描述：半角转全角
     * * @param string
     * * @return
     * * @see StringUtils#toFullWidth
     */
    public static String toFullWidth(String string) {
        if (isEmpty(string)) return string;
        char c[] = string.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            // This is the inverse of toHalfWidth: a space becomes U+3000, and ASCII '!'..'~' shift
            // up by 0xFEE0, so 'A' becomes U+FF21.
            if (c[i] == ' ')
                c[i] = '\u3000';
            else if ('!' <= c[i] && c[i] <= '~')
                c[i] += 0xfee0;
            else
                c[i] = c[i];
        }
        return new String(c);
    }

    /**
     * 方法描述：去除字符串-
     * * @param string
     * * @return
     * * @see StringUtils#removeHyphens
     */
    public static String removeHyphens(String string) {
        if (isEmpty(string)) return string;
        // A literal, non-regex replace removes every '-': "2007-02-23" gives "20070223".
        return string.replace("-", "");
    }

    /**
     * 方法描述：首字母大写
     * * @param string
     * * @return
     * * @see StringUtils#capitalize
     */
    public static String capitalize(String string) {
        // Only a lowercase first char is changed, and null or empty input comes back as is.
        if (isEmpty(string) || !Character.isLowerCase(string.charAt(0))) {
            return string;
        }
        char[] chars = string.toCharArray();
        // Subtracts the ASCII gap between the cases: 'a' (97) becomes 'A' (65).
        chars[0] = (char) (chars[0] - 32);
        return String.valueOf(chars[0]) + string.substring(1);
    }

    /**
     * null转为空字符串
     *
     * @param s
     * @return
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 方法描述：恒等于
     *
     * @param orgUrl
     * @return
     */
    public static String identity(String orgUrl) {
        // Returns the argument itself, including null.
        return orgUrl;
    }

    /**
     * Builds a new mutable list of 20 fixed sample notices on each call, so a caller can change
     * its copy without affecting later calls.
     */
    public static final ArrayList<String> getFeeListNotices() {
        /********获取费用清单模拟数据**********/
        final ArrayList<String> tempSampleTexts = new ArrayList<String>();
        tempSampleTexts.add("9分钟前155****8488获取了费用清单");
        tempSampleTexts.add("13分钟前133****4950获取了费用清单");
        tempSampleTexts.add("29分钟前137****9912获取了费用清单");
        tempSampleTexts.add("2分钟前152****3654获取了费用清单");
        tempSampleTexts.add("19分钟前152****7946获取了费用清单");
        tempSampleTexts.add("25分钟前188****9195获取了费用清单");
        tempSampleTexts.add("7分钟前187****9754获取了费用清单");
        tempSampleTexts.add("46分钟前187****9754获取了费用清单");
        tempSampleTexts.add("1小时前150****8586获取了费用清单");
        tempSampleTexts.add("5小时前183****9120获取了费用清单");
        tempSampleTexts.add("15分钟前152****7794获取了费用清单");
        tempSampleTexts.add("8小时前183****9120获取了费用清单");
        tempSampleTexts.add("43分钟前183****9120获取了费用清单");
        tempSampleTexts.add("1小时前139****1972获取了费用清单");
        tempSampleTexts.add("30分钟前135****3964获取了费用清单");
        tempSampleTexts.add("26分钟前183****9898获取了费用清单");
        tempSampleTexts.add("1小时前131****5805获取了费用清单");
        tempSampleTexts.add("16分钟前137****3035获取了费用清单");
        tempSampleTexts.add("41分钟前181****1829获取了费用清单");
        tempSampleTexts.add("3小时前186****1576获取了费用清单");
        return tempSampleTexts;
    }

    /**
     * Same contract as getFeeListNotices: each call returns a fresh list of 20 fixed sample
     * strings.
     */
    public static final ArrayList<String> getDiscountNotices() {
        /********优惠政策模拟数据**********/
        final ArrayList<String> tempSampleTexts = new ArrayList<String>();
        tempSampleTexts.add("9分钟前 刘先生 获取了优惠政策");
        tempSampleTexts.add("13分钟前 何女士 获取了优惠政策");
        tempSampleTexts.add("29分钟前 周先生 获取了优惠政策");
        tempSampleTexts.add("2分钟前 吴女士 获取了优惠政策");
        tempSampleTexts.add("19分钟前 王先生 获取了优惠政策");
        tempSampleTexts.add("25分钟前 李先生 获取了优惠政策");
        tempSampleTexts.add("7分钟前 孙女士 获取了优惠政策");
        tempSampleTexts.add("46分钟前 张先生 获取了优惠政策");
        tempSampleTexts.add("1小时前 徐先生 获取了优惠政策");
        tempSampleTexts.add("5小时前 赵先生 获取了优惠政策");
        tempSampleTexts.add("15分钟前 李女士 获取了优惠政策");
        tempSampleTexts.add("8小时前 何先生 获取了优惠政策");
        tempSampleTexts.add("43分钟前 周先生 获取了优惠政策");
        tempSampleTexts.add("1小时前 吴先生 获取了优惠政策");
        tempSampleTexts.add("30分钟前 王先生 获取了优惠政策");
        tempSampleTexts.add("26分钟前 李女士 获取了优惠政策");
        tempSampleTexts.add("1小时前 孙先生 获取了优惠政策");
        tempSampleTexts.add("16分钟前 张先生 获取了优惠政策");
        tempSampleTexts.add("41分钟前 徐女士 获取了优惠政策");
        tempSampleTexts.add("3小时前 吴先生 获取了优惠政策");
        return tempSampleTexts;
    }

    /**
     * 金额显示：千分位，最多两位小数，去掉末尾的 0，如 "12345.50" → "12,345.5"。
     */
    public static String formatNumber(String nStr) {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("#,##0.##");
        // "#,##0.##" groups by threes and keeps at least one integer digit and up to two decimals,
        // with no trailing zeros: "7" gives "7" and "0.004" gives "0". Bad input throws as in the
        // other formatters.
        return df.format(Double.parseDouble(nStr));
    }
}
