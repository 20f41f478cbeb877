/*
 * Reads and writes per-account IM notification settings in SharedPreferences. Every call resolves
 * the preferences file from the current IM account at call time, so after an account switch the
 * same methods read and write a different file. isNotificationEnabled and isNotifyEnabled read the
 * toggle that setNotifyEnabled writes. The status-bar config round-trips through Gson JSON.
 */
package com.talbenex.app.application.i.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talbenex.app.application.KDApplication;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信消息提醒配置：通知开关与状态栏通知配置，按 IM 账号分别保存。
 */
public class NimConfigManager {

    private static final String KEY_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /** 消息通知是否打开；未设置过时为打开。 */
    public static boolean isNotificationEnabled() {
        // The default is true, so a new account starts with notifications on.
        return getPrefs().getBoolean(KEY_NOTIFY_TOGGLE, true);
    }

    /** 设置页的推送开关，与 isNotificationEnabled 同一个开关。 */
    public static boolean isNotifyEnabled() {
        return isNotificationEnabled();
    }

    public static void setNotifyEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_NOTIFY_TOGGLE, enabled).apply();
    }

    /** 保存过的状态栏通知配置；没有保存过或解析失败时返回 null。 */
    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = getPrefs().getString(KEY_STATUS_BAR_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON is logged and treated as absent, so callers only need a null check.
            return new Gson().fromJson(json, StatusBarNotificationConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        if (config == null) {
            return;
        }
        // notificationEntrance is a Class and cannot be written as JSON; it is set again at start-up.
        Class entrance = config.notificationEntrance;
        // The Class field is cleared only for serialisation, and restored at 841 so the caller's
        // object is left as it was.
        config.notificationEntrance = null;
        String json = new Gson().toJson(config);
        config.notificationEntrance = entrance;
        getPrefs().edit().putString(KEY_STATUS_BAR_CONFIG, json).apply();
    }

    private static SharedPreferences getPrefs() {
        // One file per account. For example, account abc uses NimConfig.abc. A null account maps
        // to the single file named NimConfig.
        String account = AppPreferences.getImAccount();
        return KDApplication.getContext().getSharedPreferences(
                "NimConfig." + (account == null ? "" : account), Context.MODE_PRIVATE);
    }
}
