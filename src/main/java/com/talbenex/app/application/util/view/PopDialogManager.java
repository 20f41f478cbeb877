/*
 * Builds and shows the app's pop-up dialogs. Each public show method inflates a layout, creates an
 * AlertDialog, sets the window's gravity, width and transparent background, wires the click
 * handlers, shows the dialog and then installs the inflated view as the window content. Most of
 * these methods store the dialog in the shared field dialog, so dismissDialog closes only the one
 * shown last from this instance. A few keep a local dialog that only their own handlers can close.
 * Callers hear about choices through ActionListener, ShareListener or DismissListener, and what
 * onSure and onCancel mean differs from dialog to dialog. The lead-form dialogs share the phone
 * and verifyCodeMode fields with onGetLowPriceClick and submitMessage, which posts the form and,
 * on success, tracks it, may finish the activity and opens QuestionSuccessActivity.
 */
package com.talbenex.app.application.util.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandContactBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.activity.BrandQuestionActivity;
import com.talbenex.app.application.ui.business.activity.QuestionSuccessActivity;
import com.talbenex.app.application.ui.homepage.LuckyTurntableView;
import com.talbenex.app.application.ui.homepage.activity.WebView53Activity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.ui.login_register.oneclick.OneClickLoginHelper;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.ClickGuard;
import com.talbenex.app.application.util.DateUtils;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.IndentWrapListener;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.marquee.MarqueeView;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 弹框管理
 */
public class PopDialogManager {
    /**
     * The dialog most recently shown through this instance. Most show methods overwrite it, and
     * dismissDialog, dismissWithCallback and several click handlers act on it. Showing a second
     * dialog from the same instance therefore leaves the first one out of their reach.
     * showPriceReductionTipsDialog, showPrivacyDisagreeDialog and showLuckDrawDialog keep their
     * own local dialog and do not touch this field.
     */
    private AlertDialog dialog;
    /**
     * The numbered rules text that showLuckyRulesDialog puts in its text view. Its first
     * characters choose the wrap-indent prefix there, so changing how the first item is numbered
     * changes that prefix.
     */
    private String rulesText = "1、每人可免费获得2次抽奖机会。\n" +
            "2、参加活动的用户年龄需满足17岁以上，每人仅限领取一份。\n" +
            "3、用户中奖后官方客服会致电核实用户信息，进行奖品发放。\n" +
            "4、活动最终解释权归官方所有。";
    /**
     * Passed to HttpHelper.saveMessage as its first argument when submitMessage posts the lead
     * form.
     */
    private static final String TAG = "PopDialogManager";
    /**
     * 0 means a stored token exists and no SMS code is asked for. showBdLowPriceDialog sets it to
     * 1 when there is no token and back to 0 when there is one.
     * submitMessage sends it as isCheckCode.
     */
    private int verifyCodeMode = 0;
    /**
     * Held so that cancelCountDown can stop the three-second timer started by startCountDown
     * before it finishes the activity. It is null when no timer is running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Phone number sent by submitMessage. showBdLowPriceDialog, showImDialog and
     * showCalculationDialog load it from the stored account. onGetLowPriceClick replaces it with
     * the typed number only when verifyCodeMode is 1, so a stale value from an earlier dialog on
     * the same instance can reach a later submit.
     */
    private String phone;
    private String extraText = "";
    private ActionListener dialogListener;
    private ShareListener shareListener;

    /**
     * Instances come only from newInstance, so every caller gets its own dialog, phone and timer
     * state.
     */
    private PopDialogManager() {

    }

    /**
     * Returns a new manager each time. State is not shared between instances, so a dialog shown by
     * one instance cannot be dismissed through another.
     */
    public static PopDialogManager newInstance() {
        return new PopDialogManager();
    }

    /**
     * Two-way callback. onSure and onCancel mean different things per dialog: the sex picker
     * reports male through onSure and female through onCancel, and a close icon usually reports
     * onCancel.
     */
    public interface ActionListener {
        void onCancel();

        void onSure();
    }

    /**
     * Receives the share target chosen in showShareDialog: 0 with the label for the chat option, 1
     * for the moments option and 2 for the work-chat option.
     */
    public interface ShareListener {
        void onShareSelected(int type, String text);
    }

    public interface PositionListener {
        void onPosition(int position);
    }

