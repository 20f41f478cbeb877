/*
 * A singleton around a Handler on the main looper. postDelayed wraps the task in a Runnable and
 * queues it, so the task runs on the main thread after at least the given delay. A null task is
 * dropped.
 */
package com.talbenex.app.application.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行任务。
 */
public class DelayedTaskRunner {

    public interface Task {
        void run();
    }

    private static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DelayedTaskRunner() {
    }

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }

    /** delayMillis 毫秒后在主线程执行 task */
    public void postDelayed(long delayMillis, final Task task) {
        if (task == null) {
            return;
        }
        // Each call posts a new Runnable and returns no handle, and the task object is held until
        // it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis);
    }
}
