/*
 * Builds the device identifier by trying three sources in turn. Each later step runs only while
 * the result so far is empty, so the first source that yields a value wins.
 */
package com.talbenex.app.application.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talbenex.app.application.i.account.AppPreferences;
import com.netease.nim.uikit.common.util.string.MD5;

/**
 * 广告转化上报用的设备标识（muid），取法同 HttpHelper.gdtReport：
 * IMEI 的 MD5（Android 10 以下且有电话权限）→ OAID 原值 → ANDROID_ID 的 MD5，都取不到时为 null。
 */
public class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    public static String getDeviceId(Context context) {
        String md5 = null;
        // The IMEI is read only below Android 10 and only when READ_PHONE_STATE is granted. Either
        // missing condition falls through to the OAID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                // The hash is lower-cased, so the IMEI and ANDROID_ID results share one hex
                // format.
                md5 = MD5.getStringMD5(imei).toLowerCase();
            }
        }
        if (TextUtils.isEmpty(md5)) {
            // OAID 不做 MD5
            md5 = AppPreferences.getOaid();
        }
        if (TextUtils.isEmpty(md5)) {
            // Any exception from the settings lookup leaves the result as it was, possibly null.
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(androidId)) {
                    md5 = MD5.getStringMD5(androidId).toLowerCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5;
    }
}
