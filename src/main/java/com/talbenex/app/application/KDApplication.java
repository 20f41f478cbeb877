/*
 * Application subclass that publishes itself through a static field and, from onCreate, sets up
 * logging and then a fixed sequence of SDKs through SdkInitializer. Android runs onCreate in every
 * process of the app, so each SdkInitializer call receives this instance and decides for itself
 * whether to act in the current process. The leak watcher is created per instance and read back
 * through the application context.
 */
package com.talbenex.app.application;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.kd.utils.common.AppUtils;
import com.squareup.leakcanary.RefWatcher;
import com.talbenex.app.application.constant.DebugConfig;
import com.talbenex.app.application.util.DebugInitializer;
import com.talbenex.app.application.util.LogUtils;

public class KDApplication extends MultiDexApplication {

    /**
     * Null until initApplication runs, so getContext and getInstance return null if they are
     * called earlier.
     */
    private static KDApplication instance;
    private RefWatcher refWatcher;
    public static boolean debugEnabled;
    public static boolean isFromMessageLogin;

    public static Context getContext() {
        return instance;
    }

    public static KDApplication getInstance() {
        return instance;
    }

    /**
     * Casts the application context, so any context whose application is not a KDApplication
     * throws ClassCastException; before onCreate the returned watcher is null.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((KDApplication) context.getApplicationContext()).refWatcher;
    }

    /**
     * Returns the disabled watcher; since the method is protected, a subclass can override it to
     * supply a working one.
     */
    protected RefWatcher createRefWatcher() {
        return RefWatcher.DISABLED;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }


    private void initApplication() {
        // Set before any SDK setup, because initNim and initPlatformConfig read it through
        // getInstance and getContext.
        instance = this;
        refWatcher = createRefWatcher();
        // Debug tooling depends on DebugConfig.debugEnabled, not on this class's own static
        // debugEnabled field.
        if(DebugConfig.debugEnabled){
            DebugInitializer.getInstance().init(getApplicationContext());
        }
        LogUtils.initLogger(false);

        // The order below is the order of SDK startup; AppUtils.init runs after the network and
        // WebView setup and before the push, IM and analytics SDKs.
        SdkInitializer.initOaid(instance);

        SdkInitializer.initX5(instance);

        SdkInitializer.initOkGo(instance);

        AppUtils.init(instance);
        SdkInitializer.initJPush(instance);
        SdkInitializer.initPlatformConfig(instance);
        SdkInitializer.initNim(instance);
        SdkInitializer.initImageLoader(instance);
        SdkInitializer.initShanYan(instance);
        SdkInitializer.initSensorsData(instance);
        SdkInitializer.initCrashReport(instance);
    }


}
