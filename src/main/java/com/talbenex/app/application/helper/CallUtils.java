/*
 * Every public method funnels into dial. showCallDialog only adds a confirmation step when it has
 * a live Activity to show it on. call and callPhone forward unchanged to showCallDialog.
 */
package com.talbenex.app.application.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话：先弹框确认号码，确认后打开系统拨号盘（ACTION_DIAL，不需要通话权限）。
 * call / callPhone / showCallDialog 是不同页面沿用的叫法，作用相同；dial 不弹框，直接打开拨号盘。
 */
public class CallUtils {

    private CallUtils() {
    }

    public static void showCallDialog(final Context context, final String phone) {
        // A null context or an empty number does nothing, with no dialog and no error.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // 弹框需要 Activity；拿不到时直接打开拨号盘
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            dial(context, phone);
            return;
        }
        // The positive button reuses the same context and number, so confirming behaves exactly
        // like calling dial directly.
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) -> dial(context, phone))
                .show();
    }

    public static void call(Context context, String phone) {
        showCallDialog(context, phone);
    }

    public static void callPhone(Context context, String phone) {
        showCallDialog(context, phone);
    }

    /**
     * 直接打开拨号盘，号码已填好
     */
    public static void dial(Context context, String phone) {
        // The same guard as showCallDialog, because dial is also public.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no app handles ACTION_DIAL, startActivity throws. The exception is logged instead
            // of crashing the caller.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
