// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class EasyAlertDialogHelper {
    /** One-button alert; the button closes the dialog, then calls the listener. */
    public static AlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                                  CharSequence buttonText, boolean cancelable,
                                                  final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, (DialogInterface.OnClickListener) null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }));
        dialog.show();
        return dialog;
    }

    public static AlertDialog showOneButtonDiolag(Context context, int titleResId, int msgResId, int buttonResId,
                                                  boolean cancelable, View.OnClickListener listener) {
        return showOneButtonDiolag(context, titleResId == 0 ? null : context.getString(titleResId),
                msgResId == 0 ? null : context.getString(msgResId), context.getString(buttonResId), cancelable, listener);
    }
}
