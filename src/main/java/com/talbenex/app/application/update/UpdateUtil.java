/*
 * Reads the installed version name for the context's own package. It returns "" for a null
 * context, a missing version name or a failed lookup.
 */
package com.talbenex.app.application.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本更新工具
 */
public class UpdateUtil {

    /**
     * 当前安装包的 versionName，例如 "2.3.0"；读取失败时返回空字符串。
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no optional package details; versionName is filled in anyway.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
