package com.talbenex.app.application.util;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Log打印工具类
 *
 */

public class LogUtils {

    /**
     * Verbose（啰嗦）打印
     *
     * @param obj 要打印的内容
     */
    public static final void logVerbose(Object obj) {
        Logger.v(String.valueOf(obj));
    }

    /**
     * Verbose（啰嗦）打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logVerboseTagged(String tag, String msg) {
        // tag and msg are joined with "::", e.g. ("Net", "ok") gives "Net::ok".
        Logger.v(tag + "::" + msg);
    }

    /**
     * Debug打印
     *
     * @param msg 要打印的内容
     */
    public static final void logDebug(String msg) {
        Logger.d(msg);
    }

    /**
     * Debug打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logDebugTagged(String tag, String msg) {
        Logger.d(tag + "::" + msg);
    }

    /**
     * Info打印
     *
     * @param msg 要打印的内容
     */
    public static final void logInfo(String msg) {
        Logger.i(msg);
    }

    /**
     * Info打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logInfoTagged(String tag, String msg) {
        Logger.i(tag + "::" + msg);
    }

    /**
     * 初始化日志打印工具类
     *
     * @param isLog 是否开启日志
     */
    public static final void initLogger(final boolean isLog) {
        // The chain's settings are fixed once here, at init time.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .tag("hz")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {

                // isLog is captured when initLogger runs. The same answer is returned for every
                // priority and tag until initLogger is called again.
                return isLog;
            }
        });
    }

    /**
     * Warn打印
     *
     * @param msg 要打印的内容
     */
    public static final void logWarn(String msg) {
        Logger.w(msg);
    }
    /**
     * Warn打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logWarnTagged(String tag,String msg) {
        Logger.w(tag+"::"+msg);
    }

    /**
     * Error打印
     *
     * @param msg 要打印的内容
     */
    public static final void logError(String msg) {
        Logger.e(msg);
    }
    /**
     * Error打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logErrorTagged(String tag,String msg) {
        Logger.e(tag+"::"+msg);
    }
}
