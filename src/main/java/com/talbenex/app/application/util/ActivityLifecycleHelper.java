/*
 * Keeps the most recently resumed activity in a static weak reference, so it never blocks garbage
 * collection. onActivityResume must be called from each activity's resume. getResumedActivity
 * returns null for an activity that has been collected or is finishing.
 */
package com.talbenex.app.application.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前处于前台（最近一次 onResume）的 Activity，弱引用，不影响回收。
 */
public class ActivityLifecycleHelper {

    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private ActivityLifecycleHelper() {
    }

    public static void onActivityResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    /** 最近一次 onResume 的 Activity，已销毁或没有时为 null */
    public static Activity getResumedActivity() {
        Activity activity = resumed.get();
        // An activity inside finish() but not yet destroyed is already treated as gone.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
