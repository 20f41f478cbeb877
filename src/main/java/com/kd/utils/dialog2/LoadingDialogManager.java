/*
 * Keeps one loading dialog for the whole app in three static fields: the dialog, its message view
 * and the activity that owns it. Every show and dismiss moves to the main thread, where doShow
 * creates the dialog on first use or after a change of activity, updates its message and cancel
 * settings, and shows it, while doDismiss clears the fields before closing it. The dismiss
 * listener set in create also clears them, but only for the dialog they still point to, so a
 * dialog closed by the user or the system is not reused.
 */
package com.kd.utils.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One app-wide loading dialog (spinner plus optional message), built in code. Showing again replaces
 * the settings of the one already shown; the dialog is tied to the activity behind the given context.
 */
public final class LoadingDialogManager {

    /**
     * Posts work from other threads; the shared fields are read and written only on the main
     * thread, except for the read in isDialogShowing.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * These three are set together in create and cleared together, so they are either all null or
     * all set.
     */
    private static Dialog sDialog;
    private static TextView sMessageView;
    private static Activity sOwner;

    private LoadingDialogManager() {
    }

    public static void show(Context context) {
        showLoadingWithListener(context, null, true, false, null);
    }

    public static void showLoading(Context context) {
        showLoadingWithListener(context, null, true, false, null);
    }

    public static void showLoading(Context context, String message) {
        showLoadingWithListener(context, message, true, false, null);
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showLoadingWithListener(context, message, true, false, null);
    }

    /**
     * @param cancelable             whether back cancels the dialog
     * @param canceledOnTouchOutside whether a touch outside the box cancels it
     */
    public static void showLoading(Context context, String message, boolean cancelable,
                                   boolean canceledOnTouchOutside) {
        showLoadingWithListener(context, message, cancelable, canceledOnTouchOutside, null);
    }

    /** Same as {@link #showLoading(Context, String, boolean, boolean)}. */
    public static void showLoadingTouchable(Context context, String message, boolean cancelable,
                                            boolean canceledOnTouchOutside) {
        showLoadingWithListener(context, message, cancelable, canceledOnTouchOutside, null);
    }

    /** As above; {@code cancelListener} is called when the user cancels the dialog (not on dismiss). */
    public static void showLoadingWithListener(final Context context, final String message,
                                               final boolean cancelable, final boolean canceledOnTouchOutside,
                                               final DialogInterface.OnCancelListener cancelListener) {
        // Called off the main thread, the show happens later, so isDialogShowing may still return
        // false right after this returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doShow(context, message, cancelable, canceledOnTouchOutside, cancelListener);
            }
        });
    }

    public static void dismissDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doDismiss();
            }
        });
    }

    public static void dismiss() {
        dismissDialog();
    }

    public static void dismissLoading() {
        dismissDialog();
    }

    public static boolean isDialogShowing() {
        Dialog d = sDialog;
        return d != null && d.isShowing();
    }

    private static void doShow(Context context, String message, boolean cancelable,
                               boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        Activity activity = findActivity(context);
        // Only an activity window can hold the dialog; a context that leads to none, such as the
        // application context, or a closing activity, shows nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A dialog left on another activity is closed first, so the dialog ends up on the activity
        // behind the newest show.
        if (sDialog != null && sOwner != activity) {
            doDismiss();
        }
        if (sDialog == null) {
            create(activity);
        }
        // An empty or null message hides the text, leaving just the spinner.
        if (TextUtils.isEmpty(message)) {
            sMessageView.setVisibility(View.GONE);
        } else {
            sMessageView.setText(message);
            sMessageView.setVisibility(View.VISIBLE);
        }
        sDialog.setCancelable(cancelable);
        // Outside touches cancel only if back does too: (true, true) cancels on both, while
        // (false, true) cancels on neither.
        sDialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        // Set on every show, so a later show without a listener removes the earlier one.
        sDialog.setOnCancelListener(cancelListener);
        // If the dialog is already showing, the new settings apply to the visible dialog without
        // showing it again.
        if (!sDialog.isShowing()) {
            try {
                sDialog.show();
            } catch (RuntimeException e) {
                // Window token gone (activity closing): drop the dialog.
                sDialog = null;
                sMessageView = null;
                sOwner = null;
            }
        }
    }

    private static void create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(activity, 20);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(activity, 100));
        box.setMinimumHeight(dp(activity, 100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(activity, 8));
        box.setBackground(bg);

        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        box.addView(progress, new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));

        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(activity, 12);
        box.addView(text, textLp);

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible, and
            // wrap-content sizing keeps the window to the size of the box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final Dialog created = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the fields only if they still point at this dialog; once doDismiss or a
                // newer create has replaced them, they are left alone.
                if (sDialog == created) {
                    sDialog = null;
                    sMessageView = null;
                    sOwner = null;
                }
            }
        });
        sDialog = dialog;
        sMessageView = text;
        sOwner = activity;
    }

    private static void doDismiss() {
        Dialog d = sDialog;
        Activity owner = sOwner;
        // The fields are cleared before dismissing, so the dismiss listener sees a different value
        // and does nothing, and the next show that passes the activity check creates a new dialog.
        sDialog = null;
        sMessageView = null;
        sOwner = null;
        if (d == null || !d.isShowing()) {
            return;
        }
        // A destroyed owner's window has already gone, so the dialog is left without a dismiss
        // call.
        if (owner != null && owner.isDestroyed()) {
            return; // its window is already gone
        }
        try {
            d.dismiss();
        } catch (RuntimeException ignored) {
            // not attached to window manager any more
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; a context that is neither, or a
     * wrapper whose base is itself, ends the search with null.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /**
     * Rounds to the nearest pixel: 100 dp at density 2.625 is 262.5, and adding 0.5 gives 263.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * On the main thread this runs at once, so calls made there take effect before returning; from
     * other threads it posts.
     */
    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
