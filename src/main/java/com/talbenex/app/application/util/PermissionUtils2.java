/*
 * Reports whether the app may show notifications and opens the system screen where that is
 * changed. A null context counts as disabled, and a null activity does nothing.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限：是否已开启，以及打开本应用的通知设置页。
 */
public class PermissionUtils2 {

    private PermissionUtils2() {
    }

    public static boolean isNotificationEnabled(Context context) {
        // areNotificationsEnabled reflects the app-wide switch only, not individual notification
        // channels.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 打开本应用的通知设置；系统不支持时打开应用详情页 */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // The per-app notification action and EXTRA_APP_PACKAGE exist from Android 8.0; older
        // versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
