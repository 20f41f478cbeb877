/*
 * Formats, parses, compares and shifts dates held as strings or millisecond timestamps, and each
 * call builds its own SimpleDateFormat. Failures are absorbed rather than thrown: parsers fall
 * back to 0, to a Calendar at the current time or to the format pattern. Formatters return an
 * empty string for timestamps that are not positive, so convertDateFormat turns unparseable input
 * into an empty string. The only shared state is the last-click time used by isClickAllowed.
 */
package com.talbenex.app.application.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具类
 */
public final class DateUtils {

    public static final String formatSecondPattern = "yyyy-MM-dd HH:mm:ss";

    public static final String formatMillisPattern = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String formatMinutePattern = "yyyy-MM-dd HH:mm";

    public static final String formatHourPattern = "yyyy-MM-dd HH";

    public static final String formatHourZeroPattern = "yyyy-MM-dd HH:00";

    public static final String formatDayPattern = "yyyy-MM-dd";

    public static final String formatMonthPattern = "yyyy-MM";

    public static final String formatMonthDayPattern = "MM-dd";

    public static final String formatTimePattern = "HH:mm:ss";

    public static final String formatHourMinutePattern = "HH:mm";

    /**
     * Minimum gap in milliseconds between two allowed clicks.
     */
    private static final int clickIntervalMillis = 2000;

    /**
     * Written on every isClickAllowed call, not only on allowed ones.
     */
    private static long lastClickMillis;

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 距上次调用是否已超过间隔时间
     */
    public static boolean isClickAllowed() {
        final long now = System.currentTimeMillis();
        // lastClickMillis is updated even when a call is refused. Calls at 0, 1500 and 3000 ms
        // therefore allow only the first, because each later call is measured from the refused one
        // before it.
        final boolean isAllowed = (now - lastClickMillis) >= clickIntervalMillis;
        lastClickMillis = now;
        return isAllowed;
    }

    /**
     * 比较两个日期的大小
     *
     * @param startTime
     * @param endTime
     * @return 1:beginDate>endDate -1:beginDate<endDate 0:else
     */
    public static int compareDates(final String startTime, final String endTime) {
        return compareDatesWithFormat(startTime, endTime, "yyyy-MM-dd");
    }

    /**
     * 比较两个日期的大小
     *
     * @param startTime
     * @param endTime
     * @return 1:beginDate>endDate -1:beginDate<endDate 0:else
     */
    public static int compareDatesWithFormat(final String startTime, final String endTime, final String format) {

        DateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        int rt = 0;
        try {
            Date date1 = df.parse(startTime);
            Date date2 = df.parse(endTime);
            // Date.compareTo yields -1, 0 or 1. A ParseException on either string leaves rt at 0,
            // the same result as equal dates.
            rt = date1.compareTo(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rt;
    }

    public static String formatSmartTime(final long pTime, final String pDefaultFormat) {
        // Negative input returns null. A value of 0 passes on to formatTimestamp, which returns an
        // empty string for it.
        if (pTime < 0) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(pTime);

        // 取今天零点作为比较基准
        Calendar compareCal = Calendar.getInstance();
        // Today's midnight is the boundary: any time at or after it counts as today and prints as
        // HH:mm.
        compareCal.set(Calendar.HOUR_OF_DAY, 0);
        compareCal.set(Calendar.MINUTE, 0);
        compareCal.set(Calendar.SECOND, 0);

        // compareTo returns 1 when the baseline is later, meaning pTime falls before today.
        // Stepping back one day then separates yesterday from older times: at noon today, 23:00
        // yesterday gives "昨天", while two days ago uses pDefaultFormat.
        switch (compareCal.compareTo(cal)) {
            case 1:
                compareCal.add(Calendar.DATE, -1);
                switch (compareCal.compareTo(cal)) {
                    case 1:
                        return formatTimestamp(pDefaultFormat, pTime);
                    default:
                        return "昨天";

                }
            default:
                return formatTimestamp("HH:mm", pTime);
        }
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateTime() {
        return formatMillis(currentMillis(), formatSecondPattern);
    }

    public static String getCurrentDate(@NonNull final String format) {
        return formatMillis(currentMillis(), format);
    }

    /**
     * Uses the default locale. If parsing fails, the returned Calendar still holds the current
     * time.
     */
    public static Calendar parseCalendar(String s, String formatter) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    public static String addToDate(String date, String format, int dateType, int n) {
        // Starts as the format pattern itself, so that pattern is returned if parsing or adding
        // fails.
        String result = format;

        try {
            Calendar calendar = new GregorianCalendar();

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            calendar.setTime(sdf.parse(date));
            // dateType is a Calendar field constant such as Calendar.DATE, and a negative n moves
            // backwards.
            calendar.add(dateType, n);

            result = sdf.format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 判断两个毫秒时间戳相差是否超过24小时
     *
     * @param date1
     * @param date2
     * @return
     */
    public static Boolean isMoreThanOneDayApart(final String date1, final String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both arguments are millisecond timestamps written as strings. A non-numeric one throws
        // NumberFormatException here, outside the try.
        String dateTime1 = sdf.format(Long.parseLong(date1));
        String dateTime2 = sdf.format(Long.parseLong(date2));
        // 时间格式
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        // 时间转换
        try {
            // Formatting and then re-parsing drops the milliseconds, so the difference is measured
            // in whole seconds.
            dt1 = df.parse(dateTime1);
            dt2 = df.parse(dateTime2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // 获取相差毫秒数
        long diff = Math.abs(dt1.getTime() - dt2.getTime());
        // 计算相差小时数
        long hour = diff / (60 * 60 * 1000);
        LogUtils.logVerbose("打印时间差值---" + hour);
        // 判断相差小时要大于24
        if (diff > 24L * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }
    // ---------------------------------------- Time Format ----------------------------------------


    public static String formatMillis(final long millis, @NonNull final String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(millis));
    }

    public static String formatDateTime(long time) {
        return formatTimestamp(formatSecondPattern, time);
    }

    public static String formatTimestamp(final String format, final long timestamp) {
        // Zero and negative timestamps both yield an empty string, so the 0 that parseWithFormat
        // returns on failure renders as blank.
        if (timestamp <= 0) {
            return "";
        }

        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            return sf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String convertDateFormat(final String inFormat, final String inputDate, final String outFormat) {
        long timestamp = parseWithFormat(inFormat, inputDate);
        return formatTimestamp(outFormat, timestamp);
    }

    public static long parseToMillis(final String inputDate) {
        return parseWithFormat(formatSecondPattern, inputDate);
    }

    public static long parseWithFormat(final String format, final String inputDate) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        long timestamp = 0;
        // Empty or null input returns 0 without parsing, and a ParseException also leaves the
        // result at 0.
        if (TextUtils.isEmpty(inputDate)) {
            return 0;
        }
        try {
            timestamp = sf.parse(inputDate).getTime();
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
