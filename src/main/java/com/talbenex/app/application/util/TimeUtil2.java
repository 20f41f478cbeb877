/*
 * Converts between millisecond timestamps and text, mostly through DateUtils, and builds relative
 * labels for posts. getTimeDiffText parses both strings to milliseconds and picks the first bucket
 * the difference fits: under a minute, an hour, a day or seven days, or else the publish date.
 * Several methods are other names for formatTime or getTimeDiffText and give identical results.
 */
package com.talbenex.app.application.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 列表里的发布时间 / 评论时间显示。时间戳（毫秒）先转成 "yyyy-MM-dd HH:mm:ss" 字符串，
 * 再与当前时间的字符串比较得出"刚刚 / x分钟前 / x小时前 / x天前"，超过 7 天显示日期 yyyy-MM-dd。
 */
public class TimeUtil2 {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * Bucket bounds in milliseconds; DAY is 86,400,000.
     */
    private static final long DAY = 24 * HOUR;

    private TimeUtil2() {
    }

    /** 当前时间（毫秒） */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** 毫秒时间戳 → "yyyy-MM-dd HH:mm:ss"，0 或负数得到 "" */
    public static String formatTime(long millis) {
        return DateUtils.formatDateTime(millis);
    }

    public static String parseTime(long millis) {
        return formatTime(millis);
    }

    public static String toDateString(long millis) {
        return formatTime(millis);
    }

    /**
     * 时间字符串 → 毫秒。支持 "yyyy-MM-dd HH:mm:ss" 和 ISO 8601 UTC（如 STS 凭证的 "2024-01-01T08:00:00Z"），
     * 为空或无法解析时返回 0。
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Any string that contains "T" is treated as the ISO form. parse reads only up to the
        // seconds, so a trailing "Z" is ignored, and the UTC zone set on the formatter decides the
        // offset.
        if (time.contains("T")) {
            try {
                // A new formatter is created on each call because SimpleDateFormat is not
                // thread-safe.
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return iso.parse(time).getTime();
            } catch (Exception e) {
                return 0;
            }
        }
        return DateUtils.parseToMillis(time);
    }

    /** 是否晚于当前时间 */
    public static boolean isAfterNow(long millis) {
        return millis > now();
    }

    /** "yyyy-MM-dd-HH-mm-ss" → 秒级时间戳，无法解析时返回 0 */
    public static long getTimestamp(String time) {
        // The millisecond result is divided by 1000 and truncated, so 1,700,000,000,999 ms gives
        // 1,700,000,000 s.
        return DateUtils.parseWithFormat("yyyy-MM-dd-HH-mm-ss", time) / 1000;
    }

    /** 按月分目录的前缀，如 "202401/" */
    public static String formatMonth(long millis) {
        return DateUtils.formatMillis(millis, "yyyyMM") + "/";
    }

    /** 会话列表时间：今天 HH:mm，昨天"昨天"，更早 yyyy-MM-dd */
    public static String formatChatTime(long millis) {
        return DateUtils.formatSmartTime(millis, DateUtils.formatDayPattern);
    }

    /**
     * 发布时间与当前时间（两者均为 "yyyy-MM-dd HH:mm:ss"）之差的文字。发布时间为空时返回 ""。
     */
    public static String getTimeDiffText(String publishTime, String nowTime) {
        long publish = DateUtils.parseToMillis(publishTime);
        // A publish time that parses to 0 or less gives "".
        if (publish <= 0) {
            return "";
        }
        // A negative difference, such as a publish time later than nowTime, also falls in the
        // first bucket.
        long diff = DateUtils.parseToMillis(nowTime) - publish;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates: 119,000 ms gives "1分钟前", 25 hours gives "1天前", and
            // exactly seven days falls through to the date.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return DateUtils.formatTimestamp(DateUtils.formatDayPattern, publish);
    }

    public static String getTimeSpanText(String publishTime, String nowTime) {
        return getTimeDiffText(publishTime, nowTime);
    }

    public static String formatRelativeTime(String publishTime, String nowTime) {
        return getTimeDiffText(publishTime, nowTime);
    }

    public static String formatPublishTime(String publishTime, String nowTime) {
        return getTimeDiffText(publishTime, nowTime);
    }

    public static String getPostTime(String publishTime, String nowTime) {
        return getTimeDiffText(publishTime, nowTime);
    }
}
