/*
 * Drives phone registration with an SMS code. The send-code button first checks that the phone
 * number is not registered, then requests a code and runs a 60-second countdown on the button. The
 * register button validates the form, verifies the code using the msgId from the send-code reply,
 * creates the account, logs in to the app server and then logs in to NIM, with each success
 * callback starting the next step. The fields smsCode and loginBean carry data between steps.
 * After NIM login it saves the session, applies notification settings, posts events and finishes
 * with the theme's close animations.
 */
package com.talbenex.app.application.ui.login_register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.bean.SmsCodeBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.im.ImSession;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.LoginResultEvent;
import com.talbenex.app.application.event.MessageEvent;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.helper.DeviceIdUtil;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 短信验证码注册页面
 */
public class RegisterSmsActivity extends BaseActivity {

    /**
     * Intent extra key, written by launchWithClassName and read back in initBeforeView.
     */
    private static final String CLASS_NAME_KEY = "CLASSNAME";

    /**
     * Null when started through launch(). After NIM login, the value decides whether the
     * LoginResultEvent is flagged to go to main.
     */
    private String targetClassName;//要跳转的页面类名

    private TextView sendCodeButton;
    private TextView agreementText;
    private Handler handler;//线程切换
    /**
     * Holds the last parsed send-code reply, even one with a nonzero code. Its data becomes the
     * msgId sent when the code is verified, and submitRegistration refuses to continue while it is
     * null.
     */
    private SmsCodeBean smsCode;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText nameEdit;
    private View registerButton;
    private EditText phoneEdit;
    private CheckBox agreeCheckBox;

    // 计时器及相关
    private int secondsLeft; // 剩余秒数

    /**
     * Both timer and countdownTask are nulled by stopCountdown, so each countdown builds a new
     * Timer and a new TimerTask.
     */
    private Timer timer; // 发送短信验证码计时器

    private TimerTask countdownTask; // 发送短信验证码计时任务

    /**
     * Close-animation resource ids read from the theme in loadWindowAnimations. Either one is 0
     * when the theme does not define it.
     */
    protected int closeEnterAnim;

    protected int closeExitAnim;

    /**
     * Set while a NIM login is running so the progress dialog's cancel listener can abort it.
     * dismissLoginDialog clears it.
     */
    protected AbortableFuture<LoginInfo> loginFuture;//云信登录任务

    /**
     * Filled by the login reply in loginApp. loginNim, saveLoginInfo and the tracking calls read
     * it afterwards.
     */
    protected LoginBean loginBean;//登录返回的bean

    // 上报注册转化
    private void reportFlowSource() {
        // Reporting is skipped entirely unless the channel is a GDT channel.
        if (!ChannelUtil.isGdtChannel(activity)) {
            return;
        }
        // Sends the device id, a fixed conversion type and the channel code. The reply body is
        // ignored, and a failure is only logged.
        String flowSource = ChannelUtil.getChannelCode(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("muid", DeviceIdUtil.getDeviceId(this));
        params.put("conv_type", "MOBILEAPP_REGISTER");
        params.put("flowSource", flowSource);
        PostRequest postRequest =
                OkGo.post(ApiUrls.REGISTER_CONVERSION).tag(this).upJson(
                        JsonUtil.objectMapToJson(params));
        postRequest.execute(new JsonCallback<LzyResponse<List<GuideSetBean>>>() {

            @Override
            public void onSuccess(LzyResponse<List<GuideSetBean>> response, Call call,
                    Response okHttpResponse) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
            }
        });
    }

