package com.kd.utils.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Application-wide helpers: the application context, the top activity, version info, main-thread posting. */
public final class AppUtils {

    private static Application sApp;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /** Call once from Application.onCreate. Also starts tracking the resumed (top) activity. */
    public static void init(Application app) {
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The application context given to {@link #init(Application)}. */
    public static Context getContext() {
        if (sApp == null) {
            throw new IllegalStateException("AppUtils.init(Application) has not been called");
        }
        return sApp;
    }

    /** The most recently created or resumed activity that is still alive, or null. */
    public static Activity getTopActivity() {
        Activity a = sTopActivity.get();
        if (a == null || a.isFinishing() || a.isDestroyed()) {
            return null;
        }
        return a;
    }

    /** Version name of this app, or "" if unknown. */
    public static String getVersionName(Context context) {
        return context == null ? "" : getVersionName(context, context.getPackageName());
    }

    /** Version name of the given installed package, or "" if unknown. */
    public static String getVersionName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** Runs now if on the main thread, else posts it to the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
