package com.talbenex.app.application.util;

import androidx.annotation.Nullable;

import d.j.a.a_2;
import d.j.a.j;
import d.j.a.l;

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
        j.c(obj);
    }

    /**
     * Verbose（啰嗦）打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logVerboseTagged(String tag, String msg) {
        // tag and msg are joined with "::", e.g. ("Net", "ok") gives "Net::ok".
        j.c(tag + "::" + msg);
    }

    /**
     * Debug打印
     *
     * @param msg 要打印的内容
     */
    public static final void logDebug(String msg) {
        j.e(msg);
    }

    /**
     * Debug打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logDebugTagged(String tag, String msg) {
        j.e(tag + "::" + msg);
    }

    /**
     * Info打印
     *
     * @param msg 要打印的内容
     */
    public static final void logInfo(String msg) {
        j.g(msg);
    }

    /**
     * Info打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logInfoTagged(String tag, String msg) {
        j.g(tag + "::" + msg);
    }

    /**
     * 初始化日志打印工具类
     *
     * @param isLog 是否开启日志
     */
    public static final void initLogger(final boolean isLog) {
        // The chain's settings are fixed once here, at init time.
        l formatStrategy = l.j()
                .e(false)
                .c(0)
                .f("hz")
                .a();
        j.a(new a_2(formatStrategy) {
            @Override
            public boolean a(int priority, @Nullable String tag) {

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
        j.l(msg);
    }
    /**
     * Warn打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logWarnTagged(String tag,String msg) {
        j.l(tag+"::"+msg);
    }

    /**
     * Error打印
     *
     * @param msg 要打印的内容
     */
    public static final void logError(String msg) {
        j.m(msg);
    }
    /**
     * Error打印
     *
     * @param tag 要打印的内容tag
     * @param msg 要打印的内容
     */
    public static final void logErrorTagged(String tag,String msg) {
        j.m(tag+"::"+msg);
    }
}
