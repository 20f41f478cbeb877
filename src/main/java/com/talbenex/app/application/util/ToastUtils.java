/*
 * Builds toasts that show their text in a custom inflated layout, and keeps the most recent one in
 * a static field so that building a new toast cancels the previous one. The public builders
 * resolve string resources or fix a duration, then go through dispatchToast, which picks a helper
 * by API level and night mode before reaching buildToast. Each toast is returned unshown, so
 * callers must call show(). DURATION_SHORT and DURATION_LONG have the same values as
 * Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
 */
package com.talbenex.app.application.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.talbenex.app.application.R;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    /**
     * 是否启用
     */
    private static final boolean IS_ENABLED = true;

    /**
     * 是否不启用
     */
    private static final boolean IS_DISABLED = false;

    /**
     * 当前的toast
     */
    private static Toast currentToast;

    /**
     * 短时间
     */
    public static final int DURATION_SHORT = 0;

    /**
     * 长时间
     */
    public static final int DURATION_LONG = 1;

    /**
     * 默认类型
     */
    private static final int DEFAULT_TYPE = 0;

    // 禁止实例化
    private ToastUtils() {

    }

    /**
     * 创建一个自定义Toast
     *
     * @param context
     * @param charSequence
     * @param duration
     * @return
     */
    @SuppressLint("ShowToast")
    @CheckResult
    public static Toast buildToast(@NonNull Context context, @NonNull CharSequence charSequence, int duration, int gravity, int type, SpannableString spannableString) {
        // makeText with empty text only supplies a toast with the chosen duration and default
        // offsets; its view is replaced below.
        Toast tempToast = Toast.makeText(context, "", duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's own root layout params are ignored.
        View toastView = inflater.inflate(R.layout.toast_layout, null);
        TextView toastTextView = toastView.findViewById(R.id.toast_text);
        // A non-null spannableString takes priority, and charSequence is then ignored.
        if (spannableString != null) {
            toastTextView.setText(spannableString);
        } else {
            toastTextView.setText(charSequence);
        }
        tempToast.setView(toastView);
        // Cancelling the previous toast keeps at most one toast from this class on screen, even if
        // the old one has not finished. currentToast is static state shared by every caller.
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = tempToast;
        // Only the gravity changes; the x and y offsets stay at the values makeText gave.
        currentToast.setGravity(gravity, tempToast.getXOffset(), tempToast.getYOffset());
        return currentToast;
    }

    /**
     * 资源文件中资源转toast
     *
     * @param context
     * @param charSequenceRes
     * @param duration
     * @return
     */
    @CheckResult
    public static Toast buildToastFromRes(@NonNull Context context, @StringRes int charSequenceRes, int gravity, int duration, SpannableString spannableString) {
        // This method takes gravity before duration, and the two swap places in the call to
        // dispatchToast.
        return ToastUtils.dispatchToast(context, context.getString(charSequenceRes), duration, gravity, DEFAULT_TYPE, spannableString);
    }

    /**
     * 说明：toast工具类，构建一个短时间显示的Toast,直接在Activity或Context中调用ToastUtils.buildShortToastFromRes即可
     *
     * @param context 上下文
     * @param resID   toast要显示的string资源id，例：R.string.app_name
     */
    @CheckResult
    public static Toast buildShortToastFromRes(@NonNull Context context, @StringRes int resID, int gravity, SpannableString spannableString) {
        // The resource is resolved first, so an invalid id throws Resources.NotFoundException
        // before any toast is built.
        return buildToastWithDuration(context, context.getString(resID), gravity, DURATION_SHORT, spannableString);
    }

    /**
     * 构建一个Toast并指定显示时间
     *
     * @param context
     * @param charSequence
     * @param duration
     * @return
     */
    @CheckResult
    public static Toast buildToastWithDuration(@NonNull Context context, @NonNull CharSequence charSequence, int gravity, int duration, SpannableString spannableString) {
        // Gravity and duration swap places here too, matching dispatchToast's order.
        return ToastUtils.dispatchToast(context, charSequence, duration, gravity, DEFAULT_TYPE, spannableString);
    }

    /**
     * 长时间Toast
     *
     * @param context
     * @param charSequence
     * @return
     */
    @CheckResult
    public static Toast buildLongToast(@NonNull Context context, @NonNull CharSequence charSequence, int gravity, SpannableString spannableString) {
        return buildToastWithDuration(context, charSequence, gravity, DURATION_LONG, spannableString);
    }

    /**
     * Toast分发
     *
     * @param context
     * @param charSequence
     * @param duration
     * @param type
     * @return
     */
    private static Toast dispatchToast(@NonNull Context context, @NonNull CharSequence charSequence, int duration, int gravity, int type, SpannableString spannableString) {
        // On Android 10 and later, UI_MODE_NIGHT_NO goes to createToastAlternate, and night or
        // undefined modes go to createToastDefault. Android 8.1 and 9 always use the alternate
        // helper, and older versions use the default one. Both helpers pass the same arguments to
        // buildToast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (mode == Configuration.UI_MODE_NIGHT_NO) {
                return ToastUtils.createToastAlternate(context, charSequence, duration, gravity, type, spannableString);
            } else {
                return ToastUtils.createToastDefault(context, charSequence, duration, gravity, type, spannableString);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return ToastUtils.createToastAlternate(context, charSequence, duration, gravity, type, spannableString);
        } else {
            return ToastUtils.createToastDefault(context, charSequence, duration, gravity, type, spannableString);
        }
    }

    private static Toast createToastDefault(@NonNull Context context, @NonNull CharSequence charSequence, int duration, int gravity, int type, SpannableString spannableString) {
        Toast toast;
        toast = ToastUtils.buildToast(context, charSequence, duration, gravity, type, spannableString);
        return toast;
    }

    private static Toast createToastAlternate(@NonNull Context context, @NonNull CharSequence charSequence, int duration, int gravity, int type, SpannableString spannableString) {
        Toast toast;
        toast = ToastUtils.buildToast(context, charSequence, duration, gravity, type, spannableString);
        return toast;
    }

}
