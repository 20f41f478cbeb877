package com.talbenex.app.application.start;

import android.app.Activity;
import android.app.Dialog;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app from the launcher intent with the backend replacement,
 * agrees to the privacy policy as a new user would, and writes each screen reached (its texts and a
 * PNG) under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + AppDriver.server().baseUrl());
        Activity screen = AppDriver.launch();
        AppDriver.record("1-" + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog consent = AppDriver.dialog();
        if (consent != null) {
            AppDriver.record("2-privacy-dialog", consent.getWindow().getDecorView());
            AppDriver.click(consent.getWindow().getDecorView(), R.id.agree_tv);
            AppDriver.record("3-" + screen.getClass().getSimpleName() + "-after-consent", screen.getWindow().getDecorView());
        }
        int n = 4;
        for (Activity next = AppDriver.next(screen); next != null; next = AppDriver.next(next)) {
            AppDriver.record(n++ + "-" + next.getClass().getSimpleName(), next.getWindow().getDecorView());
        }
    }
}
