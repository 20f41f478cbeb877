/*
 * Rate-limits an action app-wide: tryAcquire grants at most one pass per 1000 ms. One static
 * timestamp is shared by every caller.
 */
package com.talbenex.app.application.util;

import android.content.Context;

public class ClickThrottle {

    private static long lastThrottleTime;
    private static final int THROTTLE_INTERVAL_MS = 1000;

    public static boolean tryAcquire(Context ctx) {
        boolean acquired = false;
        try {
            long now = System.currentTimeMillis();
            // A negative difference also grants, so the gate reopens if the clock moves backwards.
            if (now - lastThrottleTime >= THROTTLE_INTERVAL_MS || now - lastThrottleTime < 0) { // 保证了首次一定执行
                lastThrottleTime = now;
                acquired = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acquired;
    }
}
