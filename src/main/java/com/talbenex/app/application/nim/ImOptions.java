/*
 * Builds the options the NIM SDK is initialised with. buildSdkOptions reads the app key from the
 * manifest meta-data and takes the status bar notification config, which is a saved one or a
 * default. Building that config also records it in ImSession as a side effect. SDK storage goes to
 * the directory from getCacheDir, and the thumbnail size is worked out on each call from the given
 * context's screen width.
 */
package com.talbenex.app.application.nim;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.talbenex.app.application.im.ImSession;
import com.talbenex.app.application.ui.guide.WelcomeActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/**
 * 云信 SDK 初始化参数
 */
public class ImOptions {

    /**
     * 云信缓存根目录：外部存储可用时为应用的外部文件目录，否则为内部 files 目录，都在其下的 "nim" 子目录。
     */
    public static String getCacheDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even while the state reads mounted, so this check
        // also covers that case and not only unmounted storage.
        if (base == null) {
            base = context.getFilesDir();
        }
        // For example, a mounted card gives the app's external files path plus "/nim". Without a
        // card it is the internal files path plus "/nim".
        return base.getAbsolutePath() + "/nim";
    }

    public static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.appKey = readAppKey(context);
        options.statusBarNotificationConfig = buildNotificationConfig();
        options.sdkStorageRootPath = getCacheDir(context);
        options.preloadAttach = true;
        // 缩略图边长取屏宽的一半
        options.thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        options.sessionReadAck = true;
        options.animatedImageThumbnailEnabled = true;
        options.asyncInitSDK = true;
        options.reducedIM = false;
        options.checkManifestConfig = false;
        options.enableTeamMsgAck = true;
        options.shouldConsiderRevokedMessageUnreadCount = true;
        return options;
    }

    /**
     * 已保存的配置优先；没有时用默认配置（点击通知进入 WelcomeActivity），并记到 ImSession。
     */
    private static StatusBarNotificationConfig buildNotificationConfig() {
        StatusBarNotificationConfig config = NimConfigManager.getStatusBarConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
            config.ring = true;
            config.vibrate = true;
            config.showBadge = true;
            config.notificationSmallIconId = R.mipmap.kd_new_icon;
        }
        // This is set after the null check, so a saved config also has its tap target replaced by
        // WelcomeActivity.
        config.notificationEntrance = WelcomeActivity.class;
        // The same instance that goes into the SDK options is recorded here, and it is recorded
        // again on each call to buildSdkOptions.
        ImSession.setNotificationConfig(config);
        return config;
    }

    /** manifest meta-data com.netease.nim.appKey；没有时为 null，SDK 会再读 manifest。 */
    private static String readAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                return info.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
