// Stand-in for Tencent X5 (com.tencent.smtt.sdk): no X5 core is ever loaded; init reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core is always false here. */
        void onViewInitFinished(boolean isX5Core);
    }

    private static TbsListener sTbsListener;
    private static Map<String, Object> sSettings;
    private static boolean sDownloadWithoutWifi;

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        sSettings = settings;
    }

    public static void setDownloadWithoutWifi(boolean flag) {
        sDownloadWithoutWifi = flag;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Version of the QQ-browser mini reader; 0 means it is not present. */
    public static int getMiniQBVersion(Context context) {
        return 0;
    }

    /**
     * Opens a local file with whatever app handles its type. Returns 0 when an app was started, -1 otherwise
     * (including when the platform refuses to share a file:// Uri).
     */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
                                     ValueCallback<String> callback) {
        if (context == null || filePath == null) return -1;
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException | SecurityException | android.os.FileUriExposedException e) {
            return -1;
        }
    }
}
