/*
 * Adds the status bar height to a title bar's top padding, and to its height when that height is
 * fixed, so content under a translucent status bar stays visible. A tag keyed by the view's id
 * marks the bar as done, so repeat calls do nothing.
 */
package com.talbenex.app.application.common.view.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.app.application.util.ScreenUtils;

/**
 * 沉浸式状态栏下的标题栏：把状态栏高度加到标题栏的上内边距（和固定高度）里，标题内容不被状态栏遮住。
 * 对同一个 View 只加一次。
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void fitTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null || Boolean.TRUE.equals(titleBar.getTag(titleBar.getId()))) {
            return;
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        // A zero or unknown height leaves nothing to add, and the view stays unmarked so a later
        // call can try again.
        if (statusBarHeight <= 0) {
            return;
        }
        titleBar.setTag(titleBar.getId(), Boolean.TRUE);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Only a fixed positive height is grown. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, and a WRAP_CONTENT bar already grows with its padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
