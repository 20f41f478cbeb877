// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.ImCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: init records options and auto-logs in with a complete LoginInfo. */
public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImCore.get().init(context, info, options);
    }

    /**
     * Initializes at once here, and initSDK below does nothing, unlike the SDK, where config only
     * pre-initializes and initSDK completes startup.
     */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        init(context, info, options);
    }

    public static void initSDK() {
    }

    public static <T> T getService(Class<T> clazz) {
        return ImCore.get().getService(clazz);
    }

    public static StatusCode getStatus() {
        return ImCore.get().getStatus();
    }

    public static String getCurrentAccount() {
        return ImCore.get().getAccount();
    }

    public static void toggleNotification(boolean on) {
        ImCore.get().setNotificationEnabled(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImCore.get().setNotificationConfig(config);
    }

    public static Context getContext() {
        return ImCore.get().getContext();
    }

    public static SDKOptions getSdkOptions() {
        return ImCore.get().getOptions();
    }
}
