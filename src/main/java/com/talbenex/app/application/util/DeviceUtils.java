/*
 * Collects device identifiers for requests, each from one source: the push SDK, stored preferences
 * or the telephony service. Nulls and failures come back as empty strings. The exception is
 * getDeviceId, which creates and stores its own value on first use. That id is kept through the
 * AppPreferences imei getter and setter, separately from the telephony value that getImei returns.
 */
package com.talbenex.app.application.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.talbenex.app.application.i.account.AppPreferences;

import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

/**
 * 设备标识：推送 token、设备号、OAID、IMEI。取不到时返回空串，不抛异常。
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** 推送 token：极光推送的 registration id */
    public static String getDeviceToken(Context context) {
        String id = JPushInterface.getRegistrationID(context);
        // A null registration id becomes "" instead of null.
        return id == null ? "" : id;
    }

    /**
     * 设备号：首次调用时生成一个随机 id 并保存，之后一直返回同一个值（卸载重装后才变）。
     */
    public static synchronized String getDeviceId(Context context) {
        String id = AppPreferences.getImei();
        // The method is synchronized, so two threads calling it first cannot each create and store
        // a different id.
        if (StringUtils.isEmpty(id)) {
            // A 36-character UUID loses its four dashes and becomes a 32-character hex string.
            id = UUID.randomUUID().toString().replace("-", "");
            AppPreferences.setImei(id);
        }
        return id;
    }

    /** OAID：由 SdkInitializer.initOaid 取到后保存，未取到时为空串 */
    public static String getOaid(Context context) {
        String oaid = AppPreferences.getOaid();
        return oaid == null ? "" : oaid;
    }

    /**
     * IMEI：需要电话权限；没有权限、系统不允许（Android 10 起普通应用不能读取）或读取失败时返回空串。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The permission is checked before any telephony call, and a null context returns "" at
        // once.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
