/*
 * Sets the launcher icon badge on Huawei and Honor devices by calling the launcher's badge
 * provider. The call carries the app's package and its launcher activity class. Other brands
 * return early, and any failure in the provider call is only logged.
 */
package com.talbenex.app.application.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 桌面图标角标（华为 / 荣耀桌面）。其他品牌的桌面不处理。数量为 0 时清除角标。
 */
public class BadgeManager {

    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private BadgeManager() {
    }

    public static void updateBadge(int count, Context context) {
        if (context == null) {
            return;
        }
        // The brand is lower-cased before comparison, so "HUAWEI" and "Huawei" both match.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        if (!"huawei".equals(brand) && !"honor".equals(brand)) {
            return;
        }
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            // With no launcher activity there is no class name to send, so no badge is set.
            if (component == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", component.getClassName());
            // Negative counts are clamped, so -3 is sent as 0.
            extra.putInt("badgenumber", Math.max(count, 0));
            context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            LogUtils.logVerboseTagged("BadgeManager", "角标设置失败：" + e.getMessage());
        }
    }
}
