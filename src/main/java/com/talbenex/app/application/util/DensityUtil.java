/*
 * Converts dp and sp to whole pixels. Every dp method ends in dp2px(Context, float), and a null
 * Context means the system display metrics. All the differently named dp methods are aliases with
 * the same result.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp / sp 转 px。带 Context 的方法用该 Context 的屏幕密度，不带 Context 的用系统密度。
 * 结果都四舍五入到整像素。
 */
public class DensityUtil {

    private DensityUtil() {
    }

    private static float density(Context context) {
        // System resources reflect the device display, not the app's own configuration, so results
        // can differ from a Context's.
        return context == null ? Resources.getSystem().getDisplayMetrics().density
                : context.getResources().getDisplayMetrics().density;
    }

    /** dp 转 px */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel, so 10 dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (dpValue * density(context) + 0.5f);
    }

    /** dp 转 px（系统密度） */
    public static int dp2px(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dpToPxAlt(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPxNoContext(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dp2pxNoContext(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dp2pxRounded(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** 圆角半径（dp）转 px */
    public static int dpToRadius(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int radiusPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** sp 转 px，跟随系统字体缩放 */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so 14 sp at density 3.0 with font scale
        // 1.15 gives 3.45 × 14 = 48.3, which is rounded to 48.
        float scale = context == null ? Resources.getSystem().getDisplayMetrics().scaledDensity
                : context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
