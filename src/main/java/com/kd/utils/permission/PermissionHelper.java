/*
 * Shows the two dialogs around a permission request: one that explains the need and feeds the
 * user's choice back into the pending request, and one that sends the user to this app's settings
 * page. Both do nothing, or answer no, when the activity is null, finishing or destroyed, since a
 * dialog cannot be shown there.
 */
package com.kd.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Dialogs that go with permission requests: the rationale before asking, and the way to app settings. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** Explains why the permission is needed; OK asks the system, Cancel stops the request. */
    public static void showRationaleDialog(final PermissionUtils.RationaleListener.ShouldRequest shouldRequest,
                                           Activity activity, String message) {
        // Without a ShouldRequest there is no request to continue, so no dialog is shown.
        if (shouldRequest == null) {
            return;
        }
        // An unusable activity answers no at once, so the pending request still ends and is
        // reported as denied.
        if (!usable(activity)) {
            shouldRequest.again(false);
            return;
        }
        // The dialog is not cancelable, so back and outside touches cannot close it without an
        // answer; each button gives one answer.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .show();
    }

    /**
     * Alias of showRationaleDialog.
     */
    public static void showRationale(PermissionUtils.RationaleListener.ShouldRequest shouldRequest,
                                     Activity activity, String message) {
        showRationaleDialog(shouldRequest, activity, message);
    }

    /** Tells the user the permission is off; "去设置" opens this app's settings page. */
    public static void showSettingsDialog(final Activity activity, String message) {
        if (!usable(activity)) {
            return;
        }
        // The negative button has no listener; it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * This method and the next two are aliases of showSettingsDialog.
     */
    public static void showOpenAppSettingDialog(Activity activity, String message) {
        showSettingsDialog(activity, message);
    }

    public static void showPermissionDeniedTip(Activity activity, String message) {
        showSettingsDialog(activity, message);
    }

    public static void openSettings(Activity activity, String message) {
        showSettingsDialog(activity, message);
    }

    /**
     * Opens this app's details page in system settings; if no activity takes that intent, the
     * general settings screen is tried, and if that also fails nothing happens.
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (RuntimeException ignored) {
                // no settings app
            }
        }
    }

    /**
     * True only for a live activity that is neither finishing nor destroyed.
     */
    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
