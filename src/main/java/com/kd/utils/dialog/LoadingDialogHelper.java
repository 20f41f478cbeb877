/*
 * Forwards show and dismiss calls to LoadingDialogManager, so both entry points drive the same
 * single app-wide loading dialog.
 */
package com.kd.utils.dialog;

import android.content.Context;

import com.kd.utils.dialog2.LoadingDialogManager;

/** Older entry point to the shared loading dialog. */
public final class LoadingDialogHelper {

    private LoadingDialogHelper() {
    }

    public static void showLoading(Context context) {
        LoadingDialogManager.showLoading(context);
    }

    public static void dismissLoading() {
        LoadingDialogManager.dismissDialog();
    }
}
