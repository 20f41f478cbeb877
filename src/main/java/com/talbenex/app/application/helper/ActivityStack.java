/*
 * Keeps one activity per class in a static map that remembers insertion order, so the class added
 * most recently comes last. addActivity moves a class to the end, and getTopActivity reads the
 * last entry. finishAll finishes every entry that is not already finishing and then empties the
 * map.
 */
package com.talbenex.app.application.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {
    /**
     * Keyed by class, so there is one instance per class. Insertion order is kept, and adding a
     * class that is already present replaces its instance and moves it to the end.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();


    public static void addActivity(Activity act, Class<?> clz) {
        // On an existing key, LinkedHashMap.put keeps the old position, so this remove is what
        // moves a re-added class to the end.
        activities.remove(clz);
        activities.put(clz, act);
    }

    public static <T extends Activity> T getActivity(Class<T> clazz) {
        return (T) activities.get(clazz);
    }


    /**
     * Walks every entry to reach the last one. On an empty map, last stays null and the return
     * line throws NullPointerException.
     */
    public static Activity getTopActivity() {
        Map.Entry<Class<?>, Activity> last = null;
        for (Map.Entry<Class<?>, Activity> en : activities.entrySet()) {
            last = en;
        }
        return last.getValue();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isAlive(Class<T> clz) {
        Activity act = getActivity(clz);

        return act != null
                && !act.isFinishing()
                && !act.isDestroyed();
    }



    public static void removeActivity(Activity act) {
        // containsValue checks for this exact instance, so a stale instance whose class was
        // re-added with a newer one leaves the newer entry alone.
        if (activities.containsValue(act)) {
            activities.remove(act.getClass());
        }

    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> act : activities.entrySet()) {
                if (!act.getValue().isFinishing()) {
                    act.getValue().finish();
                }
            }
        }
        activities.clear();
    }

}