    /**
     * 设置弹框窗口的位置与宽高
     */
    private void applyDialogWindow(Context activity, int type) {
        // Needs dialog to have been created already. getWindow() is called on the dialog that the
        // caller has just assigned to the field.
        dialog.getWindow().setGravity(type);

        // A bottom sheet gets zero decor padding so that its content reaches the screen edges.
        // Centered and top dialogs keep the default padding.
        if (type == Gravity.BOTTOM) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

        // Width MATCH_PARENT together with a transparent window background lets the inflated
        // layout decide the visible size and shape of the card.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 设置指定弹框窗口的位置与宽高
     */
    private void applyWindowLayout(Context activity, AlertDialog dialog, int type) {
        // Same window setup as applyDialogWindow, but for a dialog passed in rather than the
        // shared field, and without clearing decor padding. showLuckDrawDialog clears that padding
        // itself before calling this.
        dialog.getWindow().setGravity(type);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 更新弹框
     */
    public void showUpdateDialog(Context context, String title, String upDateLog, final ActionListener actionListener) {
        this.dialogListener = actionListener;
        View view = LayoutInflater.from(context).inflate(R.layout.app_udapte_dialog, null);
        // Replaces any earlier dialog in the shared field, so from here on dismissDialog refers to
        // this update dialog.
        dialog = new AlertDialog.Builder(context).create();
        applyDialogWindow(context, Gravity.CENTER);

        // Non-cancelable, so back does not close it. Only the two buttons do, each notifying the
        // listener before dismissing.
        dialog.setCancelable(false);

        TextView titleStv = view.findViewById(R.id.update_title);
        TextView logTv = view.findViewById(R.id.update_content);
        TextView SurebTn = view.findViewById(R.id.update_sure_btn);
        TextView CancleBtn = view.findViewById(R.id.update_cancel_btn);

        titleStv.setText(title);
        logTv.setText(upDateLog);
        CancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != actionListener) {
                    actionListener.onCancel();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        SurebTn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != actionListener) {
                    actionListener.onSure();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.show();

        // The content view is installed after show(). AlertDialog builds its own layout when it is
        // first shown, and that would replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }

    /**
     * 关闭弹框
     */
    private void dismissDialog() {
        // A no-op when nothing was shown or the last dialog is already closed, so the handlers may
        // call it more than once.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭监听弹框
     */
    private void dismissWithCallback(final DismissListener listener) {
        // Runs the callback before dismiss, and only if the shared dialog is still showing. A
        // second call after it has closed runs no callback. A null listener just dismisses.
        if (null != dialog && dialog.isShowing()) {
            if (null != listener) {
                listener.onDismiss();
            }
            dialog.dismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * 停止倒计时
     */
    private void cancelCountDown() {
        // Nulls the field after cancelling, so calling this again, or after the timer has
        // finished, does nothing.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 3秒倒计时，结束后关闭页面
     */
    private void startCountDown(Activity activity, TextView knowTv) {
        // Ticks every second for three seconds. The label shows the whole seconds left by integer
        // division: a tick with 2400 ms remaining shows 2s. When the time is up the activity is
        // finished unless it is already finishing. The dialog itself is not dismissed here.
        countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != knowTv) {
                    knowTv.setText("我知道了（" + millisUntilFinished / 1000L + "s）");
                }
            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }.start();
    }

    /**
     * 抽奖活动规则弹框
     */
    public void showLuckyRulesDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lucky_rules_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        SuperTextView knowStv = view.findViewById(R.id.lucky_know_stv);
        TextView rulesTv = view.findViewById(R.id.tv);
        rulesTv.setText(rulesText);
        //按序号前缀做换行缩进
        String indentPrefix = rulesText.startsWith("1、") ? "1、"
                : rulesText.startsWith("1.") ? "1." : rulesText.startsWith("a.") ? "a." : "a、";
        // The prefix is picked by testing the start of rulesText in order: "1、", then "1.", then
        // "a.", and "a、" when none matches. With the current text the first test wins. The
        // listener receives the text view and this prefix on each global layout pass.
        rulesTv.getViewTreeObserver().addOnGlobalLayoutListener(new IndentWrapListener(rulesTv, indentPrefix));
        knowStv.setOnClickListener(view1 -> {
            dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        dialog.show();

        // Cancel flags are set after show() and block both back and outside taps, so the know
        // button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    /**
     * 项目详情咨询/拨打电话弹框
     */
    public void showCallDialog(Activity activity, final ActionListener listener, final DismissListener dismissListener) {
        dialogListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.project_details_call_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        LinearLayout chatLayout = view.findViewById(R.id.brand_chat_ll);
        LinearLayout callLayout = view.findViewById(R.id.brand_call_ll);
        ImageView closeIma = view.findViewById(R.id.dialog_close_img);
        ImageView bgIma = view.findViewById(R.id.dialog_bg_img);

        // Runs on every dismissal of this dialog. The buttons call dismissWithCallback with the
        // same listener, which invokes onDismiss directly before dismissing, so a button tap
        // reaches dismissListener twice: once there and once here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != dismissListener) {
                    dismissListener.onDismiss();
                }
            }
        });
        closeIma.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissWithCallback(dismissListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Chat is reported as onCancel and call as onSure. Each then closes the dialog through
        // dismissWithCallback.
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
                dismissWithCallback(dismissListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSure();
                }
                dismissWithCallback(dismissListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.show();

        dialog.getWindow().setContentView(view);
    }

    /**
     * 联系经纪人弹框
     */
    public void showContactDialog(final Activity activity, BrandContactBean contactBean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_call_manager, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        SuperTextView tvWechat = view.findViewById(R.id.call_manager_copy_wecaht_text);
        SuperTextView tvPhone = view.findViewById(R.id.call_manager_phone_text);
        ImageView icon = view.findViewById(R.id.wechat_img);
        // Loads the image from contactBean's wechat code into the rounded icon, with
        // bg_icon_default as the default image. contactBean must be non-null, because it is
        // dereferenced here and in both click handlers.
        GlideImageUtil.loadUrlRounded(activity, contactBean.getWechatCode(), icon, R.drawable.bg_icon_default);
        ImageView imgCall = view.findViewById(R.id.call_manager_img);
        tvWechat.setOnClickListener(view1 -> {
            //埋点
            TrackUtil.track2("brandEntryClick", new BuryingPoint("button_name", "复制微信号"),
                    new BuryingPoint("input_content", null));

            // The account id is copied to the clipboard first. Then the launcher component of the
            // hard-coded package is started in a new task. If that package has no launch intent,
            // getLaunchIntentForPackage returns null, the getComponent call throws, and the catch
            // shows the not-installed toast after the copy has already happened.
            try {
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText(null, contactBean.getWechat());
                if (null != myClipboard) {
                    myClipboard.setPrimaryClip(myClip);
                    PackageManager packageManager = activity.getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = it.getComponent();
                    intent.setComponent(cn);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception in the copy-and-launch block ends here, including a failed
                // startActivity.
                ToastUtils.show("您还未安装微信");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //埋点
                TrackUtil.track2("brandEntryClick", new BuryingPoint("button_name", "拨打电话"),
                        new BuryingPoint("input_content", null));

                // Dials the contact's phone through CallUtils. The dialog stays open, and only the
                // image at imgCall closes it.
                CallUtils.callPhone(activity, contactBean.getPhone());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        imgCall.setOnClickListener(view1 -> {
            dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    /**
     * 降价提醒弹框
     */
    public void showPriceReductionTipsDialog(Activity activity, ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.price_reduction_tips_dialog, null);
        // A local dialog, not the shared field, so dismissDialog cannot close it. Only its two
        // buttons dismiss it. Without applyDialogWindow it keeps the default window width.
        AlertDialog tipsDialog = new AlertDialog.Builder(activity).create();
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.getWindow().setGravity(Gravity.CENTER);
        tipsDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView agreeTv = view.findViewById(R.id.agree_tv);
        cancelTv.setOnClickListener(view1 -> {
            // Dismisses before the callback, so the listener can show another dialog without this
            // one still on screen.
            tipsDialog.dismiss();
            if (null != listener) {
                listener.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        agreeTv.setOnClickListener(view1 -> {
            tipsDialog.dismiss();
            if (null != listener) {
                listener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tipsDialog.show();
        // Content is set after show() for the same reason as in the other dialogs: AlertDialog
        // installs its own layout on first show.
        tipsDialog.getWindow().setContentView(view);
    }

    /**
     * 提交品牌名称留言弹框
     */
    public void showCommitMessageDialog(Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.im_brand_dynamic_commit_message_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView closeIma = view.findViewById(R.id.ibdcmd_close_img);
        SuperTextView commitBtn = view.findViewById(R.id.ibdcmd_commit_btn);
        EditText brandNameEdit = view.findViewById(R.id.ibdcmd_brand_name_edit);
        EditText phoneEdit = view.findViewById(R.id.ibdcmd_phone_edit);
        // Pre-fills the phone with the stored account. The user may still edit it before
        // submitting.
        phoneEdit.setText(AppPreferences.getAccount());

        commitBtn.setOnClickListener(view1 -> onCommitMessageClick(activity, phoneEdit, brandNameEdit, listener, view1));
        closeIma.setOnClickListener(view1 -> onCommitMessageCloseClick(listener, view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text editor. Because
        // the edit texts are added straight to the window, the flag is cleared so they can bring
        // up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
    }

    /**
     * 提交品牌名称留言
     */
    @SensorsDataInstrumented
    private void onCommitMessageClick(final Activity activity, final EditText phoneEdit, final EditText brandNameEdit,
                                      final ActionListener listener, View view) {
        // Checks run in this order, each ending the click with a toast or silently: network, the
        // format of a non-empty phone, empty phone, and empty brand name. For example, an empty
        // phone skips the format check and stops at the phone_empty toast.
        if (!ConnectivityManage.isNetworkAvailable(activity)) {
            ToastUtils.show(activity.getString(R.string.common_network_error));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!StringUtils.isEmpty(phoneEdit.getText().toString()) && !InputValidator.checkPhoneInput(phoneEdit)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.show(activity.getString(R.string.phone_empty));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (StringUtils.isEmpty(brandNameEdit.getText().toString())) {
            ToastUtils.show("请输入品牌名称");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Builds the feedback body. The phone is added only when its trimmed text is non-empty,
        // opinionType is fixed at "04", and content is the typed brand name.
        HashMap map = ParamUtil.newObjectMap();
        if (!StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            map.put("phone", phoneEdit.getText().toString());
        }
        map.put("opinionType", "04");
        map.put("content", brandNameEdit.getText().toString());
        // Tagged with this manager instance, so OkGo can cancel the request by that tag. On
        // success the dialog closes only when a listener was given.
        OkGo.post(ApiUrls.FEEDBACK_URL).tag(this)
                .upJson(ParamUtil.toJson(map)).execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the exception message as the toast. The dialog stays open so the
                        // user can retry.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response response1) {
                        if (null != listener) {
                            listener.onSure();
                            dismissDialog();
                        }
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The close icon notifies onCancel and dismisses only when a listener was given. With a null
     * listener the tap changes nothing but tracking.
     */
    @SensorsDataInstrumented
    private void onCommitMessageCloseClick(final ActionListener listener, View view) {
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提交成功弹框
     */
    public void showCommitSuccessDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_commit_success, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        TextView knowTv = view.findViewById(R.id.i_know_text);
        // The timer starts before show(), so the three-second countdown to finishing the activity
        // begins as soon as this method runs.
        startCountDown(activity, knowTv);
        knowTv.setOnClickListener(view1 -> onCommitSuccessKnowClick(activity, view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onCommitSuccessKnowClick(final Activity activity, View view) {
        // With a live activity, the timer is cancelled first so that its onFinish cannot call
        // finish a second time, then the dialog is closed and the activity finished. If the
        // activity is null or finishing, only the timer is stopped.
        if (null != activity && !activity.isFinishing()) {
            cancelCountDown();
            dismissDialog();
            activity.finish();
        } else {
            cancelCountDown();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 不同意隐私政策弹框
     */
    public void showPrivacyDisagreeDialog(Activity activity, ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.privacy_policy_disagree_dialog, null);
        // A local dialog, so the shared field and any dialog it holds stay untouched. Both buttons
        // dismiss it before notifying the listener: onCancel for disagree, onSure for agree.
        AlertDialog disagreeDialog = new AlertDialog.Builder(activity).create();
        disagreeDialog.setCancelable(false);
        disagreeDialog.setCanceledOnTouchOutside(false);
        disagreeDialog.getWindow().setGravity(Gravity.CENTER);
        disagreeDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        TextView noAgreeTv = view.findViewById(R.id.no_agree_tv);
        TextView agreeTv = view.findViewById(R.id.agree_tv);
        noAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                disagreeDialog.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                disagreeDialog.dismiss();
                if (null != listener) {
                    listener.onSure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        disagreeDialog.show();
        disagreeDialog.getWindow().setContentView(view);
    }

    /**
     * 快速登录、登录、注册
     */
    public AlertDialog showFastLoginDialog(Activity activity, Boolean isLoadingSuccess, LoginSource loginSourceBuryingPoint) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fast_login_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.BOTTOM);
        // Clears any SMS token from an earlier send, so onFastLoginClick only submits a token
        // requested from this dialog.
        OneClickLoginHelper.smsToken = null;
        //登录输入框
        EditText editLoginAccount = view.findViewById(R.id.edit_login_account);//手机号
        EditText editLoginPassword = view.findViewById(R.id.edit_login_password);//验证码
        TextView loginGetCodeBtn = view.findViewById(R.id.login_get_code_btn);//获取验证码按钮
        TextView oneClickLoginBtn = view.findViewById(R.id.once_fast_login_tv);//一键登录按钮
        TextView loginAccountMessageTv = view.findViewById(R.id.login_account_message_tv);//协议提示
        CheckBox loginAgreement = view.findViewById(R.id.login_privacy_cb);
        ImageView fastLoginCloseImg = view.findViewById(R.id.fast_login_close_img);//登录弹窗关闭按钮
        SuperTextView fastLoginTv = view.findViewById(R.id.fast_login_stv);

        //关闭弹框
        fastLoginCloseImg.setOnClickListener(view1 -> onFastLoginCloseClick(activity, editLoginAccount, view1));

        //快速登录
        if (isLoadingSuccess) {
            // The one-click login entry is visible only when the caller reports that one-click
            // loading succeeded. Otherwise it keeps its layout visibility.
            oneClickLoginBtn.setVisibility(View.VISIBLE);
        }
        oneClickLoginBtn.setOnClickListener(view12 -> onFastLoginRegisterClick(activity, loginSourceBuryingPoint, view12));

        //协议提示
        StyleSpan tipsBlue = new StyleSpan(Typeface.BOLD);
        StyleSpan tipsGreen = new StyleSpan(Typeface.BOLD);
        // Span ranges are fixed character offsets into the layout's agreement text: 14 to 18 for
        // the service agreement and 19 to the end for the privacy policy. If that string changes
        // length or wording, these offsets must move with it, and a text shorter than 19
        // characters makes setSpan throw.
        SpannableString spStr = new SpannableString(loginAccountMessageTv.getText().toString());
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        ForegroundColorSpan orangeSpans = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        spStr.setSpan(orangeSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(tipsBlue, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(orangeSpans, 19, loginAccountMessageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(tipsGreen, 19, loginAccountMessageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link opens the matching web page and clears the tap highlight. updateDrawState
        // drops the underline, so the links are marked only by the bold and color spans set on the
        // same ranges.
        ClickableSpan serviceAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.USER_AGREEMENT_URL, "用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.PRIVACY_POLICY_URL, "隐私政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spStr.setSpan(serviceAgreement, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacyAgreement, 19, loginAccountMessageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod must be set for the ClickableSpans to receive taps. Without it the
        // text is shown styled but inert.
        loginAccountMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        loginAccountMessageTv.setText(spStr);

        //输入变化时更新登录按钮状态
        TextWatcher loginAccountAndPasswordVerifyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit to either field, so the code-button color and the
                // login-button state follow the current input.
                updateLoginState(activity, editLoginAccount, editLoginPassword, loginGetCodeBtn, fastLoginTv);
            }
        };

        editLoginAccount.addTextChangedListener(loginAccountAndPasswordVerifyTextWatcher);
        editLoginPassword.addTextChangedListener(loginAccountAndPasswordVerifyTextWatcher);

        //获取验证码
        loginGetCodeBtn.setOnClickListener(view13 -> {
            // OneClickLoginHelper receives the account field and the code button.
            // OneClickLoginHelper.smsToken, cleared when this dialog opened, is what
            // onFastLoginClick later passes as the token.
            OneClickLoginHelper.sendSmsCode(activity, editLoginAccount, loginGetCodeBtn);
            SensorsDataAutoTrackHelper.trackViewOnClick(view13);
        });
        fastLoginTv.setOnClickListener(view14 -> onFastLoginClick(loginSourceBuryingPoint, activity, editLoginAccount, editLoginPassword, view14));

        // show() is skipped for a finishing activity, but cancel flags and content are still
        // applied and the dialog is returned either way.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Back closes this dialog but an outside tap does not. The close icon also hides the
        // keyboard, and back does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        return dialog;
    }

    /**
     * 关闭登录弹框并隐藏键盘
     */
    @SensorsDataInstrumented
    private void onFastLoginCloseClick(Activity activity, EditText editLoginAccount, View view) {
        // The keyboard is hidden using the account field's window token before dismissing. This
        // dismisses the shared field directly, so it assumes this login dialog is still the last
        // one shown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editLoginAccount.getWindowToken(), 0); //强制隐藏键盘
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转一键登录
     */
    @SensorsDataInstrumented
    private void onFastLoginRegisterClick(Activity activity, LoginSource loginSourceBuryingPoint, View view13) {
        // Closes this dialog before LoginActivity shows its own login dialog with the same login
        // source.
        dismissDialog();
        LoginActivity.showLoginDialog(activity, loginSourceBuryingPoint);
        SensorsDataAutoTrackHelper.trackViewOnClick(view13);
    }

    /**
     * 验证码登录
     */
    @SensorsDataInstrumented
    private void onFastLoginClick(LoginSource loginSourceBuryingPoint, Activity activity, EditText editLoginAccount, EditText editLoginPassword, View view14) {
        // A tap that ClickGuard reports as fast is ignored and leaves the dialog open. Without the
        // agreement ticked, the toast shows and nothing is submitted.
        if (!ClickGuard.isFastClick()) {
            // The checkbox is looked up from the root of the clicked view, because it is not
            // passed in. This relies on the button and the checkbox sharing one window.
            CheckBox loginAgreement = view14.getRootView().findViewById(R.id.login_privacy_cb);
            if (!loginAgreement.isChecked()) {
                ToastUtils.show("请勾选用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(view14);
                return;
            }
            // With a null source no login request is made, but the dialog is still dismissed
            // below.
            if (null != loginSourceBuryingPoint) {
                OneClickLoginHelper.loginWithSms(activity, editLoginAccount, editLoginPassword, OneClickLoginHelper.smsToken, String.valueOf(loginSourceBuryingPoint.getCode()));
            }

            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view14);
    }

    public void updateLoginState(Context activity, EditText editLoginAccount, EditText editLoginPassword, TextView loginGetCodeBtn, SuperTextView fastLoginTv) {
        // The login button is enabled when both fields hold at least one character. The code
        // button turns blue at exactly 11 characters: "13812345678" turns it blue, while 10 or 12
        // characters leave it grey.
        boolean loginButtonEnable = (editLoginAccount.getText().length() > 0) && (editLoginPassword.getText().length() > 0);

        if (editLoginAccount.getText().length() == 11) {
            loginGetCodeBtn.setTextColor(Color.parseColor("#3c72ff"));
        } else {
            loginGetCodeBtn.setTextColor(Color.parseColor("#8d8d8d"));
        }
        updateFastLoginButton(activity, fastLoginTv, loginButtonEnable);
    }

    private void updateFastLoginButton(Context activity, TextView fastLoginStv, boolean isLoginEnable) {
        // Resets the text color to white on every call. Only the enabled flag follows
        // isLoginEnable.
        fastLoginStv.setTextColor(activity.getResources().getColor(R.color.color_white_ffffffff));
        fastLoginStv.setEnabled(isLoginEnable);
    }

    /**
     * 获取验证码
     */
    @SensorsDataInstrumented
    private void onVerifyCodeClick(final String pageSource, final ImBrandDynamicBean brandBean, final Activity activity, final EditText etPhone, final TextView tvCode, View view12) {
        // Records a 验证码 click for this brand, then asks OneClickLoginHelper to send a code to the
        // typed number, passing tvCode as the code button.
        trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "验证码", brandBean.getBrandCategoryName());
        //获取验证码
        OneClickLoginHelper.sendSmsCode(activity, etPhone, tvCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(view12);
    }

    /**
     * 手机号输入框点击埋点
     */
    @SensorsDataInstrumented
    private void onPhoneContactClick(final String pageSource, final ImBrandDynamicBean brandBean, View view11) {
        // Records a 手机号 click for this brand.
        trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "手机号", brandBean.getBrandCategoryName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view11);
    }

    /**
     * 立即获取底价提交
     */
    @SensorsDataInstrumented
    private void onGetLowPriceClick(final String pageSource, final ImBrandDynamicBean brandBean, final EditText etPhone, final EditText etCode, final CheckBox cbAgreement, final List brandList, final List imDynamicList, final Activity activity, final String messageType, View view) {
        // When DateUtils.isClickAllowed() returns false the tap does nothing but the final click
        // tracking.
        if (DateUtils.isClickAllowed()) {
            trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "立即获取底价", brandBean.getBrandCategoryName());
            //未登录时使用输入的手机号
            if (verifyCodeMode == 1) {
                // When a token is stored, etPhone shows a masked number, so the phone loaded from
                // the stored account is kept. Only mode 1 takes the typed number.
                phone = etPhone.getText().toString().trim();
            }

            // Phone validity is checked for both modes. A failing number stops the submit before
            // the code and agreement checks.
            if (!InputValidator.checkPhone(phone)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // In mode 0 an empty code field is allowed, because no SMS check is asked for.
            if (verifyCodeMode == 1 && TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.show("请输入验证码");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            //判断用户协议是否勾选
            if (!cbAgreement.isChecked()) {
                ToastUtils.show("请同意《个人信息保护声明》");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // brandList holds ImBrandDynamicBean items. imDynamicList is cleared, then the ids of
            // those marked 1 are added to it, and it is sent as brandIdList.
            imDynamicList.clear();
            // The unchecked cast assumes brandList holds only ImBrandDynamicBean. Any other
            // element type throws ClassCastException here.
            for (ImBrandDynamicBean imBrandDynamicBean : (List<ImBrandDynamicBean>) brandList) {
                if (imBrandDynamicBean.isSelect() == 1) {
                    imDynamicList.add(imBrandDynamicBean.getBrandId());
                }
            }

            // Passes OneClickLoginHelper.smsToken as msgId together with the typed code. In mode 0
            // both still go in the body, alongside isCheckCode 0.
            submitMessage(activity, brandBean, messageType, pageSource, phone, verifyCodeMode, OneClickLoginHelper.smsToken, etCode.getText().toString(), imDynamicList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关闭弹窗
     */
    @SensorsDataInstrumented
    private void onCloseDialogClick(TextView tvCode, final String pageSource, final ImBrandDynamicBean brandBean, View view) {
        // Resets the code button before closing, so a running resend state does not carry over to
        // the next dialog.
        OneClickLoginHelper.resetCodeButton(tvCode);
        trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "关闭弹窗", brandBean.getBrandCategoryName());
        dismissDialog();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Public entry that passes every argument straight to the private onGetLowPriceClick, in the
     * same order, with brandIdList filling the imDynamicList role.
     */
    public void forwardGetLowPriceClick(String source, ImBrandDynamicBean bean, EditText etBdgpPhone, EditText etBdgpCode, CheckBox cbAgreement, List mData,
                                        List brandIdList, Activity activity, String
                                                messageType, View view) {
        onGetLowPriceClick(source, bean, etBdgpPhone, etBdgpCode, cbAgreement, mData, brandIdList, activity,
                messageType, view);
    }

    /**
     * 留资弹窗点击埋点
     */
    public void trackMessageClick(String source, @NotNull String brandId, @NotNull String brandName, @NotNull String buttonName, @NotNull String brandClassification) {
        // Sends a messageClick event with five properties: button_name, message_name (the page
        // source), brand_name, brand_id and brand_classification.
        TrackUtil.track2("messageClick", new BuryingPoint("button_name", buttonName),
                new BuryingPoint("message_name", source),
                new BuryingPoint("brand_name", brandName),
                new BuryingPoint("brand_id", brandId),
                new BuryingPoint("brand_classification", brandClassification));
    }

    /**
     * 留资弹窗曝光埋点
     */
    public void trackMessageExposure(String source, @NotNull String brandId, @NotNull String brandName, @NotNull String buttonName, @NotNull String brandClassification) {
        // Same properties as trackMessageClick under the messageExposure event.
        // showBdLowPriceDialog and showImDialog send an empty button name.
        TrackUtil.track2("messageExposure", new BuryingPoint("button_name", buttonName),
                new BuryingPoint("message_name", source),
                new BuryingPoint("brand_name", brandName),
                new BuryingPoint("brand_id", brandId),
                new BuryingPoint("brand_classification", brandClassification));
    }

    /**
     * 立即获取底价dialog
     */
    public AlertDialog showBdLowPriceDialog(Activity activity, List<ImBrandDynamicBean> mData, ImBrandDynamicBean brandDynamicBean, String flag, String pageSource, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bd_get_low_price, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.BOTTOM);
        Group gCode = view.findViewById(R.id.dbdgp_code_group);
        Group gAdd = view.findViewById(R.id.dbdgp_question_group);
        Group gParent = view.findViewById(R.id.marquee_group);
        Group gRv = view.findViewById(R.id.dbdgp_rv_group);

        view.findViewById(R.id.dbdgp_brand_view);
        final ImageView brandIma = view.findViewById(R.id.dbdgp_brand_img); //品牌封面
        final TextView brandName = view.findViewById(R.id.dbdgp_brand_name);//品牌名称
        final TextView brandMoney = view.findViewById(R.id.dbdgp_brand_money);//品牌需要资金
        TextView mTextView = view.findViewById(R.id.dialog_bd_get_price_text);//立即获取标题
        TextView tvQuestion = view.findViewById(R.id.dbdgp_question_text);//提问
        RecyclerView rvQuestion = view.findViewById(R.id.dbdgp_rv);


        final DialogRecommendAdapter mDialogRecommendAdapter = new DialogRecommendAdapter();

        List brandIdList = new ArrayList();

        // Every item in the caller's list is reset to unselected before display. The beans are
        // changed in place, so earlier picks in the caller's list are lost too.
        if (null != mData) {

            for (ImBrandDynamicBean imBrandDynamicBean : mData) {
                if (imBrandDynamicBean.isSelect() == 1) {
                    imBrandDynamicBean.setSelect(0);
                }
            }

            gRv.setVisibility(View.VISIBLE);

            rvQuestion.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mDialogRecommendAdapter.setNewData(mData);
            rvQuestion.setAdapter(mDialogRecommendAdapter);

            // Tapping an item flips its select flag between 0 and 1 and swaps the item's icon to
            // match. onGetLowPriceClick later reads these flags.
            mDialogRecommendAdapter.setOnItemClickListener((adapter, view12, position) -> {
                ImBrandDynamicBean imBrandDynamicBean = (ImBrandDynamicBean) adapter.getData().get(position);
                ImageView imageView = view12.findViewById(R.id.dc_select_image);

                if (imBrandDynamicBean.isSelect() == 0) {
                    //选中
                    imBrandDynamicBean.setSelect(1);
                    imageView.setImageResource(R.mipmap.login_privacy_selector);
                } else {
                    // 取消选中
                    imBrandDynamicBean.setSelect(0);
                    imageView.setImageResource(R.mipmap.login_privacy);
                }
            });
        } else {
            gRv.setVisibility(View.GONE);
        }

        // The question text is applied only when non-null, so a null keeps the layout's text.
        if (null != brandDynamicBean.getQuestionText()) {
            tvQuestion.setText(brandDynamicBean.getQuestionText());
        }
        TextView mTextView1 = view.findViewById(R.id.text1);//立即获取底价下标题
        MarqueeView mTextView2 = view.findViewById(R.id.dialog_tip_view);//立即获取底价下标题 跑马灯
        TextView messageTv = view.findViewById(R.id.dbdgp_message_tv);//个人信息保护声明
        CheckBox cbAgreement = view.findViewById(R.id.dbdgp_privacy_cb);
        TextView tvCode = view.findViewById(R.id.dbdgp_get_code_text);//验证码
        TextView tvGo = view.findViewById(R.id.dbdgp_go_stv);//立即获取底价
        EditText etPhone = view.findViewById(R.id.dbdgp_phone_edit);
        // Loaded for mode 0, where a token exists and onGetLowPriceClick keeps this stored number
        // instead of reading the masked field.
        phone = AppPreferences.getAccount();
        EditText etCode = view.findViewById(R.id.dbdgp_code_edit);
        ImageView close = view.findViewById(R.id.dialog_bd_get_price_close_img);
        // This adapter list is what the submit listener scans for selected items, not the mData
        // parameter.
        final List adapterData = mDialogRecommendAdapter.getData();

        // flag picks the title, subtitle, button text and marquee notices. Only "提问" also shows
        // the question group and hides the marquee group. Any other value leaves the layout
        // defaults, and a null flag throws.
        if (flag.equals("投资明细")) {
            mTextView.setText("获取投资明细");
            mTextView1.setText("向品牌方一键获取投资明细");
            tvGo.setText("立即获取");
            mTextView2.startWithList(StringUtils.getFeeListNotices());

        } else if (flag.equals("获取底价")) {
            mTextView.setText("获取底价");
            mTextView1.setText("86%的人通过询价获得优惠");
            tvGo.setText("询价领取加盟红包");
            mTextView2.startWithList(StringUtils.getDiscountNotices());
        } else if (flag.equals("提问")) {
            gAdd.setVisibility(View.VISIBLE);
            gParent.setVisibility(View.GONE);
            mTextView.setText("我要提问");
            mTextView1.setText("我们已为96%的用户解答了疑问");
            tvGo.setText("立即提问");
            mTextView2.startWithList(StringUtils.getDiscountNotices());
        }

        // The brand image gets corners of 8 dp converted to pixels by DensityUtil.
        GlideImageUtil.loadRoundedCorners(activity, brandDynamicBean.getImg(), brandIma, R.drawable.bg_icon_default, DensityUtil.dp2px(activity, 8.0F));
        brandName.setText(brandDynamicBean.getBrandName());
        // The two investment bounds are joined with a dash inside the format string: min 5 and max
        // 10 give "投资金额：5-10万".
        brandMoney.setText(String.format("投资金额：%s万", brandDynamicBean.getJoinInvestMin() + "-" + brandDynamicBean.getJoinInvestMax()));

        // The bold, color and link spans cover the protection-statement text from offset 6 to its
        // end. The layout text must stay longer than 6 characters or setSpan throws.
        SpannableString spStr = new SpannableString(messageTv.getText().toString());
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        spStr.setSpan(orangeSpan, 6, messageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(bold, 6, messageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                trackMessageClick(pageSource, brandDynamicBean.getBrandId(), brandDynamicBean.getBrandName(), "个人信息保护声明", brandDynamicBean.getBrandCategoryName());
                WebView53Activity.launch(activity, ApiUrls.PERSONAL_INFO_PROTECTION_URL, "个人信息保护声明");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spStr.setSpan(privacyAgreement, 6, messageTv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spStr);

        // Without a token the phone field is editable, the code row is shown and mode becomes 1.
        // With a token the field shows the masked stored account, becomes unfocusable and the code
        // row is hidden.
        if (!AppPreferences.hasToken()) {
            etPhone.setFocusable(true);
            verifyCodeMode = 1;
            gCode.setVisibility(View.VISIBLE);
        } else {
            verifyCodeMode = 0;
            gCode.setVisibility(View.GONE);
            etPhone.setFocusable(false);
            etPhone.setText(StringUtils.maskPhone(AppPreferences.getAccount()));
        }

        // Tapping the phone field only records a tracking event. It does not change the input.
        etPhone.setOnClickListener(view11 -> onPhoneContactClick(pageSource, brandDynamicBean, view11));

        tvCode.setOnClickListener(view12 -> onVerifyCodeClick(pageSource, brandDynamicBean, activity, etPhone, tvCode, view12));


        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissDialog();
                // Closes this dialog first, then opens the question page with the brand and
                // question ids and the fixed value 1557 as its last argument.
                BrandQuestionActivity.BrandQuestionLauncher.launch(activity, brandDynamicBean.getBrandId(), brandDynamicBean.getQuestionId(), 1557);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        BrandSubmitClickListener BrandSubmitClickListener;
        // Built with this manager, flag as its last argument, and the adapter list and the empty
        // brandIdList that onGetLowPriceClick fills.
        BrandSubmitClickListener = new BrandSubmitClickListener(this, pageSource, brandDynamicBean, etPhone, etCode, cbAgreement, adapterData, brandIdList, activity,
                flag);

        tvGo.setOnClickListener(BrandSubmitClickListener);
        close.setOnClickListener(view1 -> onCloseDialogClick(tvCode, pageSource, brandDynamicBean, view1));

        // The exposure event is sent right after show(), once per call, with an empty button name.
        dialog.show();
        trackMessageExposure(pageSource, brandDynamicBean.getBrandId(), brandDynamicBean.getBrandName(), "", brandDynamicBean.getBrandCategoryName());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dialog.getWindow().setContentView(view);

        return dialog;

    }

    /**
     * im弹窗提交
     */
    @SensorsDataInstrumented
    private void onBrandSubmitClick(TextView brandNameTv, CheckBox cbAgreement, final String pageSource, final ImBrandDynamicBean brandBean,
                                    final Activity activity,
                                    final String messageType, View view1) {

        // Brand name empty is checked before the agreement. Both stop with a toast and no request.
        if (DateUtils.isClickAllowed()) {
            if (StringUtils.isEmpty(brandNameTv.getText().toString())) {
                ToastUtils.show("请选择咨询的品牌");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                return;
            }
            //判断用户协议是否勾选
            if (!cbAgreement.isChecked()) {
                ToastUtils.show("请同意《个人信息保护声明》");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                return;
            }

            trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "提交", brandBean.getBrandCategoryName());
            // Submits with isCheckCode 0 and no token, code or brand list, using the phone field
            // loaded when the dialog opened.
            submitMessage(activity, brandBean, messageType, pageSource, phone, 0, null, null, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
    }

    /**
     * im弹窗
     */
    public void showImDialog(final Activity activity, final String messageType, final String pageSource, ImBrandDynamicBean brandDynamicBean, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.im_dialog_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView close = view.findViewById(R.id.bsccdl_close_img); //关闭
        ImageView rightArrow = view.findViewById(R.id.im_dialog_right_arrow_img); //箭头
        TextView message = view.findViewById(R.id.bsccdl_message_tv); //个人信息保护协议
        TextView phoneTv = view.findViewById(R.id.im_dialog_phone_text); //手机号
        TextView ivPhone = view.findViewById(R.id.bsccdl_get_money_list_stv); //提交按钮
        CheckBox ckbBox = view.findViewById(R.id.bsccdl_privacy_cb); //checkbox选择协议
        TextView brandNameTv = view.findViewById(R.id.im_dialog_brand_name_text); //品牌匹配


        // brandDynamicBean may be null here for display and exposure, but onBrandSubmitClick
        // dereferences it once both checks pass.
        if (brandDynamicBean != null) {
            brandNameTv.setText(brandDynamicBean.getBrandName());
        }

        this.phone = AppPreferences.getAccount();

        //提示
        TextView marQueeView = view.findViewById(R.id.dialog_tip_view);
        // Single line plus selected state lets a TextView set to marquee ellipsizing scroll its
        // text.
        marQueeView.setSingleLine();
        marQueeView.setSelected(true);

        ViewGroup.LayoutParams layoutParams = marQueeView.getLayoutParams();
        // The tip text width is a fixed share of the screen width: on a 1080-pixel screen, 1080 ×
        // 0.50666666 = 547.2, truncated to 547 pixels.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.50666666f);
        marQueeView.setLayoutParams(layoutParams);

        //手机号码逻辑
        phoneTv.setText(StringUtils.maskPhone(AppPreferences.getAccount()));

        //协议文字颜色加粗
        SpannableString spStr = new SpannableString(message.getText().toString());
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        spStr.setSpan(orangeSpan, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(bold, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.PERSONAL_INFO_PROTECTION_URL, "个人信息保护声明");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spStr.setSpan(privacyAgreement, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(spStr);

        //品牌名称
        brandNameTv.setOnClickListener(view1 -> onBrandNameClick(listener, view1));
        //右箭头
        rightArrow.setOnClickListener(view1 -> onRightArrowClick(listener, view1));
        // The submit handler reads the brand name from this text view, so an empty name blocks the
        // submit even when a bean was given.
        ivPhone.setOnClickListener(view1 -> onBrandSubmitClick(brandNameTv, ckbBox, pageSource, brandDynamicBean, activity, messageType, view1));
        close.setOnClickListener(view1 -> onImCloseClick(messageType, activity, view1));

        // show() is skipped for a finishing activity, but the exposure tracking and content setup
        // below still run.
        if (!activity.isFinishing()) {
            dialog.show();

        }

        if (brandDynamicBean != null) {
            trackMessageExposure(pageSource, brandDynamicBean.getBrandId(), brandDynamicBean.getBrandName(), "", brandDynamicBean.getBrandCategoryName());
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    /**
     * im 关闭弹窗
     */
    @SensorsDataInstrumented
    private void onImCloseClick(String messageType, Activity activity, View view) {
        dismissDialog();
        // Only the "im弹框" message type also finishes the hosting activity. Other types just close
        // the dialog.
        if (messageType.equals("im弹框")) {
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * im选择品牌
     */
    @SensorsDataInstrumented
    private void onRightArrowClick(ActionListener listener, View view) {
        // Right arrow and brand name behave the same way: onSure, then dismiss, and only when a
        // listener was given.
        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * im 品牌名称点击
     */
    @SensorsDataInstrumented
    private void onBrandNameClick(ActionListener listener, View view) {
        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提问成功后上报点击数
     */
    private void reportQuestionClick(Activity activity, String questionId) {
        // Reports the activity's component name as a string together with the question id. The
        // result is not used.
        HttpHelper.addClickCount(activity.getComponentName().toString(), questionId, new JsonCallback<LzyResponse<Object>>() {

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, okhttp3.Response response1) {

            }
        });
    }

    /**
     * 获取费用清单弹窗
     */
    public void showCalculationDialog(final Activity activity, String feeCost, final String
            messageType, final String pageSource, final ImBrandDynamicBean brandDynamicBean, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bscc_dialog_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView close = view.findViewById(R.id.bsccdl_close_img);
        TextView message = view.findViewById(R.id.bsccdl_message_tv);
        TextView money = view.findViewById(R.id.bsccdl_money_text);
        TextView phoneTv = view.findViewById(R.id.bsccdl_phone_text);

        //手机号码逻辑
        phoneTv.setText(StringUtils.maskPhone((AppPreferences.getAccount())));

        CheckBox ckbCostList = view.findViewById(R.id.bsccdl_privacy_cb);

        //输入整理
        SpannableString spanString = new SpannableString("￥" + feeCost);
        // Only the first character, the currency sign, gets the 25-dip size: feeCost "12.5"
        // becomes "￥12.5" with the span on index 0 to 1.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(25, true);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        money.setText(spanString);

        TextView ivGoPhone = view.findViewById(R.id.bsccdl_get_money_list_stv);
        MarqueeView mTextView2 = view.findViewById(R.id.dialog_tip_view);

        //协议文字颜色加粗
        SpannableString spanes = new SpannableString(message.getText().toString());
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        spanes.setSpan(orangeSpan, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanes.setSpan(bold, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.PERSONAL_INFO_PROTECTION_URL, "个人信息保护声明");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanes.setSpan(privacyAgreement, 6, message.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(spanes);

        //提示
        mTextView2.startWithList(StringUtils.getFeeListNotices());

        // Loaded after the views are set up but before the click handler, which submits this
        // value.
        this.phone = AppPreferences.getAccount();

        ivGoPhone.setOnClickListener((view1) -> onCostListClick(ckbCostList, listener, pageSource, brandDynamicBean, activity, messageType, view1));
        close.setOnClickListener(view1 -> onDialogCancel(listener, view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    /**
     * 费用清单
     */
    @SensorsDataInstrumented
    private void onCostListClick(CheckBox ckbCostList, final ActionListener listener, final String pageSource, final ImBrandDynamicBean brandBean,
                                 final Activity activity,
                                 final String messageType, View view) {
        if (DateUtils.isClickAllowed()) {
            //判断用户协议是否勾选
            if (!ckbCostList.isChecked()) {
                ToastUtils.show("请同意《个人信息保护声明》");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The listener hears onSure before the request is sent, regardless of how it later
            // turns out.
            if (null != listener) {
                listener.onSure();
            }
            trackMessageClick(pageSource, brandBean.getBrandId(), brandBean.getBrandName(), "获取费用清单", brandBean.getBrandCategoryName());
            submitMessage(activity, brandBean, messageType, pageSource, phone, 0, null, null, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 取消退出
     */
    @SensorsDataInstrumented
    private void onDialogCancel(ActionListener listener, View view) {
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 一对一分析弹窗
     */
    public void showNoticeDialog(final Activity activity, String h5Url, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_one_on_one_analysis, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView title = view.findViewById(R.id.one_on_one_bg);
        ImageView close = view.findViewById(R.id.close_iv);

        // The banner is made square at full screen width, for example 1080 by 1080 pixels, before
        // the image arrives.
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = activity.getResources().getDisplayMetrics().widthPixels;
        title.setLayoutParams(layoutParams);
        // Glide loads the URL as a bitmap and sets it on the image when ready. If it fails, the
        // image stays empty but can still be tapped.
        Glide.with(activity).asBitmap().load(h5Url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                    Bitmap> transition) {
                title.setImageBitmap(resource);
            }
        });

        title.setOnClickListener(view1 -> onTimeSureClick(listener, view1));
        close.setOnClickListener(view12 -> onTimeCancelClick(listener, view12));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    /**
     * 确认选择弹窗
     */
    public void showSureSelectDialog(Activity activity, String title, String content, final
    ActionListener listener) {
        this.dialogListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.show_sure_select_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        TextView detail_tx = view.findViewById(R.id.title_tx);
        TextView detail_mx = view.findViewById(R.id.detail_tx);
        Button cancle_btn = view.findViewById(R.id.cancle_btn);
        Button sure_btn = view.findViewById(R.id.sure_btn);

        detail_tx.setText(title);
        // An empty content hides the detail text, leaving only the title and the two buttons.
        if (StringUtil.isEmpty(content)) {
            detail_mx.setVisibility(View.GONE);
        } else {
            detail_mx.setText(content);
        }
        cancle_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSure();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.show();

        dialog.getWindow().setContentView(view);
    }

    /**
     * im领取弹窗
     */
    public void showImReceiveDialog(final Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_im_receive, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView receiveIv = view.findViewById(R.id.im_go_receive_bg);
        ImageView colseIv = view.findViewById(R.id.close_iv);

        // Both images notify and dismiss only when a listener was given. Without one, neither tap
        // closes the dialog.
        receiveIv.setOnClickListener((View v) -> onReceiveClick(listener, v));
        colseIv.setOnClickListener((View v) -> onReceiveCloseClick(listener, v));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onReceiveCloseClick(final ActionListener listener, View v) {
        if (listener != null) {
            listener.onCancel();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(final ActionListener listener, View v) {
        if (listener != null) {
            listener.onSure();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTimeCancelClick(final ActionListener listener, View view) {

        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        // Saves the current time in hours as a float: 7,200,000 ms becomes 7,200,000 / 1000 / 3600
        // = 2.0. The value is stored whether or not a listener was given.
        AppPreferences.setMainActivityCloseTime(System.currentTimeMillis() / 1000f / 3600f);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTimeSureClick(final ActionListener listener, View view) {

        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        AppPreferences.setMainActivityCloseTime(System.currentTimeMillis() / 1000f / 3600f);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 开启消息通知弹窗
     */
    public void showNoticeCannelDialog(final Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_is_notification_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        TextView btn_ok = view.findViewById(R.id.go_open_notification_text);
        ImageView cancel = view.findViewById(R.id.notification_close_iv);

        btn_ok.setOnClickListener(v -> onNotificationOpenClick(listener, v));
        cancel.setOnClickListener(view1 -> onNotificationCloseClick(listener, view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onNotificationCloseClick(final ActionListener listener, View v) {
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        // Saves the push-prompt close time in hours, the same way as the main close time, on both
        // close and open, and names the click for tracking.
        AppPreferences.setMainPushCloseTime(System.currentTimeMillis() / 1000f / 3600f);
        TrackUtil.setViewClickName(v, "首页-开启消息通知-关闭");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNotificationOpenClick(final ActionListener listener, View v) {
        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        AppPreferences.setMainPushCloseTime(System.currentTimeMillis() / 1000f / 3600f);
        TrackUtil.setViewClickName(v, "首页-开启消息通知-去开启");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 招商手册分享弹窗
     */
    public void showShareDialog(Activity activity, String clazzType, String url, String title, String logo, String content, ShareListener shareListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bd_share_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.BOTTOM);

        TextView mBdshareWeChatText = view.findViewById(R.id.bd_share_wechat_text);
        TextView mBdshareWeChatCircleText = view.findViewById(R.id.bd_share_wechat_circle_text);
        TextView mBdshareWeWorkText = view.findViewById(R.id.bd_share_workwx_text);
        // The work-chat option is hidden only when the caller's class name matches this exact
        // string.
        if (clazzType.equals("InvestmentPromotionManualDetailsActivity")) {
            mBdshareWeWorkText.setVisibility(View.GONE);
        } else {
            mBdshareWeWorkText.setVisibility(View.VISIBLE);
        }
        TextView mBdShareClose = view.findViewById(R.id.bd_share_close);

        mBdshareWeChatText.setOnClickListener(view1 -> onWeChatShareClick(shareListener, view1));
        mBdshareWeChatCircleText.setOnClickListener(view13 -> onMomentsShareClick(shareListener, view13));
        mBdshareWeWorkText.setOnClickListener(view12 -> onEnterpriseWeChatClick(shareListener, view12));
        mBdShareClose.setOnClickListener(view1 -> onShareCloseClick(view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onShareCloseClick(View v) {
        dismissDialog();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEnterpriseWeChatClick(final ShareListener shareListener, View view) {
        if (null != shareListener) {
            // Work-chat reports type 2 and does not set a tracking name, unlike the other two
            // options. All three dismiss only when a listener was given.
            shareListener.onShareSelected(2, "企业微信");
            dismissDialog();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMomentsShareClick(final ShareListener shareListener, View view) {
        if (null != shareListener) {
            TrackUtil.setViewClickName(view, "招商手册-分享朋友圈");
            shareListener.onShareSelected(1, "微信朋友圈");
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWeChatShareClick(final ShareListener shareListener, View view) {
        if (null != shareListener) {
            TrackUtil.setViewClickName(view, "招商手册-分享微信");
            shareListener.onShareSelected(0, "微信");
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 文件下载成功弹窗
     */
    public void showDownloadSuccess(final Activity activity, String content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.down_load_success, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);


        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView closeIma = view.findViewById(R.id.dialog_close_img);
        ImageView bgIma = view.findViewById(R.id.dialog_bg_img);


        // Prefixes the given path with the download message. The close image dismisses without any
        // callback.
        tv_content.setText("文件已下载至: " + content);
        closeIma.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissWithCallback(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.show();

        dialog.getWindow().setContentView(view);
    }


    /**
     * 领取红包结果弹窗
     */
    public void showRedpacketResult(Activity activity, boolean haveget) {
        View view = LayoutInflater.from(activity).inflate(R.layout.show_get_redpacket_success_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView redpacketIv = view.findViewById(R.id.red_packets_iv);
        // Picks the success or failure image. No close control is wired, so closing depends on the
        // dialog's default cancel behavior.
        if (haveget) {
            redpacketIv.setImageResource(R.mipmap.getredpacket_success);
        } else {
            redpacketIv.setImageResource(R.mipmap.getredpacket_failed);

        }
        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    /**
     * 提示弹框
     */
    public void showTipDialog(String e, final Activity activity, final ActionListener listener) {
        dialogListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.project_detail_tip_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        // Set before the window is configured, so back cannot close this tip. Only the sure button
        // dismisses it.
        dialog.setCancelable(false);
        applyDialogWindow(activity, Gravity.CENTER);


        Button sure_btn = view.findViewById(R.id.sure_btn);
        TextView detail_tx = view.findViewById(R.id.title_tx);
        detail_tx.setText(e);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSure();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        dialog.show();

        dialog.getWindow().setContentView(view);
    }

    /**
     * 设置性别：
     */
    public void showSexDialog(final Activity activity, String sex, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_info_sex_list_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.BOTTOM);

        TextView man = view.findViewById(R.id.uisl_man);
        TextView woman = view.findViewById(R.id.uisl_woman);
        TextView close = view.findViewById(R.id.uisl_close);


        // Highlights the current value in blue and bold. Any other string highlights neither, and
        // a null sex throws.
        if (sex.equals("男")) {
            man.setTextColor(ContextCompat.getColor(activity, R.color.color_287cfa));
            man.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (sex.equals("女")) {
            woman.setTypeface(Typeface.DEFAULT_BOLD);
            woman.setTextColor(ContextCompat.getColor(activity, R.color.color_287cfa));
        }
        man.setOnClickListener(view1 -> onMaleSelected(man, activity, woman, listener, view1));
        woman.setOnClickListener(view1 -> onFemaleSelected(man, activity, woman, listener, view1));
        close.setOnClickListener(this::onSexCloseClick);

        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onSexCloseClick(View view) {
        dismissDialog();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFemaleSelected(final TextView man, Activity activity, TextView woman, final ActionListener listener, View view) {
        man.setTextColor(ContextCompat.getColor(activity, R.color.color_282828));
        woman.setTextColor(ContextCompat.getColor(activity, R.color.color_287cfa));
        // Female is reported as onCancel and male as onSure. The color swap happens even when no
        // listener is given, but dismissal does not.
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMaleSelected(final TextView man, Activity activity, TextView woman, final ActionListener listener, View view) {
        man.setTextColor(ContextCompat.getColor(activity, R.color.color_287cfa));
        woman.setTextColor(ContextCompat.getColor(activity, R.color.color_282828));
        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加盟礼包弹窗
     */
    public void showJoinGiftDialog(final Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_join_gift_bag, null);
        dialog = new AlertDialog.Builder(activity).create();
        // The only shared-field dialog shown at the top of the screen.
        applyDialogWindow(activity, Gravity.TOP);

        ImageView copyWeChatIv = view.findViewById(R.id.copy_weChat_iv);
        ImageView closeIv = view.findViewById(R.id.close_iv);

        copyWeChatIv.setOnClickListener(view1 -> onCopyWeChatClick(listener, view1));
        closeIv.setOnClickListener(view1 -> onGiftCloseClick(listener, view1));

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onGiftCloseClick(final ActionListener listener, View view) {
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCopyWeChatClick(final ActionListener listener, View view) {
        if (null != listener) {
            listener.onSure();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 抽奖弹窗
     */
    public AlertDialog showLuckDrawDialog(final Activity activity, final ActionListener listener) {
        // The marquee lines are fixed strings built here. They are not loaded from anywhere.
        List list = new ArrayList<>();
        list.add("5分钟 前赵**抽中戴森吹风机");
        list.add("5分钟 前赵**抽中100元现金红包");
        list.add("5分钟 前孙*抽中1对1创业分析师");
        list.add("3分钟 前王**抽中5000抵用券");
        list.add("3分钟 前范*抽中加盟资料大礼包");
        list.add("2分钟 前王**抽中5000抵用券");
        list.add("2分钟 前李*抽中5000抵用券");
        list.add("2分钟 前周**抽中100元现金红包");
        list.add("1分钟 前赵**抽中加盟资料大礼包");
        list.add("1分钟 前冯*抽中戴森吹风机");
        list.add("1分钟 前徐**抽中100元现金红包");
        list.add("1分钟 前张*抽中1对1创业分析师");
        list.add("1分钟 前石**抽中加盟资料大礼包");
        list.add("1分钟 前任*抽中5000元抵用券");
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_luck_draw, null);
        AlertDialog luckDialog = new AlertDialog.Builder(activity).create();
        // Decor padding is cleared directly because applyWindowLayout does not do it, unlike
        // applyDialogWindow for bottom dialogs.
        luckDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        applyWindowLayout(activity, luckDialog, Gravity.TOP);

        MarqueeView tipView = view.findViewById(R.id.tip_view);
        TextView opportunityTv = view.findViewById(R.id.dialog_lucky_opportunity);
        ((TextView) view.findViewById(R.id.lucky_activity_rules_text)).setOnClickListener(view1 -> {
            // Opens the rules dialog in the shared field. luckDialog is local, so it stays open
            // underneath.
            showLuckyRulesDialog(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ConstraintLayout luckyLayout = view.findViewById(R.id.lucky_csl);
        // The layout is sized from the screen width: on 1080 pixels the width is 1080 and the
        // height is 1080 × 1.4866667 = 1605.6, truncated to 1605.
        ViewGroup.LayoutParams layoutParams = luckyLayout.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (activity.getResources().getDisplayMetrics().widthPixels * 1.4866667F);
        luckyLayout.setLayoutParams(layoutParams);

        // The chance count is read from preferences each time the text is built.
        opportunityTv.setText("恭喜你获得 " + AppPreferences.getLuckyCount() + " 次抽奖机会");
        //抽奖次数文字渐变色
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F,
                opportunityTv.getPaint().getTextSize() * opportunityTv.getText().length(), 0.0F, 0xFFFF7408,
                Color.parseColor("#FF2B25"), Shader.TileMode.CLAMP);
        // The gradient runs from x 0 to text size times character count, for example 48 px × 15
        // characters = 720 px, and CLAMP holds the end colour beyond that. The view is invalidated
        // so the shader shows at once.
        opportunityTv.getPaint().setShader(gradient);
        opportunityTv.invalidate();

        ImageView closeIv = view.findViewById(R.id.close_iv);
        LuckyTurntableView luckyView = view.findViewById(R.id.dialog_lucky_view);
        tipView.startWithList(list);
        // The close image only notifies onCancel. It does not dismiss luckDialog, which is local.
        closeIv.setOnClickListener(view1 -> {
            if (null != listener) {
                listener.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        luckyView.setLuckAnimationEndListener((pos, msg) -> {
            AppPreferences.setLuckyResult(pos);
            TrackUtil.trackClick("activityResult", "prize", msg);
            // One chance is subtracted from the stored count. If one remains (the count was 2), a
            // toast shows, the count is saved and the label is refreshed. Otherwise, for example
            // when the count was 1, the count is not saved and the listener gets onSure.
            int remainTimes = AppPreferences.getLuckyCount() - 1;
            if (remainTimes == 1) {
                ToastUtils.show("距离中奖还差最后一步");
                AppPreferences.setLuckyCount(remainTimes);
                opportunityTv.setText("恭喜你获得 " + AppPreferences.getLuckyCount() + " 次抽奖机会");
            } else if (null != listener) {
                listener.onSure();
            }
        });
        // Tapping draw sends the click event, starts login with source One, and then flushes
        // tracking and dismisses the dialog if it is still showing.
        luckyView.setOnLuckyClickListener(() -> {
            TrackUtil.trackClick("activityClick", "button_name", "立即抽奖");
            LoginActivity.launchWithSource(activity, LoginSource.One);
            if (luckDialog.isShowing()) {
                TrackUtil.flush();
                luckDialog.dismiss();
            }
        });

        luckDialog.show();

        luckDialog.setCanceledOnTouchOutside(false);
        luckDialog.setCancelable(false);

        luckDialog.getWindow().setContentView(view);
        return luckDialog;
    }

    /**
     * 抽奖提示弹窗
     */
    public void showLuckyTipsDialog(final Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lucky_tips_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        TextView cancelTv = view.findViewById(R.id.lucky_tips_cancel_tv);
        TextView confirmTv = view.findViewById(R.id.lucky_tips_confirm_tv);

        cancelTv.setOnClickListener(view1 -> onLuckyTipsCancelClick(listener, view1));
        // Confirm just closes the dialog, without notifying the listener.
        confirmTv.setOnClickListener(view1 -> {
            dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setContentView(view);
    }

    @SensorsDataInstrumented
    private void onLuckyTipsCancelClick(final ActionListener listener, View view) {
        if (null != listener) {
            listener.onCancel();
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 用户协议与隐私政策弹窗
     */
    public void showPrivacyPolicyDialog(final Activity activity, final ActionListener listener) {
        dialogListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.privacy_policy_dialog, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        applyDialogWindow(activity, Gravity.CENTER);

        TextView contentTv = view.findViewById(R.id.text2);
        // LinkMovementMethod, set later, extends ScrollingMovementMethod, so the long text still
        // scrolls after the links are made tappable.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        StyleSpan agreementBold = new StyleSpan(Typeface.BOLD);
        StyleSpan privacyBold = new StyleSpan(Typeface.BOLD);
        StyleSpan endAgreementBold = new StyleSpan(Typeface.BOLD);
        StyleSpan endPrivacyBold = new StyleSpan(Typeface.BOLD);
        SpannableString spStr = new SpannableString(contentTv.getText().toString());
        ForegroundColorSpan agreementColor = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        ForegroundColorSpan endAgreementColor = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        ForegroundColorSpan endPrivacyColor = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_222222));
        // The front links use fixed offsets, 16 to 26 for the service agreement and 27 to 34 for
        // the privacy policy, counted from the start of the layout text. Editing that text means
        // moving these numbers.
        spStr.setSpan(agreementColor, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(agreementBold, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacyColor, 27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacyBold, 27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The closing links count back from the end: for a 100-character text they cover 79 to 87
        // and 88 to 94. The final 6 characters and the character between the two links stay plain.
        spStr.setSpan(endAgreementColor, contentTv.getText().toString().length() - 21, contentTv.getText().toString().length() - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(endAgreementBold, contentTv.getText().toString().length() - 21, contentTv.getText().toString().length() - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(endPrivacyColor, contentTv.getText().toString().length() - 12, contentTv.getText().toString().length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(endPrivacyBold, contentTv.getText().toString().length() - 12, contentTv.getText().toString().length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan serviceAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.USER_AGREEMENT_URL, "用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan endServiceAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.USER_AGREEMENT_URL, "用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.PRIVACY_POLICY_URL, "隐私政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan endPrivacyAgreement = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
                }
                WebView53Activity.launch(activity, ApiUrls.PRIVACY_POLICY_URL, "隐私政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            //去除下划线
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spStr.setSpan(serviceAgreement, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(endServiceAgreement, contentTv.getText().toString().length() - 21, contentTv.getText().toString().length() - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacyAgreement, 27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(endPrivacyAgreement, contentTv.getText().toString().length() - 12, contentTv.getText().toString().length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the scrolling method set above. Links and scrolling both work because of the
        // subclass relationship.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spStr);

        TextView noAgreeTv = view.findViewById(R.id.no_agree_tv);
        TextView agreeTv = view.findViewById(R.id.agree_tv);
        noAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both buttons dismiss before notifying the listener, so a follow-up dialog from
                // the callback is not covered by this one.
                dismissDialog();
                if (null != listener) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.onSure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.show();

        dialog.getWindow().setContentView(view);
    }

    /**
     * 美食活动
     */
    public void showFoodJoinDialog(final Activity activity, final ActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.food_join_book_layout, null);
        dialog = new AlertDialog.Builder(activity).create();
        applyDialogWindow(activity, Gravity.CENTER);

        ImageView mClose = view.findViewById(R.id.close_iv);
        View mRedPackets = view.findViewById(R.id.boss_packets_iv);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Close dismisses without notifying. The red-packet image notifies onSure and then
                // dismisses, only when a listener was given.
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mRedPackets.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSure();
                    dismissDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        dialog.getWindow().setContentView(view);
    }

    /**
     * 提交留资
     */
    public void submitMessage(final Activity activity, final ImBrandDynamicBean brandDynamicBean, final String messageType, final String pageSource, String phone,
                              int isCheckCode, String msgId, String code, List<String> brandIdList) {
        // msgId and code may be null and are still put in the map. source and messageType are sent
        // as the fixed value "1", whatever messageType string the caller passed.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("phoneNumber", phone);
        map.put("brandId", brandDynamicBean.getBrandId());
        map.put("brandName", brandDynamicBean.getBrandName());
        map.put("isCheckCode", isCheckCode);
        map.put("msgId", msgId);
        map.put("code", code);
        map.put("source", "1");
        map.put("messageType", "1");
        map.put("brandAttribution", brandDynamicBean.getBrandAttribution());
        // The channel code is read from the app's manifest metadata under
        // ChannelUtil.channelMetaKey.
        map.put("channelCode", ChannelUtil.getMetaData(activity, ChannelUtil.channelMetaKey));

        // Only the question and detail-consult types add businessType "0" and the bean's question
        // text as content.
        if (messageType.equals("提问") || messageType.equals("详情页咨询")) {
            map.put("businessType", "0");
            map.put("content", brandDynamicBean.getQuestionText());
        }

        // The brand id list is added only when it holds at least one id, so null and empty lists
        // send no brandIdList key.
        if (brandIdList != null && brandIdList.size() > 0) {
            map.put("brandIdList", brandIdList);
        }

        HttpHelper.saveMessage(TAG, map, new JsonCallback<LzyResponse<Object>>() {


            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // Errors only toast the exception message. The dialog stays open and nothing is
                // tracked.
                super.onError(call, response, e);
                ToastUtils.show(e.getMessage());
            }

            // On success the event carries the masked phone, not the raw number.
            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, okhttp3.Response response1) {

                //埋点
                TrackUtil.track2("messageSuccess", new BuryingPoint("phone", StringUtils.maskPhone(phone)),
                        new BuryingPoint("brand_name", brandDynamicBean.getBrandName()),
                        new BuryingPoint("brand_id", brandDynamicBean.getBrandId()),
                        new BuryingPoint("brand_classification", brandDynamicBean.getBrandCategoryName()),
                        new BuryingPoint("message_name", pageSource));


                // The calculator type skips the branch entirely. "im弹框" finishes the activity
                // unless it is already finishing, "提问" reports the question click, and other types
                // take no extra step.
                if (!(messageType.equals("计算器-投资明细"))) {
                    if (messageType.equals("im弹框")) {
                        //关闭页面
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    } else if (messageType.equals("提问")) {
                        reportQuestionClick(activity, brandDynamicBean.getQuestionId());
                    } else {
                        messageType.equals("投资明细");
                    }
                }

                // Every successful submit closes the shared dialog and opens the success page with
                // the brand name, even after the activity was asked to finish above.
                dismissDialog();

                QuestionSuccessActivity.Companion.start(activity, brandDynamicBean.getBrandName());
            }
        });
    }
}
