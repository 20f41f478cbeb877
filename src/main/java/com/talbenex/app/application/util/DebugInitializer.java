/*
 * A singleton that turns on the StrictMode thread and VM policies with log-only penalties. The
 * synchronized flag makes every call after the first do nothing, even from different threads.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.os.StrictMode;

/**
 * 调试包初始化（DebugConfig.debugEnabled 时由 KDApplication 调用）：打开 StrictMode，
 * 主线程磁盘 / 网络操作和泄漏的资源只记日志，不崩溃。只初始化一次。
 */
public class DebugInitializer {

    private static final DebugInitializer INSTANCE = new DebugInitializer();
    private boolean initialized;

    private DebugInitializer() {
    }

    public static DebugInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // setThreadPolicy applies only to the calling thread, so main-thread disk and network
        // access is logged only when init runs on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        LogUtils.logVerbose("debug init: " + context.getPackageName());
    }
}
