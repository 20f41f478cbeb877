// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A duration in milliseconds as "X天X小时X分钟" (leading zero units left out). */
    public static String parseMillisecone(long millisecond) {
        long ms = Math.max(millisecond, 0);
        long days = ms / DAY;
        long hours = (ms % DAY) / HOUR;
        long minutes = (ms % HOUR) / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /** A past timestamp relative to now: 刚刚 / N分钟前 / N小时前 / N天前 / yyyy-MM-dd. */
    public static String parseMilliseconeAgo(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(time, "yyyy-MM-dd");
    }

    public static String parseMilliseconeAgo(String time) {
        try {
            return parseMilliseconeAgo(Long.parseLong(time.trim()));
        } catch (RuntimeException e) {
            return time;
        }
    }

    public static String getDateFormat(long time) {
        return format(time, "MM月dd日 HH:mm");
    }

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return format(milliseconds, "HH:mm");
        }
        return format(milliseconds, abbreviate ? "MM-dd" : "yyyy-MM-dd HH:mm");
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
