package com.kd.utils.common;

import android.os.SystemClock;
import android.util.Log;

/** Hook called when a network request has answered successfully; remembers when that last happened. */
public final class RequestHelper {

    private static volatile long sLastResponseAt;

    private RequestHelper() {
    }

    public static void onResponse() {
        sLastResponseAt = SystemClock.elapsedRealtime();
        Log.d("RequestHelper", "response at " + sLastResponseAt);
    }
}
