/*
 * A single static check that reports whether the device currently has a connected active network.
 */
package com.talbenex.app.application.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态判断
 */
public class ConnectivityManage {

    /**
     * 当前是否有可用的网络连接；context 为 null 或拿不到系统服务时按无网络处理。
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The service is looked up through the application context rather than the caller's
        // context.
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network is reported only when an active network exists and is connected. A connecting
        // network counts as unavailable.
        return info != null && info.isConnected();
    }
}
