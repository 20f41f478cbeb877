package com.talbenex.app.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talbenex.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app as the launcher would, with the backend replacement, and reads back what shows. */
public final class AppDriver {
    private AppDriver() {
    }

    public static BackendServer server() {
        return BackendServer.start();
    }

    /** Starts the backend replacement, then the application (its addresses point at the replacement). */
    public static BackendServer boot() {
        BackendServer s = server();
        RuntimeEnvironment.getApplication();
        return s;
    }

    /** Starts the launcher activity from the launcher intent, as a home screen would. */
    public static Activity launch() throws Exception {
        boot();
        // A person opens the app a while after any earlier tap (ClickThrottle keeps taps a second
        // apart by the wall clock).
        Thread.sleep(1000);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Lets the main looper run what is due, waiting for replies from the backend replacement. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 16; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    /** The activity that `from` started last, started for real; null when it started none. */
    public static Activity next(Activity from) throws Exception {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        return started == null ? null : start(started);
    }

    /** The screen last started from `from` (may be null) or, as helpers that start with the application do, from the application; null when none. */
    public static Intent started(Activity from) {
        Intent i = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
        return i != null ? i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /** The texts a person sees in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Writes the view's texts and a PNG of it under target/screens. */
    public static void record(String name, View root) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String text = String.join("\n", texts(root));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(text.getBytes("UTF-8"));
        }
        System.out.println("== screen " + name + "\n" + text);
    }
}
