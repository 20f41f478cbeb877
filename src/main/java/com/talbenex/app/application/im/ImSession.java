/*
 * Keeps process-wide IM session state in static fields: the current account, a main-task-launching
 * flag and the status bar notification config. The account and launching setters also pass their
 * values on to NimUIKit and AVChatKit so those kits stay in step, whereas clearAccount resets only
 * the local field.
 */
package com.talbenex.app.application.im;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class ImSession {

    private static String account; // IM账号

    private static boolean mainTaskLaunching;

    /**
     * Only the local copy is nulled; NimUIKit and AVChatKit keep the previous account until
     * setAccount is called again.
     */
    public static void clearAccount() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * Stays null until setNotificationConfig is called; the getter returns the stored reference as
     * is.
     */
    private static StatusBarNotificationConfig notificationConfig;

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setAccount(final String account) {
        ImSession.account = account;
        NimUIKit.setAccount(account);
        AVChatKit.setAccount(account);
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        ImSession.mainTaskLaunching = mainTaskLaunching;
        AVChatKit.setMainTaskLaunching(mainTaskLaunching);
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        ImSession.notificationConfig = notificationConfig;
    }


}
