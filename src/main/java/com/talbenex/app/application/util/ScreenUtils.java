/*
 * Static display helpers: dp-to-px conversion, screen and status-bar sizes in px or dp, immersive
 * and fullscreen modes, and a toast run on the main thread. Sizes come from WindowManager's
 * default display, the context's resources, or Resources.getSystem() for the context-free
 * variants. getScreenWidth always returns the smaller side, so it keeps the portrait width in
 * landscape, while getDisplayWidth returns the current width. Status-bar lookups read an internal
 * dimen by reflection and return -1 when that throws.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 依据手机的分辨率从 dp 的单位 转成为 px(像素)
 */

public class ScreenUtils {
    /**
     * Throwing blocks instantiation even through reflection, keeping the class purely static.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Created by showToast just before runOnUiThread needs it.
     */
    private static Handler mainHandler;

    /**
     * Runs at once on the main thread; from any other thread it is posted to mainHandler.
     */
    private static void runOnUiThread(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * 获得屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context, boolean isDp) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        if (!isDp) {
            return height;
        } else {
            // The dp value is truncated: 2340 px at density 2.75 is 850.9, which gives 850.
            return (int) (height / outMetrics.density);
        }
    }

    /**
     * 获得屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //取宽高中较小的值作为宽度
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Keeps the smaller side, so a 2340 x 1080 landscape size still gives 1080.
        width = width > height ? height : width;

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        if (!isDp) {
            return width;
        } else {
            return (int) (width / outMetrics.density);
        }
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when the reflection or the resource lookup throws.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The reflected field holds a resource id, read as text and parsed, then resolved to
            // px through the context's resources.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeightScaled(Context context, boolean isDp) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
            // In dp mode, px is divided by density and truncated; for example, 66 px at 2.75 gives
            // 24.
            if (!isDp) {
                return statusHeight;
            } else {
                return (int) (statusHeight / outMetrics.density);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 设置全屏沉浸模式
     *
     * @param activity
     */
    public static void setImmersiveMode(Activity activity) {
        try {
            int flags;
            int curApiVersion = Build.VERSION.SDK_INT;
            // Both branches hide the navigation and status bars. KitKat and later add sticky
            // immersion, so the bars hide again after a swipe; older versions add low profile
            // instead.
            if (curApiVersion >= Build.VERSION_CODES.KITKAT) {
                //需要安卓系统版本为4.4版本或以上的
                //全屏模式下，隐藏底部虚拟按键，而且不会有底部状态栏会挤压内容区
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }

            // These flags replace the decor view's current flags rather than adding to them.
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Toast消息，在主线程中执行。
     * @param context context
     * @param message 消息
     */
    public static void showToast(final Context context, final String message) {
        // A main-looper handler is made on each call, so runOnUiThread always has one to post
        // through.
        mainHandler = new Handler(Looper.getMainLooper());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 屏幕宽度（px，取宽高中较小的值） */
    public static int getScreenWidth(Context context) {
        return getScreenWidth(context, false);
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return getScreenHeight(context, false);
    }

    /** 屏幕宽度（px），用系统显示参数，不需要 Context */
    public static int getScreenWidth() {
        DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        // Takes the smaller side, matching getScreenWidth(Context).
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** 屏幕高度（px），用系统显示参数 */
    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** 当前显示宽度（px），横屏时即横向宽度 */
    public static int getDisplayWidth() {
        // Not the smaller side: in landscape this is the long edge.
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 全屏开关：true 隐藏状态栏，false 恢复 */
    public static void setFullScreen(Context context, boolean fullScreen) {
        // Non-activity contexts are ignored, since only an activity has a window to flag.
        if (!(context instanceof Activity)) {
            return;
        }
        if (fullScreen) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
