package com.talbenex.app.application.util;

/**
 * 点击事件防重复辅助类
 */
public class ClickGuard {

    /**
     * -1 is the id isFastClick uses, so plain calls are throttled against each other.
     */
    private static int lastButtonId = -1;
    private static long lastClickTime;

    private static long minIntervalMs = 1000;

    /**
     * 判断是否快速点击
     * <p>
     * <br/>
     * <ul>
     * <li>判断本次点击事件与上一次点击事件的时间差</li>
     * </ul>
     * </p>
     *
     * @return 如果{@code true}说明快速点击，否则{@code false}说明点击有效
     */
    public static boolean isFastClick() {
        return checkFastClick(-1, minIntervalMs);
    }

    /**
     * 判断是否快速点击
     * <p>
     * <br/>
     * <ul>
     * <li>判断本次点击事件与上一次点击事件的时间差</li>
     * <li>判断是否为同一个按钮</li>
     * </ul>
     * </p>
     *
     * @return 如果{@code true}说明快速点击，否则{@code false}说明点击有效
     */
    public static boolean isFastClickOnButton(int buttonId) {
        return checkFastClick(buttonId, minIntervalMs);
    }

    public static boolean checkFastClick(int id, long diff) {
        long nowTime = System.currentTimeMillis();
        long times = nowTime - lastClickTime;
        // A different id always passes and becomes the new reference. lastClickTime > 0 lets the
        // very first click pass. Rejected clicks leave the time unchanged, so the interval counts
        // from the last accepted click.
        if (lastButtonId == id && lastClickTime > 0 && times < diff) {
            LogUtils.logWarnTagged("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = nowTime;
        lastButtonId = id;
        return false;
    }
}
