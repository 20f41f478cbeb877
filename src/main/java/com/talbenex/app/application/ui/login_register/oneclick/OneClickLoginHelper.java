/*
 * Drives phone-number login: it builds the Shanyan auth configs for a full page and a dialog,
 * launches the auth with fallbacks to a login dialog or LoginActivity, sends SMS codes with a
 * 60-second button countdown, and posts SMS-code or one-click token logins. Both login paths end
 * in loginIm, which signs in to NIM, then calls onLoginSuccess to persist credentials and post an
 * event, and then routes by the entrance code and the guide tags the server returned. All state is
 * static and shared: imLoginFuture links the cancelable loading dialogs to an IM login in flight,
 * countdownTimer and countdownTask back one countdown at a time, smsToken keeps the last SMS
 * response data, and loginDialog stops fallback dialogs from stacking.
 */
package com.talbenex.app.application.ui.login_register.oneclick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.h.g_2;
import com.chuanglan.shanyan_sdk.h.h_2;
import com.chuanglan.shanyan_sdk.i.c_2;
import com.kd.utils.common.AppUtils;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.talbenex.app.application.im.ImSession;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.guide.NewGuideAgeSettingActivity;
import com.talbenex.app.application.ui.guide.NewGuideInvestmentSettingActivity;
import com.talbenex.app.application.ui.guide.WelcomeActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.login_register.OtherLoginActivity;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.NetUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.ScreenUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【一键登录与短信登录功能辅助类】
 * <p>
 * 一键登录、短信登录相关逻辑的静态工具方法。
 * 包含：闪验授权页UI配置、短信验证码发送、短信登录/一键登录请求、
 * IM登录、登录成功处理、用户画像保存等。
 * </p>
 */
public class OneClickLoginHelper {

    /**
     * Holds the data string from the last SMS-code response whose code was 0; it stays null until
     * one succeeds and is overwritten on each later success.
     */
    public static String smsToken;

    // 倒计时相关
    private static int countdownSeconds;
    /**
     * Timer and task are kept static so resetCodeButton can cancel the countdown from any screen;
     * only one countdown can run because a new start reuses these two fields.
     */
    private static Timer countdownTimer;
    private static TimerTask countdownTask;

    // IM登录 & 一键登录对话框
    static AbortableFuture<LoginInfo> imLoginFuture;
    /**
     * Latest fast-login dialog shown after a failed launch in dialog mode; startOneClickAuth
     * checks it so a second failure does not open another dialog over a showing one.
     */
    private static AlertDialog loginDialog;

    // ==================================================================
    // 公共工具方法
    // ==================================================================

    /**
     * 重置登录按钮状态
     */
    public static void resetCodeButton(TextView btnGetCode) {
        // Both fields are set to null after cancel because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again; startCountdown then builds fresh ones. Calling this
        // with no countdown running just resets the button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Leaves the button clickable with the active colour, the reverse of what sendSmsCode and
        // startCountdown set while a code is pending.
        btnGetCode.setText("重新获取");
        btnGetCode.setTextColor(Color.parseColor("#3c72ff"));
        btnGetCode.setClickable(true);
    }

    /**
     * 保存地址标签
     */
    public static void saveAddressTags(List<DeviceAttrBean> deviceAttrBeanList) {
        // The result depends on list order: tags ADDRESS "A" then ADDRESS_CODE "B" give "A,B",
        // while ADDRESS_CODE first gives ",BA". Other tag types are skipped, and any bean with a
        // null tag type id would throw on equals.
        StringBuilder addressTags = new StringBuilder();
        for (DeviceAttrBean bean : deviceAttrBeanList) {
            if (bean.getTagTypeId().equals("ADDRESS")) {
                addressTags.append(bean.getTagId());
            }
            if (bean.getTagTypeId().equals("ADDRESS_CODE")) {
                addressTags.append(",");
                addressTags.append(bean.getTagId());
            }
        }
        LogUtils.logVerboseTagged("用户画像打印", addressTags.toString());
        // An empty result, for example an empty list or one with no address tags, is stored as
        // null instead of "".
        AppPreferences.setFillInCity(addressTags.toString().isEmpty() ? null : addressTags.toString());
    }

