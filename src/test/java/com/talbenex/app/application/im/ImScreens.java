package com.talbenex.app.application.im;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens started for real, as AppDriver does, and closed after each test: the IM stand-in outlives a
 * test, so a chat screen left open would still receive the next test's messages.
 */
public final class ImScreens {
    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    private ImScreens() {
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        AppDriver.settle();
        return controller.get();
    }

    /** The activity that `from` started last, started for real. */
    public static Activity next(Activity from) throws Exception {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        return started == null ? null : start(started);
    }

    public static void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        open.clear();
    }
}
