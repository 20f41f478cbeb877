/*
 * Keeps one process-wide Handler and posts delayed callbacks to it. The Handler is created with no
 * explicit Looper during class initialisation, so it binds to the thread that first touches the
 * class, and that thread must have a Looper.
 */
package com.talbenex.app.application.util;

import android.os.Handler;

/**
 * 消息队列处理工具类
 *
 */

public class HandlerUtils {

    private static HandlerUtils instance = new HandlerUtils();

    private Handler handler = new Handler();

    public static HandlerUtils getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * post一个延时任务，放入消息队列
     *
     * @param delayedTime 延时时间，毫秒值
     * @param callback    回调接口
     */
    public void postDelayed(int delayedTime, final TaskCallback callback) {
        // The delay is in milliseconds, and the callback runs on the Handler's thread after it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.execute();
            }
        }, delayedTime);
    }

    /**
     * 延时到达后执行的回调
     */
    public interface TaskCallback {
        void execute();
    }
}
