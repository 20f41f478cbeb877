/*
 * Shows toasts from any thread through the application context and keeps one current Toast in a
 * static field that each new message cancels and replaces. Every public method leads to
 * showInternal, with either text or a string resource that text(resId) resolves. showInternal
 * returns early on empty text or a missing context. Otherwise it runs the show step directly on
 * the main thread, or posts it to the main Handler from any other thread.
 */
package com.talbenex.app.application.util.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.talbenex.app.application.KDApplication;

/**
 * 全局 Toast：用 Application 的 Context 显示，任何线程都可调用（切到主线程显示）。
 * 只保留最近一个 Toast，新的显示前取消旧的，连续提示不会排队。空文本不显示。
 */
public class ToastUtils {

    /**
     * Handler on the main looper, used to move show calls made on other threads onto the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside the Runnable, which runs on the main thread in both branches of
     * showInternal, so no locking is needed.
     */
    private static Toast toast;

    /**
     * Protected so that ToastUtil can extend this class, while everything stays reachable through
     * the static methods.
     */
    protected ToastUtils() {
    }

    private static void showInternal(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text) || KDApplication.getContext() == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(KDApplication.getContext(), text, duration);
                toast.show();
            }
        };
        // On the main looper the toast is shown before the call returns; from a background thread
        // it is posted and appears once the main loop handles the message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /**
     * Returns null when there is no application context, and showInternal then returns without
     * showing, because TextUtils.isEmpty(null) is true.
     */
    private static CharSequence text(@StringRes int resId) {
        return KDApplication.getContext() == null ? null : KDApplication.getContext().getText(resId);
    }

    /** 短提示 */
    public static void show(CharSequence text) {
        showInternal(text, Toast.LENGTH_SHORT);
    }

    /** 短提示（字符串资源） */
    public static void show(@StringRes int resId) {
        showInternal(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastResId(@StringRes int resId) {
        show(resId);
    }

    public static void showResToast(@StringRes int resId) {
        show(resId);
    }

    public static void showTextRes(@StringRes int resId) {
        show(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        show(resId);
    }

    public static void showShortToast(@StringRes int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTextToast(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }

    /** 长提示 */
    public static void showLongToast(CharSequence text) {
        showInternal(text, Toast.LENGTH_LONG);
    }
}