    /**
     * Shows "60s" at once, then ticks every second after a one-second delay. For example, the tick
     * at about 59 s shows "1s", and the tick at about 60 s takes the count to 0 and calls
     * stopCountdown instead of showing "0s".
     */
    private void startCountdown() {
        secondsLeft = 60;
        sendCodeButton.setText(secondsLeft + "s");
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on a background thread, so the decrement and the text
                    // change are posted to the UI thread, where the view may be touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            secondsLeft--;
                            if (secondsLeft <= 0) {
                                stopCountdown();
                            } else {
                                sendCodeButton.setText(secondsLeft + "s");
                            }
                        }
                    });
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Cancels and drops the timer and the task, then makes the button clickable again with retry
     * text. This re-enables the button that requestSmsCode disabled.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        sendCodeButton.setText("重新获取");
        sendCodeButton.setClickable(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that every close of this screen, including the automatic
        // finish after login, uses the theme's close animations.
        overridePendingTransition(closeEnterAnim, closeExitAnim);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the button after destroy. It also clears every
        // pending post from handler.
        stopCountdown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_sms;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initBeforeView(Bundle bundle) {
        targetClassName = getIntent().getStringExtra(CLASS_NAME_KEY);
        handler = new Handler();
    }

    /**
     * Starts the screen with no target class, so the login result is never flagged to go to main.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterSmsActivity.class);
        context.startActivity(intent);
    }

    public static void launchWithClassName(Context context, String className) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterSmsActivity.class);
        intent.putExtra(CLASS_NAME_KEY, className);
        context.startActivity(intent);
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reg_first_title);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        loadWindowAnimations();
        // The phone field is bound to the view id edt_code. The SMS code field is bound to
        // edt_write_code.
        phoneEdit = (EditText) findViewById(R.id.edt_code);
        codeEdit = (EditText) findViewById(R.id.edt_write_code);
        sendCodeButton = (TextView) findViewById(R.id.btn);
        agreementText = (TextView) findViewById(R.id.btn_reg_sms_user_agreement);
        passwordEdit = (EditText) findViewById(R.id.edit_register_sms_password);
        agreeCheckBox = (CheckBox) findViewById(R.id.rb_reg);
        nameEdit = (EditText) findViewById(R.id.edit_reg_name_name);
        registerButton = findViewById(R.id.btn_reg_name_reg);
        GrowingIO.getInstance().trackEditText(phoneEdit);
    }

    /**
     * First reads the theme's windowAnimationStyle resource, then reads the close enter and exit
     * animations from that style. Each TypedArray is recycled before the next one is obtained. A
     * missing attribute yields 0.
     */
    private void loadWindowAnimations() {
        TypedArray a = getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowAnimationStyle});
        int windowAnimationsStyleId = a.getResourceId(0, 0);
        a.recycle();

        a = getTheme().obtainStyledAttributes(
                windowAnimationsStyleId, new int[] {android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        closeEnterAnim = a.getResourceId(0, 0);
        closeExitAnim = a.getResourceId(1, 0);
        a.recycle();
    }

    @Override
    protected void initDataAfterView(Bundle bundle) {
    }

    @Override
    protected void initListeners() {
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send-code button first checks registration. It only reaches requestSmsCode
                // through that check.
                checkPhoneRegistered();
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(RegisterSmsActivity.this, getString(R.string.user_agreement_),
                        ApiUrls.USER_AGREEMENT);
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRegistration();
            }
        });
    }

    /**
     * Checks the network and the phone format, then asks the server whether the number is
     * registered. The loading dialog opened here stays up when the answer is "0", and
     * requestSmsCode's callbacks close it.
     */
    private void checkPhoneRegistered() {
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.checkPhoneFormat(phoneEdit, false)) {
            return;
        }
        showLoadingDialog();
        HashMap params = JsonUtil.newParams();
        params.put("phoneNumber", phoneEdit.getText().toString().trim());
        PostRequest postRequest =
                OkGo.post(ApiUrls.CHECK_REGISTERED).tag(this).upJson(
                        JsonUtil.toJson(params));
        postRequest.execute(new JsonCallback<LzyResponse<JSONObject>>() {

            @Override
            public void onSuccess(LzyResponse<JSONObject> response, Call call,
                    Response okHttpResponse) {
                LogUtil.i(activityName, response.data.toString());
                // "0" means the number is free, so a code is requested. Any other value closes the
                // dialog and reports that the number is already registered.
                if (response.data.getString("isRegistered").equals("0")) {
                    requestSmsCode();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(getString(R.string.already_register));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtil.show(e.getMessage());
            }
        });

    }

    /**
     * 注册 ,username:手机号,pwd:密码
     */
    private void registerAccount() {
        // Runs only after the SMS code has been verified. It posts the trimmed phone and password,
        // plus the channel read from the UMENG_CHANNEL meta-data.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();
        HashMap params = JsonUtil.newParams();
        params.put("phoneNumber", phoneEdit.getText().toString().trim());
        params.put("password", passwordEdit.getText().toString().trim());
        params.put("channelCode", ChannelUtil.getMetaData(getApplicationContext(), "UMENG_CHANNEL"));
        // The name is sent only when it is non-blank after trimming. An empty name field leaves
        // the key out.
        if (!StringUtil.isEmpty(nameEdit.getText().toString().trim())) {
            params.put("name", nameEdit.getText().toString().trim());
        }
        PostRequest postRequest =
                OkGo.post(ApiUrls.REGISTER).tag(this).upJson(JsonUtil.toJson(params));
        postRequest.execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onSuccess(LzyResponse<Object> response, Call call,
                    Response okHttpResponse) {
                dismissLoadingDialog();
                LogUtil.i(activityName, response.toString());
                // Saves the phone before anything else, then logs in with the same phone and
                // password. The conversion report is sent alongside and does not wait for the
                // login.
                UserSession.savePhone(phoneEdit.getText().toString().trim());
                loginApp();
                reportFlowSource();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /**
     * The checks run in this order: phone, password, name, agreement box, code format, and whether
     * a send-code reply exists. The first failure stops with its own message and nothing is sent.
     */
    private void submitRegistration() {
        if (!InputValidator.checkPhone(phoneEdit)) {
            return;
        }
        if (!InputValidator.checkPassword(passwordEdit)) {
            return;
        }
        if (!InputValidator.checkName(nameEdit)) {
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(R.string.p_conf_usr_xieyi);
            return;
        }
        if (!InputValidator.checkCode(codeEdit)) {
            return;
        }
        if (smsCode == null) {
            ToastUtil.show(R.string.code_error);
            return;
        }
        showLoadingDialog();

        HashMap params = JsonUtil.newParams();
        // msgId is the data field of the send-code reply, which ties the typed code to that
        // request.
        if (smsCode != null) {
            params.put("msgId", smsCode.getData());
        }
        params.put("code", codeEdit.getText().toString().trim());
        params.put("mobile", phoneEdit.getText().toString().trim());
        PostRequest postRequest =
                OkGo.post(ApiUrls.VERIFY_SMS_CODE).tag(this).upJson(JsonUtil.toJson(params));
        postRequest.execute(new JsonCallback<LzyResponse<LoginBean>>() {
            @Override
            public void onSuccess(LzyResponse<LoginBean> response, Call call,
                    Response okHttpResponse) {
                dismissLoadingDialog();
                // Verification closes its own dialog first, because registerAccount opens a new
                // one. A verification error always shows the code-error toast, whatever the server
                // said.
                registerAccount();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.show(R.string.code_error);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Re-validates the phone with checkPhone, then disables the button so no second request
        // starts before a reply arrives.
        if (!InputValidator.checkPhone(phoneEdit)) {
            return;
        }
        sendCodeButton.setClickable(false);
        HashMap params = JsonUtil.newParams();
        params.put("mobile", phoneEdit.getText().toString().trim());
        PostRequest postRequest =
                OkGo.post(ApiUrls.SEND_SMS_CODE).tag(this).upJson(JsonUtil.toJson(params));
        // Parses the raw string into SmsCodeBean rather than using the typed JSON callback. It
        // checks the bean's own code field, where 0 means sent.
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String response, Call call, Response okHttpResponse) {
                dismissLoadingDialog();
                if (!StringUtil.isEmpty(response)) {
                    smsCode = JSON.parseObject(response, SmsCodeBean.class);
                    // A null parse or a nonzero code shows the server message, or a network
                    // message when the parse is null, and re-enables the button. Only code 0
                    // starts the countdown.
                    if (smsCode == null || smsCode.getCode() != 0) {
                        ToastUtil.show(smsCode == null ? getString(R.string.net_exception)
                                : smsCode.getMsg());
                        sendCodeButton.setClickable(true);
                    } else {
                        ToastUtil.show(R.string.code_alread_send);
                        startCountdown();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtil.show(e.getMessage());
                sendCodeButton.setClickable(true);
            }
        });
    }

    protected void loginApp() {
        // Repeats the phone and network checks before logging in with the phone and password just
        // registered. On a login error the screen closes.
        if (!InputValidator.checkLoginPhone(phoneEdit)) {
            return;
        }
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        HashMap loginParams = JsonUtil.newParams();
        loginParams.put("phoneNumber", phoneEdit.getText().toString().trim());
        loginParams.put("password", passwordEdit.getText().toString().trim());
        PostRequest postRequest =
                OkGo.post(ApiUrls.LOGIN).tag(this).upJson(
                        JsonUtil.toJson(loginParams));
        postRequest.execute(new JsonCallback<LzyResponse<LoginBean>>() {
            @Override
            public void onSuccess(LzyResponse<LoginBean> response, Call call,
                    Response okHttpResponse) {
                // loginNim needs this bean for the NIM id, the token and the user fields.
                loginBean = response.data;
                loginNim();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.show(e.getMessage());
                finish();
            }
        });
    }

    protected void loginNim() {
        // The dialog can be cancelled but not by touching outside it. Cancelling aborts the
        // pending NIM login only while loginFuture is set.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (loginFuture != null) {
                            loginFuture.abort();
                            dismissLoginDialog();
                        }
                    }
                }).setCanceledOnTouchOutside(false);

        final String nimId = loginBean.getNimId();
        // The token goes through hashPassword, and that same value is both sent to NIM and saved
        // in saveLoginInfo.
        final String nimToken = hashPassword(loginBean.getNimToken());

        loginFuture =
                NimUIKit.doLogin(new LoginInfo(nimId, nimToken), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {

                        LogUtil.i(activityName, "login success");

                        dismissLoginDialog();

                        // On success the account and session are stored and notifications are
                        // applied before any event is posted.
                        ImSession.setAccount(nimId);

                        saveLoginInfo(nimId, nimToken);

                        // 初始化消息提醒
                        updateNotificationConfig();

                        // A MessageEvent with the value 1000001 is posted at once. The
                        // LoginResultEvent follows 100 ms later through handler.
                        EventBus.getDefault().post(new MessageEvent(1000001));
                        final LoginResultEvent loginResultEvent = new LoginResultEvent(false);
                        // toMain is true only when targetClassName is non-empty and contains
                        // "MainActivity". A null or empty value, or any other name, gives false.
                        if (StringUtils.isEmpty(targetClassName)) {
                            loginResultEvent.setToMain(false);
                        } else {
                            if (targetClassName.contains("MainActivity")) {
                                loginResultEvent.setToMain(true);
                            } else {
                                loginResultEvent.setToMain(false);
                            }
                        }

                        // 登录成功 延期发送
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(loginResultEvent);
                            }
                        }, 100);

                        // GrowingIO 埋点
                        try {
                            org.json.JSONObject properties = new org.json.JSONObject();
                            // The login track call is built from a JSONObject holding the user id.
                            // The same id is also set as a custom user variable.
                            properties.put("user_id", loginBean.getUserId());
                            GrowingIO.getInstance().track("login", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GrowingIO.getInstance().setCS1("user_id", loginBean.getUserId());

                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Any failure code shows a network toast with the code added and closes
                        // the screen.
                        dismissLoginDialog();
                        if (code == 302 || code == 404) {
                            ToastUtil.show("网络异常，请稍后重试！" + code);
                        } else {
                            ToastUtil.show("网络异常，请稍后重试！" + code);
                        }
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception only shows a toast and closes the dialog. The screen stays
                        // open.
                        ToastUtil.show(R.string.net_exception);
                        dismissLoginDialog();
                    }
                });

    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(final String nimId, final String nimToken) {
        // Persists the NIM account, the token as sent to NIM, the access token, the phone, the
        // account id and the user id.
        UserSession.saveNimAccount(nimId);
        UserSession.saveNimToken(nimToken);
        UserSession.saveAccessToken(loginBean.getAccessToken());
        UserSession.savePhone(phoneEdit.getText().toString().trim());
        UserSession.saveAccountId(loginBean.getAccountId());
        UserSession.saveUserId(loginBean.getUserId());
    }

    /**
     * Clearing loginFuture means a later cancel of the dialog has nothing to abort.
     */
    private void dismissLoginDialog() {
        loginFuture = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * When the app key equals either of the two fixed values, the token is replaced by its MD5
     * string. Any other key, including null, leaves the token unchanged.
     */
    private String hashPassword(String password) {
        boolean isDemo = false;
        String appKey = getAppKey(this);
        if ("NIM_APP_KEY_PLACEHOLDER_1".equals(appKey)
                || "NIM_APP_KEY_PLACEHOLDER_2".equals(appKey)) {
            isDemo = true;
        }
        return isDemo ? MD5.getStringMD5(password) : password;
    }

    /**
     * 根据包名获取app key
     */
    private static String getAppKey(Context context) {
        String appKey = null;
        ApplicationInfo info;
        try {
            info =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info != null) {
                appKey = info.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appKey;
    }

    /**
     * Applies the stored notification switch and the status-bar settings to NIMClient. It is
     * called after NIM login succeeds.
     */
    private void updateNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(NimConfigManager.isNotificationEnabled());

        // 状态栏通知配置
        StatusBarNotificationConfig statusBarNotificationConfig =
                NimConfigManager.getStatusBarConfig();
        // If no config is stored yet, the ImSession default is used and persisted, so later calls
        // read it from prefs.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = ImSession.getNotificationConfig();
            NimConfigManager.saveStatusBarConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