    /**
     * 上报登录渠道
     */
    public static void reportLoginChannel(Context context) {
        // Reports channel "1" to the server. Both callbacks ignore the outcome, so a failed report
        // does not change any login state; tagging with the context lets OkGo cancel the request
        // by that tag.
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("channel", "1");
        PostRequest request = OkGo.post(ApiUrls.CHANNEL_REPORT_URL).tag(context).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<Boolean> booleanLzyResponse, Call call, Response response) {

            }
        });
    }

    /**
     * 重置登录状态
     */
    static void resetLoginState() {
        // Only delegates to clearLoginState; callers use this name after an abort, an HTTP error
        // or an IM result.
        clearLoginState();
    }

    // ==================================================================
    // 闪验授权页UI构建
    // ==================================================================

    /**
     * 构建闪验授权页UI配置（直接登录模式）
     *
     * @param context       Activity上下文
     * @param sourceBean    登录来源bean
     * @return 授权页UI配置
     */
    public static c_2 buildAuthPageConfig(final Context context, LoginSource sourceBean) {
        // Drawables are fetched up front so the builder chain below can take them; drawable3 is
        // the close icon and drawable1 the logo passed into the config.
        Drawable drawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_bt);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.logo);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable drawable3 = context.getResources().getDrawable(R.mipmap.new_icon_close_login);

        // 背景布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated background holds other_code_rl, whose click leaves the one-click page for
        // the SMS LoginActivity with source "success".
        RelativeLayout bgLayout = (RelativeLayout) inflater.inflate(R.layout.shanyan_demo_phobackground, null);
        RelativeLayout otherCodeRl = (RelativeLayout) bgLayout.findViewById(R.id.other_code_rl);
        // Records the click for Sensors auto-tracking after opening LoginActivity; for entrance
        // code 24 startLoginActivity also finishes a WelcomeActivity context.
        otherCodeRl.setOnClickListener(v -> {
            startLoginActivity(context, "success", sourceBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Pushes the background 314 dp down and sizes it to the screen width minus 50 dp,
        // converted with ScreenUtils; these params are set on bgLayout, which is the view handed
        // to the config at K1.
        int dpToPx = ScreenUtils.dpToPx(context, 314.0F);
        RelativeLayout.LayoutParams otherCodeRlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherCodeRlParams.setMargins(0, dpToPx, 0, 0);
        otherCodeRlParams.width = ScreenUtils.getScreenWidth(context, false) - ScreenUtils.dpToPx(context, 50.0F);
        otherCodeRlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bgLayout.setLayoutParams(otherCodeRlParams);

        // 自定义控件
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.shanyan_demo_other_login_item, null);
        // customView gets its own toggle listener and layout params here.
        RelativeLayout shanyanRelative = customView.findViewById(R.id.shanyan_relative);
        LinearLayout otherLl = customView.findViewById(R.id.other_ll);
        ImageView otherImage = customView.findViewById(R.id.other_image);

        // Toggles the other_ll row between INVISIBLE and VISIBLE and swaps the arrow drawable to
        // match; if the row is GONE neither branch runs and the click is only tracked.
        shanyanRelative.setOnClickListener(v -> {
            int visibility = otherLl.getVisibility();
            if (visibility == View.INVISIBLE) {
                otherImage.setBackground(context.getResources().getDrawable(R.drawable.icon_arrow1));
                otherLl.setVisibility(View.VISIBLE);
            } else if (visibility == View.VISIBLE) {
                otherImage.setBackground(context.getResources().getDrawable(R.drawable.icon_arrow));
                otherLl.setVisibility(View.INVISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RelativeLayout.LayoutParams customViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the custom view 400 dp from the top, centred horizontally.
        customViewParams.setMargins(0, ScreenUtils.dpToPx(context, 400.0F), 0, 0);
        customViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customView.setLayoutParams(customViewParams);

        // 构建授权页
        c_2 shanYanUIConfig = new c_2
                .b_2()
                .N1("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .A2(Color.parseColor("#ffffff"))
                .I2("")
                .F2(13).B2(13)
                .C2(15).S1(drawable2)
                .V1(false)
                .u2(true)
                .d2(0.0F)
                .H2(drawable3)
                .G2(false)
                .g2(false)
                .S3(false)
                .R3(-1)
                .v2(drawable1)
                .z2(153)
                .t2(35)
                .y2(100)
                .u2(false)
                .S2(Color.parseColor("#000000"))
                .T2(28)
                .P2(166)
                .M2(50)
                .R2(true)
                .P3(Color.parseColor("#545454"))
                .N3(204).Q3(12)
                .K3(false)
                .o2("本机号码一键登录")
                .q2(-1)
                .k2(drawable)
                .r2(15).j2(45)
                .n2(255)
                .s2(ScreenUtils.getScreenWidth(context, true) - 50)
                .P1("用户协议", ApiUrls.USER_AGREEMENT_URL)
                .R1("隐私政策", ApiUrls.PRIVACY_POLICY_URL)
                .O1(Color.parseColor("#8d8d8d"), context.getResources().getColor(R.color.color_222222))
                .v3("绑定即代表同意【示例商城】的", "、", "以及", "", "")
                .q3(378)
                .s3(false)
                .Y1(false)
                .r3(true)
                .U2(true)
                .y3(11)
                .p3(26)
                .U3(ContextCompat.getDrawable(context, R.mipmap.login_privacy))
                .c2(ContextCompat.getDrawable(context, R.mipmap.login_privacy_selector))
                .Z1(10, 10, 0, 10)
                .X3(0, 2)
                .X2("请勾选用户协议")
                .K1(bgLayout, false, false, null)
                .M1();
        // A new config is built on each call, so changes to ApiUrls or to the screen width are
        // picked up the next time the page is launched.
        return shanYanUIConfig;
    }

    /**
     * 构建闪验授权页UI配置（弹窗模式）
     *
     * @param context       Activity上下文
     * @param sourceBean    登录来源bean
     * @return 授权页UI配置
     */
    public static c_2 buildAuthDialogConfig(final Context context, LoginSource sourceBean) {
        // 手机号登录按钮
        TextView tv_other_phone = new TextView(context);
        // This text view becomes the "other number" entry in the dialog; its click handler is the
        // lambda passed to K1 further down.
        tv_other_phone.setGravity(Gravity.CENTER);
        tv_other_phone.setText("其他手机号码登录");
        tv_other_phone.setTextColor(0xff8d8d8d);
        tv_other_phone.setTextSize(15);
        // Sets the entry 210 dp from the top with a width of the screen width minus 50 dp, the
        // same width rule the title and subtitle use.
        int dpToPx = ScreenUtils.dpToPx(context, 210.0F);
        RelativeLayout.LayoutParams mRLParamsHeader = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRLParamsHeader.setMargins(0, dpToPx, 0, 0);
        mRLParamsHeader.width = ScreenUtils.getScreenWidth(context, false) - ScreenUtils.dpToPx(context, 50.0F);
        mRLParamsHeader.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_other_phone.setLayoutParams(mRLParamsHeader);

        // 弹窗背景布局
        RelativeLayout bgRl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams rl_bg_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgRl.setLayoutParams(rl_bg_params);
        bgRl.setVisibility(View.GONE);

        // 第三方登录
        RelativeLayout otherRelative = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_other_login_item, null);
        // The third-party row sits 190 dp from the top; setupThirdPartyLogins then decides which
        // entries and whether the row itself are visible.
        int dpToPx1 = ScreenUtils.dpToPx(context, 190.0F);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, dpToPx1, 0, 0);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherRelative.setLayoutParams(lineParams);
        setupThirdPartyLogins(context, otherRelative);

        // 标题
        TextView tv_one_login = new TextView(context);
        tv_one_login.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv_one_login.setTextColor(Color.BLACK);
        tv_one_login.setTextSize(18);
        // The bold style is applied before the text is set; the title has no top margin, so it
        // sits at the top of its parent.
        SpannableStringUtils.applyBoldAntiAlias(tv_one_login);
        tv_one_login.setText("一键登录");
        RelativeLayout.LayoutParams mRLParamsHeader4 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRLParamsHeader4.setMargins(0, 0, 0, 0);
        mRLParamsHeader4.width = ScreenUtils.getScreenWidth(context, false) - ScreenUtils.dpToPx(context, 50.0F);
        mRLParamsHeader4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_one_login.setLayoutParams(mRLParamsHeader4);

        // 副标题
        TextView tv_dialog_content = new TextView(context);
        tv_dialog_content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv_dialog_content.setTextColor(0xff747474);
        tv_dialog_content.setTextSize(13);
        tv_dialog_content.setText("降价福利、新品上线抢先看！");
        RelativeLayout.LayoutParams mRLParamsHeader5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The subtitle is offset 28 dp so it sits below the title, which has a zero margin.
        mRLParamsHeader5.setMargins(0, ScreenUtils.dpToPx(context, 28.0F), 0, 0);
        mRLParamsHeader5.width = ScreenUtils.getScreenWidth(context, false) - ScreenUtils.dpToPx(context, 50.0F);
        mRLParamsHeader5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_dialog_content.setLayoutParams(mRLParamsHeader5);

        // drawable is the dialog background and drawable2 the login button background given to the
        // builder; the two getDrawable calls below have no variable to receive them.
        Drawable drawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable drawable3 = context.getResources().getDrawable(R.mipmap.icon_close_login);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.logo);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_bt);
        context.getResources().getDrawable(R.drawable.shanyan_demo_uncheck_image);
        context.getResources().getDrawable(R.drawable.shanyan_demo_check_image);

        // The first builder argument set uses the full screen width in dp from ScreenUtils, while
        // the login button width passed to s2 is that width minus 50.
        c_2 shanYanUIConfig = new c_2
                .b_2()
                .e2(true,
                        ScreenUtils.getScreenWidth(context, true),
                        400,
                        0,
                        0,
                        true)
                .S1(drawable)
                .d2(0.6F)
                .A2(Color.parseColor("#ffffff"))
                .I2("")
                .K2(0xff080808)
                .H2(drawable3)
                .F2(15).B2(15).C2(15)
                .v2(drawable1)
                .z2(108)
                .t2(45)
                .y2(25)
                .u2(true)
                .S2(Color.BLACK)
                .P2(84)
                .T2(22)
                .o2("本机号码一键登录")
                .q2(-1)
                .k2(drawable2)
                .r2(15).j2(45)
                .n2(150)
                .s2(ScreenUtils.getScreenWidth(context, true) - 50)
                .P1("用户协议", ApiUrls.USER_AGREEMENT_URL)
                .R1("隐私政策", ApiUrls.PRIVACY_POLICY_URL)
                .O1(Color.parseColor("#8d8d8d"), context.getResources().getColor(R.color.color_222222))
                .v3("绑定即代表同意【示例商城】的", "、", "以及", "", "")
                .n3(34)
                .s3(
                        true)
                .Y1(
                        true)
                .r3(
                        true)
                .U2(
                        true)
                .y3(
                        11)
                .p3(
                        26)
                .P3(0xff999999)
                .N3(114)
                .Q3(12)
                .i2(bgRl)
                .K1(tv_other_phone,
                        false,
                        false, (context1, view) -> {
                            // The auth page is dismissed before the fast-login dialog opens, and
                            // the context is cast to Activity, so this config needs an Activity
                            // context when the entry is tapped.
                            dismissAuthPage();
                            // Passes true as the second argument, while the launch-failure
                            // fallback in startOneClickAuth passes false for the same dialog.
                            PopDialogManager.newInstance().showFastLoginDialog((Activity) context, true, sourceBean);
                        })
                .K1(tv_one_login,
                        false,
                        false, null)
                .K1(tv_dialog_content,
                        false,
                        false, null)
                .M1();
        // Unlike buildAuthPageConfig, this config also carries the title, subtitle and
        // other-number views added through K1.
        return shanYanUIConfig;
    }

    // ==================================================================
    // 短信验证码
    // ==================================================================

    /**
     * 发送短信验证码
     *
     * @param context   上下文
     * @param editLoginAccount 手机号输入框
     * @param codeButton       验证码按钮
     */
    public static void sendSmsCode(Context context, EditText editLoginAccount, TextView codeButton) {
        // Returns before any request when the phone field fails validation; the button stays
        // clickable in that case.
        if (!InputValidator.validatePhoneField(editLoginAccount)) {
            return;
        }
        // Disabling the button first blocks a second request while this one is in flight; each
        // failure path below re-enables it, and on success the countdown owns it until
        // resetCodeButton.
        codeButton.setClickable(false);

        HashMap<String, String> params = ParamUtil.newStringMap();
        String loginAccount = editLoginAccount.getText().toString().trim();
        params.put("mobile", loginAccount);
        // The token is the MD5 of the trimmed account, a fixed salt and the account's last five
        // characters, so the input must be at least five characters long or substring throws. For
        // 12345678901 the suffix is 78901.
        String tokenStr = loginAccount + "YOUR_SMS_TOKEN_SALT" + loginAccount.substring(loginAccount.length() - 5);
        String token = MD5.getStringMD5(tokenStr);
        params.put("token", token);
        PostRequest request = OkGo.post(ApiUrls.SMS_CODE_URL).tag(context).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showToast(e.getMessage());
                codeButton.setClickable(true);
            }

            @Override
            public void onSuccess(LzyResponse<String> smsCodeBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                // Only code 0 counts as sent; it stores the returned data in smsToken and starts
                // the 60-second countdown. Any other code shows the server message and frees the
                // button.
                if (smsCodeBeanLzyResponse != null && smsCodeBeanLzyResponse.code == 0) {
                    smsToken = smsCodeBeanLzyResponse.data;
                    ToastUtils.showToastResId(R.string.code_alread_send);
                    startCountdown(codeButton);
                } else {
                    ToastUtils.showToast(smsCodeBeanLzyResponse.msg);
                    codeButton.setClickable(true);
                }
            }
        });
    }

    // ==================================================================
    // 短信登录
    // ==================================================================

    /**
     * 执行短信验证码登录
     */
    public static void loginWithSms(Context context, EditText editLoginAccount, EditText editLoginPassword, String msgId, String userEntrance) {
        // Only the account is validated here; the code from editLoginPassword is sent as typed
        // after trimming, even when empty.
        String loginAccount = editLoginAccount.getText().toString().trim();
        if (!InputValidator.validatePhoneNumber(loginAccount)) {
            return;
        }
        // The offline check comes before the loading dialog so no dialog is left open when there
        // is no network.
        if (!ConnectivityManage.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.common_network_error));
            return;
        }

        // The dialog can be cancelled. Cancelling aborts an IM login only if one is in flight,
        // which is only after the HTTP login has returned and loginIm has stored imLoginFuture.
        LoadingDialogManager.showLoadingWithListener(context, context.getString(R.string.logining), true, false, dialog -> {
            if (imLoginFuture != null) {
                imLoginFuture.abort();
                resetLoginState();
            }
        });

        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("mobile", loginAccount);
        params.put("code", editLoginPassword.getText().toString().trim());
        // msgId and userEntrance are optional and left out of the body when null rather than sent
        // as null values.
        if (null != msgId) {
            params.put("msgId", msgId);
        }
        String channelCode = ChannelUtil.getMetaData(context, ChannelUtil.channelMetaKey);
        String flow = ChannelUtil.getChannelCode(context);
        params.put("channelCode", channelCode);
        params.put("flowSource", flow);
        if (userEntrance != null) {
            params.put("userEntrance", userEntrance);
        }

        try {
            // Copies Sensors preset properties into the body; booleans are turned into "true" or
            // "false" because the map holds strings. A JSONException on any key skips every later
            // key, but the request is still sent.
            JSONObject presetProperties = SensorsDataAPI.sharedInstance().getPresetProperties();
            LogUtils.logVerboseTagged("获取预置属性", presetProperties.toString());
            params.put("app_version", presetProperties.getString("$app_version"));
            params.put("os", presetProperties.getString("$os"));
            params.put("os_version", presetProperties.getString("$os_version"));
            params.put("wifi", presetProperties.getBoolean("$wifi") + "");
            params.put("is_first_day", presetProperties.getBoolean("$is_first_day") + "");
            params.put("device_id", presetProperties.getString("$device_id"));
            params.put("model", presetProperties.getString("$model"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = OkGo.post(ApiUrls.LOGIN_URL).tag(context).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<LoginBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
                resetLoginState();
            }

            @Override
            public void onSuccess(LzyResponse<LoginBean> loginBeanLzyResponse, Call call, Response response) {
                // The typed phone number is set on the bean because onLoginSuccess stores
                // getUserPhone as the account; the entrance code is passed on as the routing
                // source.
                LoginBean data = loginBeanLzyResponse.data;
                data.setUserPhone(loginAccount);
                loginIm(context, data, userEntrance);
            }
        });
    }

    // ==================================================================
    // IM登录
    // ==================================================================

    /**
     * 登录云信IM，成功后按登录入口跳转
     */
    static void loginIm(Context context, final LoginBean loginBean, String source) {
        // A null bean clears the login state so the loading dialog does not stay up, and no IM
        // login starts.
        if (loginBean == null) {
            clearLoginState();
            return;
        }
        String imAccount = loginBean.getNimId();
        String imToken = loginBean.getNimToken();
        // The returned future is kept so that the cancelable loading dialogs can abort this login;
        // resetLoginState clears it again in every callback.
        imLoginFuture = NimUIKit.login(new LoginInfo(imAccount, imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Push is enabled and the loading state cleared before credentials are saved, then
                // the auth page is closed, and only then does routing start, so the next screen
                // opens with the login already stored.
                MixPushService service = NIMClient.getService(MixPushService.class);
                service.enable(true);
                resetLoginState();

                onLoginSuccess(loginBean, source);
                dismissAuthPage();

                // Routing is checked in this order: codes 1, 10, 38, 41 and 24 have their own
                // actions, and any other code routes only for a newly created account. For 38 and
                // 41 nothing opens when H5JsInterface.attachment is null.
                if ("1".equals(source)) {
                    EventBus.getDefault().post(new UserStatusEvent(1000555));
                } else if ("10".equals(source)) {
                    ConsultHelper.startConsult(context, "NewUserInfoFragment");
                } else if ("38".equals(source)) {
                    if (H5JsInterface.attachment != null) {
                        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", H5JsInterface.attachment.getClickSource()));
                        ConsultHelper.startConsultFull(context, "WebViewActivity", H5JsInterface.attachment.getBrandId(), "38", null, H5JsInterface.attachment, H5JsInterface.attachment.getName());
                    }
                } else if ("41".equals(source)) {
                    if (H5JsInterface.attachment != null) {
                        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", H5JsInterface.attachment.getClickSource()));
                        ConsultHelper.startConsultFull(context, "WebViewActivity", H5JsInterface.attachment.getBrandId(), "41", null, H5JsInterface.attachment, H5JsInterface.attachment.getName());
                    }
                } else if ("24".equals(source)) {
                    // 来自启动页（24）
                    if (loginBean.getCreateFlag()) {
                        // A newly created account goes through the guide checks; an existing one
                        // goes to brand details when this is not the first start and
                        // WelcomeActivity.brandId is set, and to the main screen otherwise.
                        routeByGuideState(context, loginBean.getDeviceAttr(), source);
                    } else {
                        if (!AppPreferences.isFirstStart()){
                            if (WelcomeActivity.brandId != null) {
                                NewBrandDetailsActivity.start(context,WelcomeActivity.brandId,"测试渠道标识");
                            }else {
                                MainActivity.startMainActivity(context);
                            }
                        } else {
                            MainActivity.startMainActivity(context);
                        }
                    }
                    // For code 24 a WelcomeActivity context is finished whichever branch ran, so
                    // Back does not return to it.
                    if (context instanceof WelcomeActivity) {
                        ((Activity) context).finish();
                    }
                } else if (loginBean.getCreateFlag()) {
                    // A null source is mapped to "" and so reaches the default branch, which runs
                    // the guide routing; the listed codes stay on the current screen.
                    switch (source == null ? "" : source) {
                        // 以下入口登录后不跳转引导页
                        case "2":
                        case "15":
                        case "25":
                        case "26":
                        case "30":
                        case "31":
                        case "33":
                        case "34":
                        case "35":
                        case "36":
                        case "42":
                        case "43":
                        case "46":
                        case "47":
                            break;
                        default:
                            // 其他入口按引导状态跳转
                            routeByGuideState(context, loginBean.getDeviceAttr(), source);
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // Every failure shows a toast with the code appended; 302 and 404 are also logged
                // as a wrong IM account or password before the toast.
                resetLoginState();
                if (code == 302 || code == 404) {
                    LogUtils.logVerbose("im账号或密码错误：：" + code);
                }
                ToastUtils.showToast("网络异常，请稍后重试！" + code);
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike onFailed, no code is shown here, only the generic network-exception
                // string.
                ToastUtils.showToastResId(R.string.net_exception);
                resetLoginState();
            }
        });
    }

    // ==================================================================
    // 登录成功处理
    // ==================================================================

    /**
     * 登录成功后的处理逻辑
     */
    public static void onLoginSuccess(@NonNull LoginBean loginBean, String source) {
        // @NonNull is not enforced at runtime, so this return still guards direct callers that
        // pass null; nothing is stored in that case.
        if (loginBean == null) {
            return;
        }
        // Sensors identifies the user by account id before the preferences are written; the login
        // flag is set after all credentials, followed by the notification settings.
        SensorsDataAPI.sharedInstance().login(loginBean.getAccountId());
        TrackUtil.setUserProfile(new BuryingPoint("userid", loginBean.getAccountId()));
        ImSession.setAccount(loginBean.getNimId());
        AppPreferences.setImAccount(loginBean.getNimId());
        AppPreferences.setImToken(loginBean.getNimToken());
        AppPreferences.setToken(loginBean.getAccessToken());
        AppPreferences.setAccount(loginBean.getUserPhone());
        AppPreferences.setAccountId(loginBean.getAccountId());
        AppPreferences.setUserId(loginBean.getUserId());
        AppPreferences.setLoginFlag(true);
        updateNotificationConfig();

        // The event is posted last, so subscribers that read AppPreferences in their handler see
        // the new token and ids; the source is attached as the lucky-draw value.
        UserStatusEvent event = new UserStatusEvent(1000001);
        event.setLuckyDraw(source);
        EventBus.getDefault().post(event);
    }

    // ==================================================================
    // 各引导页路由
    // ==================================================================

    /**
     * 根据用户新手引导状态路由到对应引导页
     */
    public static void routeByGuideState(Context context, List<DeviceAttrBean> deviceAttr, String source) {
        // A null list is treated as empty, which lacks AGE and SEX and therefore leads to the age
        // and sex page.
        if (deviceAttr == null) {
            deviceAttr = new ArrayList<>();
        }
        HashMap<String, DeviceAttrBean> deviceAttrMap = new HashMap<>();
        if (deviceAttr.size() > 0) {
            for (DeviceAttrBean deviceAttrBean : deviceAttr) {
                // Only five tag types are kept; others are ignored, and a repeated type keeps the
                // last bean in list order.
                switch (deviceAttrBean.getTagTypeId()) {
                    case "ADDRESS":
                        deviceAttrMap.put("ADDRESS", deviceAttrBean);
                        break;
                    case "AGE":
                        deviceAttrMap.put("AGE", deviceAttrBean);
                        break;
                    case "SEX":
                        deviceAttrMap.put("SEX", deviceAttrBean);
                        break;
                    case "BRAND_CATEGORY":
                        deviceAttrMap.put("BRAND_CATEGORY", deviceAttrBean);
                        break;
                    case "BRAND_INVESTMENT":
                        deviceAttrMap.put("BRAND_INVESTMENT", deviceAttrBean);
                        break;
                }
            }
        }

        // Checks run in a fixed order: with AGE and SEX present but ADDRESS missing, the user
        // lands on the investment page; only with all five tags does the brand or main screen
        // open.
        if (!deviceAttrMap.containsKey("AGE") || !deviceAttrMap.containsKey("SEX")) {
            // 年龄性别没填，去年龄性别页面
            NewGuideAgeSettingActivity.launchWithAttrs(context, deviceAttrMap, source);
        } else if (!deviceAttrMap.containsKey("BRAND_INVESTMENT") || !deviceAttrMap.containsKey("BRAND_CATEGORY") || !deviceAttrMap.containsKey("ADDRESS")) {
            // 投资预算、品类或地址没填，去投资预算页面
            NewGuideInvestmentSettingActivity.startWithDeviceAttrs(context, deviceAttrMap, source);
        } else {
            // On a start that is not the first, a pending WelcomeActivity.brandId sends the user
            // to that brand's details instead of the main screen.
            if (!AppPreferences.isFirstStart()) {
                if (WelcomeActivity.brandId != null) {
                    NewBrandDetailsActivity.start(context,WelcomeActivity.brandId,"测试渠道标识");
                } else {
                    // 信息完整，进首页
                    MainActivity.startMainActivity(context);
                }
            } else {
                MainActivity.startMainActivity(context);
            }
        }
    }

    // ==================================================================
    // 辅助方法
    // ==================================================================

    /**
     * 更新云信状态栏通知开关与配置
     */
    private static void updateNotificationConfig() {
        // The stored switch is applied first; a missing status-bar config is taken from ImSession
        // and saved, so later logins read the saved copy.
        NIMClient.toggleNotification(NimConfigManager.isNotificationEnabled());
        StatusBarNotificationConfig config = NimConfigManager.getStatusBarConfig();
        if (config == null) {
            config = ImSession.getNotificationConfig();
            NimConfigManager.saveStatusBarConfig(config);
        }
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * Nulling the future makes later dialog cancels do nothing to a login that has already ended;
     * the dialog is dismissed only when it is showing.
     */
    private static void clearLoginState() {
        imLoginFuture = null;
        if (LoadingDialogManager.isDialogShowing()) {
            LoadingDialogManager.dismissDialog();
        }
    }

    /**
     * 设置第三方平台登录
     */
    private static void setupThirdPartyLogins(final Context context, RelativeLayout customView) {
        // Each entry starts OtherLoginActivity with its own code: "0" for the first entry, "1",
        // "2" and "3" for the next three. The first entry is shown only when its package is
        // installed.
        LinearLayout weixinLl = customView.findViewById(R.id.food_alliance_weixin);
        if (ChannelUtil.isPackageInstalled("com.tencent.mm")) {
            weixinLl.setVisibility(View.VISIBLE);
        } else {
            weixinLl.setVisibility(View.GONE);
        }
        LinearLayout qqLl = customView.findViewById(R.id.food_alliance_qq);
        LinearLayout weiboLl = customView.findViewById(R.id.food_alliance_weibo);
        // qqLl and alipayLl keep the visibility from the layout; their packages are not checked.
        int weiboInstalled = 0;
        if (ChannelUtil.isPackageInstalled("com.sina.weibo")) {
            weiboLl.setVisibility(View.VISIBLE);
            weiboInstalled = 1;
        } else {
            weiboLl.setVisibility(View.GONE);
        }
        LinearLayout alipayLl = customView.findViewById(R.id.food_alliance_alipay);
        // The whole row's visibility follows only the package check for food_alliance_weibo: the
        // row is GONE when that package is absent, whatever the other checks found.
        if (weiboInstalled == 0) {
            customView.setVisibility(View.GONE);
        } else {
            customView.setVisibility(View.VISIBLE);
        }

        weixinLl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                OtherLoginActivity.start(context, "0");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qqLl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                OtherLoginActivity.start(context, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        weiboLl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                OtherLoginActivity.start(context, "2");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alipayLl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                OtherLoginActivity.start(context, "3");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 跳转到手动登录页
     */
    private static void startLoginActivity(Context context, String source, LoginSource sourceBean) {
        // luckDraw gets the entrance code as text, or the string "null" when there is no source
        // bean, so the extra is never absent.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        if (sourceBean != null) {
            intent.putExtra("luckDraw", String.valueOf(sourceBean.getCode()));
        } else {
            intent.putExtra("luckDraw", "null");
        }
        // SINGLE_TOP with CLEAR_TOP reuses a LoginActivity already in the stack and removes the
        // screens above it instead of opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Entrance code 24 finishes a WelcomeActivity context after the start, matching the same
        // rule in loginIm.
        if (sourceBean != null && "24".equals(String.valueOf(sourceBean.getCode()))) {
            if (context instanceof WelcomeActivity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 开始验证码倒计时
     */
    private static void startCountdown(TextView codeButton) {
        // The button shows 60 s at once, then the first tick after one second shows 59, and the
        // tick that brings the count to 0 at about 60 s calls resetCodeButton.
        countdownSeconds = 60;
        codeButton.setText("重新获取(" + countdownSeconds + "s)");
        codeButton.setTextColor(Color.parseColor("#8d8d8d"));

        // A task or timer left from an earlier countdown is reused instead of replaced;
        // resetCodeButton is what sets both back to null.
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on its own background thread, so the count and the
                    // button text are changed inside AppUtils.runOnUiThread.
                    AppUtils.runOnUiThread(
                            () -> {
                                countdownSeconds--;
                                if (countdownSeconds <= 0) {
                                    resetCodeButton(codeButton);
                                } else {
                                    codeButton.setText("重新获取(" + countdownSeconds + "s)");
                                }
                            });
                }
            };
        }
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        // A delay and period of 1000 ms give one tick per second; a new start also resets
        // countdownSeconds to 60, so an active countdown starts over from 60.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * 关闭授权页
     */
    public static void dismissAuthPage() {
        // Both calls go to the SDK's f() instance; this is called after a successful IM login, on
        // the back event from the auth page, and before the fast-login dialog opens.
        com.chuanglan.shanyan_sdk.a_2.f().c();
        com.chuanglan.shanyan_sdk.a_2.f().r();
    }

    /**
     * 拉起一键登录授权页，拉起失败时改用弹窗或手机号登录页
     *
     * @param context          上下文
     * @param shanYanUIConfig  授权页UI配置
     * @param source           登录入口，dialog 表示弹窗模式
     * @param sourceBean       登录来源bean
     */
    public static void startOneClickAuth(final Context context, c_2 shanYanUIConfig, String source, LoginSource sourceBean) {
        // The config is handed over before the launch request below, and source must not be null
        // because equals is called on it.
        com.chuanglan.shanyan_sdk.a_2.f().w(shanYanUIConfig, null);
        // Dialog mode shows no loading dialog; the dismiss in the first callback runs either way.
        if (!source.equals("dialog")) {
            LoadingDialogManager.showLoading(context);
        }
        // 请求授权登录页
        com.chuanglan.shanyan_sdk.a_2.f().q(false, new h_2() {
            @Override
            public void a(int _code, String _result) {
                // This first callback reports the launch: 1000 is logged as a successful launch.
                // Any other code falls back to the fast-login dialog in dialog mode, or to
                // LoginActivity otherwise.
                LoadingDialogManager.dismissDialog();
                if (1000 == _code) {
                    LogUtils.logVerboseTagged("VVV", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                } else {
                    LogUtils.logVerboseTagged("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    if (source.equals("dialog")) {
                        // A fast-login dialog that is still showing is kept, and no second one is
                        // opened.
                        if (loginDialog != null && loginDialog.isShowing()) {
                            return;
                        } else {
                            loginDialog = PopDialogManager.newInstance().showFastLoginDialog((Activity) context, false, sourceBean);
                        }
                    } else {
                        startLoginActivity(context, "success", sourceBean);
                    }
                }
            }

        }, new g_2() {
            @Override
            public void a(int _code, String _result) {
                // The second callback reports what the user did on the page: 1011 is logged as the
                // back action and 1000 as a token obtained after tapping login. Any other code is
                // only logged.
                if (1011 == _code) {
                    if (source.equals("dialog")) {
                        reportLoginChannel(context);
                    }
                    LogUtils.logVerboseTagged("VVV", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                    // Entrance code 1 posts event 1000555 on back, the same event loginIm posts
                    // for source 1 after a login.
                    if (sourceBean != null && "1".equals(String.valueOf(sourceBean.getCode()))) {
                        EventBus.getDefault().post(new UserStatusEvent(1000555));
                    }
                    dismissAuthPage();
                    TrackUtil.trackIfLoggedOut("loginClose");
                    if (sourceBean != null && "24".equals(String.valueOf(sourceBean.getCode()))) {
                        // For entrance code 24 the user still leaves the launch screen after
                        // backing out: to brand details or main when isFirstRequest is true,
                        // otherwise to the age guide with the code as source.
                        if (AppPreferences.isFirstRequest()) {
                            if (!AppPreferences.isFirstStart()){
                                if (WelcomeActivity.brandId != null) {
                                    NewBrandDetailsActivity.start(context,WelcomeActivity.brandId,"测试渠道标识");
                                }else {
                                    MainActivity.startMainActivity(context);
                                }
                            } else {
                                MainActivity.startMainActivity(context);
                            }
                        } else {
                            NewGuideAgeSettingActivity.start(context, String.valueOf(sourceBean.getCode()));
                        }
                    }
                } else if (1000 == _code) {
                    // If _result is not JSON or lacks a token, token stays null and the request
                    // below is still sent with a null token value.
                    String token = null;
                    try {
                        JSONObject jsonObj = new JSONObject(_result);
                        token = jsonObj.getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This loading dialog is not cancelable, but its listener aborts an IM login
                    // in flight the same way the SMS path does.
                    LoadingDialogManager.showLoadingWithListener(context, null, false, false, dialog -> {
                        if (imLoginFuture != null) {
                            imLoginFuture.abort();
                            resetLoginState();
                        }
                    });
                    LogUtils.logVerboseTagged("VVV", "用户点击登录获取token成功： _code==" + _code);
                    com.chuanglan.shanyan_sdk.a_2.f().B(false);
                    // The channel code is sent as both flowSource and channelSource, and the
                    // entrance code as userEntrance when there is a source bean.
                    HashMap<String, String> params = ParamUtil.newStringMap();
                    params.put("token", token);
                    params.put("flowSource", ChannelUtil.getChannelCode(context));
                    params.put("channelSource", ChannelUtil.getChannelCode(context));
                    String channelCode = ChannelUtil.getMetaData(context, ChannelUtil.channelMetaKey);
                    params.put("channelCode", channelCode);
                    if (sourceBean != null && String.valueOf(sourceBean.getCode()) != null) {
                        params.put("userEntrance", String.valueOf(sourceBean.getCode()));
                    }
                    try {
                        JSONObject presetProperties = SensorsDataAPI.sharedInstance().getPresetProperties();
                        LogUtils.logVerboseTagged("获取预置属性", presetProperties.toString());
                        params.put("app_version", presetProperties.getString("$app_version"));
                        params.put("os", presetProperties.getString("$os"));
                        params.put("os_version", presetProperties.getString("$os_version"));
                        params.put("wifi", presetProperties.getBoolean("$wifi") + "");
                        params.put("is_first_day", presetProperties.getBoolean("$is_first_day") + "");
                        params.put("device_id", presetProperties.getString("$device_id"));
                        params.put("model", presetProperties.getString("$model"));
                        // getDeviceId has its own try because it can throw, for example without
                        // the phone-state permission; an empty or null result sends oaid in place
                        // of imei.
                        TelephonyManager telephonyManager = (TelephonyManager) KDApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        String deviceId = null;
                        try {
                            deviceId = telephonyManager.getDeviceId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!StringUtils.isEmpty(deviceId)) {
                            params.put("imei", deviceId);
                        } else {
                            params.put("oaid", DeviceUtils.getOaid(KDApplication.getContext()));
                        }
                        // ip and ua follow the preset fields in the same outer try, so a
                        // JSONException on a preset key also drops imei, oaid, ip and ua.
                        String ipAddress = NetUtils.INSTANCE.getIpAddress(KDApplication.getContext());
                        params.put("ip", ipAddress);
                        // A WebView is created only to read the default user-agent string sent as
                        // ua.
                        WebView webView = new WebView(KDApplication.getContext());
                        String userAgent = webView.getSettings().getUserAgentString();
                        params.put("ua", userAgent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PostRequest postRequest = OkGo.post(ApiUrls.TOKEN_LOGIN_URL).tag(this).upJson(ParamUtil.toJsonStringMap(params));
                    postRequest.execute(new JsonCallback<LzyResponse<LoginBean>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            resetLoginState();
                            ToastUtils.showLongToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(LzyResponse<LoginBean> loginBeanLzyResponse, Call call, Response response) {
                            // Address tags are stored before the IM login, so the city preference
                            // is set even if the IM login later fails.
                            if (loginBeanLzyResponse.data.getDeviceAttr() != null) {
                                OneClickLoginHelper.saveAddressTags(loginBeanLzyResponse.data.getDeviceAttr());
                            }
                            // The entrance code becomes loginIm's source and picks the routing;
                            // without a source bean null is passed, which routes only a new
                            // account through the guide pages.
                            if (sourceBean != null) {
                                OneClickLoginHelper.loginIm(context, loginBeanLzyResponse.data, String.valueOf(sourceBean.getCode()));
                            } else {
                                OneClickLoginHelper.loginIm(context, loginBeanLzyResponse.data, null);
                            }
                        }
                    });

                } else {
                    LogUtils.logVerboseTagged("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                }
            }
        });
    }
}
