/*
 * Watches device tilt and, when the system auto-rotate setting is on and the device is held near
 * 90, 180 or 270 degrees, hands the orientation choice back to the system by requesting an
 * unspecified orientation. Angles are snapped to a quarter turn only inside narrow bands, and
 * between bands the last snapped value is kept.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * UI界面自动切换横竖屏观察者类
 */
public class AutoRotateListener extends OrientationEventListener {
    private Activity activity;
    /**
     * Last snapped angle in degrees, or SCREEN_ORIENTATION_UNSPECIFIED after an unknown reading;
     * it carries over between callbacks.
     */
    private int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public AutoRotateListener(Activity context) {
        super(context);
        this.activity = context;
    }

    public void setScreenOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (activity != null && !activity.isFinishing()) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                return;
            }
            // Only readings within 10 degrees of a quarter turn update the target, e.g. 95 sets 90
            // while 45 leaves it unchanged.
            if ((orientation > 350) || (orientation < 10)) {
                targetOrientation = 0;
            } else if ((orientation > 80) && (orientation < 100)) {
                targetOrientation = 90;
            } else if ((orientation > 170) && (orientation < 190)) {
                targetOrientation = 180;
            } else if ((orientation > 260) && (orientation < 280)) {
                targetOrientation = 270;
            }
            try {
                //判断自动旋转是否打开
                int flag = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                // A value of 0 means auto-rotate is off, so nothing is requested; a missing
                // setting is logged and treated as on.
                if (flag == 0) {
                    return;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (targetOrientation >= 90) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
}
