/*
 * Detects whether the soft keyboard is shown by checking every global layout of an activity's
 * content view. The keyboard counts as shown when the visible window frame is more than 200 dp
 * shorter than the root view. register keeps one watcher per listener in a static map and replaces
 * any earlier one. The map holds each watcher and its view strongly until unregister or
 * unregisterAll removes it. The listener hears the first measurement and then only changes. Static
 * helpers also hide or toggle the keyboard.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

/**
 * 软键盘监听器
 */

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int KEYBOARD_THRESHOLD_DP = 200;

    private static HashMap<KeyboardListener, KeyboardWatcher> watchers =
            new HashMap<>();
    private KeyboardListener listener;
    private View contentView;
    /**
     * Null until the first layout pass, so the first callback always fires, whether the keyboard
     * is shown or hidden.
     */
    private Boolean lastVisible = null;
    private float density;

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Watches the first child of android.R.id.content, so the activity's content view must already
     * be set.
     */
    private KeyboardWatcher(Activity act, KeyboardListener listener) {
        this.listener = listener;
        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = act.getResources().getDisplayMetrics().density;
    }

    public static void register(Activity act, KeyboardListener listener) {
        // Detaching any earlier watcher first keeps one layout listener per listener object.
        unregister(listener);
        watchers.put(listener, new KeyboardWatcher(act, listener));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void unregisterAll() {
        for (KeyboardListener key : watchers.keySet()) {
            watchers.get(key).detach();
        }
        watchers.clear();
    }

    public static void unregister(KeyboardListener listener) {
        if (watchers.containsKey(listener)) {
            watchers.get(listener).detach();
            watchers.remove(listener);
        }
    }

    private void detach() {
        // Clearing the listener also silences a layout pass that is already queued.
        listener = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    //切换显示输入软键盘
    public static void toggleKeyboard(Context mContext) {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onGlobalLayout() {
        boolean visible = false;
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        //视图可见高度
        int visibleHeight = r.bottom - r.top;

        //屏幕高度
        int contentViewTop = contentView.getRootView().getHeight();

        //根据密度换算当前高度差
        float heightDiff = (contentViewTop - visibleHeight) / density;

        //大于指定高度则可断定为键盘弹出
        if (heightDiff > KEYBOARD_THRESHOLD_DP) {
            // Example: a 2000 px root with a 1200 px visible frame at density 2.5 gives 320 dp,
            // which is above 200, so the keyboard counts as shown.
            visible = true;
        }
        // Repeated layouts with an unchanged state are filtered out here.
        if (listener != null && (lastVisible == null || visible != lastVisible)) {
            lastVisible = visible;
            listener.onVisibilityChanged(visible);
        }
    }
}
