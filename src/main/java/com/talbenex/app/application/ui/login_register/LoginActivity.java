/*
 * Runs a phone-number plus SMS-code login screen and provides static launchers that send callers
 * into a one-click auth flow instead. The launchers log and track the login source, then either
 * open one-click auth through OneClickLoginHelper (as a dialog or a full page) or fall back to the
 * main screen. Inside the activity, sendVerifyCode requests an SMS code and starts a 60-second
 * countdown, and submitLogin posts the phone, code, msgId and device details to the login API. On
 * a successful response, loginIm logs into the IM SDK, then routes by the luckDraw entry code and
 * closes the screen. The loading dialog, loginFuture and loginCancelled are shared between the
 * dialog's cancel listener and the network callbacks.
 */
package com.talbenex.app.application.ui.login_register;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.guide.NewGuideAgeSettingActivity;
import com.talbenex.app.application.ui.guide.WelcomeActivity;
import com.talbenex.app.application.ui.homepage.activity.WebView53Activity;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.ui.login_register.oneclick.OneClickLoginHelper;
import com.talbenex.app.application.util.ClickGuard;
import com.talbenex.app.application.util.ClickThrottle;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.NetUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends UI implements View.OnKeyListener, View.OnClickListener {

    protected static String LOG_TAG = LoginActivity.class.getSimpleName();
    protected EditText accountEdit; // 帐号编辑框
    protected EditText passwordEdit; // 密码编辑框
    protected TextView loginButton;
    protected TextView accountMessageView;
    /**
     * Pending IM login started by loginIm. It is kept so the loading dialog's cancel can abort it,
     * and clearLoginFuture resets it to null.
     */
    protected AbortableFuture<LoginInfo> loginFuture;
    protected LoginBean loginBean; // 登录返回数据
    protected CheckBox privacyCheckBox; // 隐私checkbox
    protected FrameLayout topFlyLayout;
    protected FrameLayout backLayout; // 返回
    /**
     * Theme close animations resolved by loadWindowAnimations and replayed in finish. Each is 0
     * when the theme defines none.
     */
    protected int enterAnimRes;
    protected int exitAnimRes;
    protected TextView getCodeButton; // 获取验证码
    /**
     * SMS message id saved from a successful code request. submitLogin sends it only when it is
     * non-null, so a login before any code request omits it.
     */
    private String msgId; // 验证码id
    private Timer timer; // 计时器
    private TimerTask timerTask; // 计时器任务
    /**
     * Seconds left on the resend countdown. It is changed only on the UI thread.
     */
    private int countdown; // 倒计时
    /**
     * Value of the intent extra "source", read in initData. The back paths compare it with "fail".
     */
    private String source; // 跳转来源
    /**
     * Value of the intent extra "luckDraw". It chooses routing after IM login and on back, is sent
     * as userEntrance, and "1" makes finish post an event.
     */
    private String luckDraw;
    /**
     * Set by the loading dialog's cancel so a login response that arrives later is ignored. Each
     * submit clears it again.
     */
    private boolean loginCancelled; // 用户取消登录

    /**
     * Logs and tracks the source. One-click auth opens in dialog mode only when the click throttle
     * grants it and no token is stored. Otherwise the method does nothing, unlike
     * launchWithSource.
     */
    public static void showLoginDialog(Context context, LoginSource source) {
        LogUtils.logVerboseTagged("上报登录来源CODE", source.getPrefix() + source.getCode());
        TrackUtil.trackIfLoggedOut("registerLoginButtonClick",
                new BuryingPoint("login_source", source.getCode()));
        if (ClickThrottle.tryAcquire(context) && !AppPreferences.hasToken()) {
            OneClickLoginHelper.startOneClickAuth(context, OneClickLoginHelper.buildAuthDialogConfig(context, source),
                    "dialog", source);
        }
    }

    /**
     * Same checks as showLoginDialog but uses the full-page auth config in "activity" mode. When
     * throttled or already holding a token, it opens the main screen instead.
     */
    public static void launchWithSource(Context context, LoginSource source) {
        LogUtils.logVerboseTagged("上报登录来源CODE", source.getPrefix() + source.getCode());
        TrackUtil.trackIfLoggedOut("registerLoginButtonClick",
                new BuryingPoint("login_source", source.getCode()));
        if (ClickThrottle.tryAcquire(context) && !AppPreferences.hasToken()) {
            OneClickLoginHelper.startOneClickAuth(context, OneClickLoginHelper.buildAuthPageConfig(context, source),
                    "activity", source);
        } else {
            MainActivity.startMainWithExtras(context, null);
        }
    }

    /**
     * Delegates with a null source, so the log and tracking entries carry null.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Unlike the other launchers, this one does not check for a stored token. The source string
     * only feeds logging and tracking; the auth page is always built with a null source. A
     * throttled click goes to the main screen.
     */
    public static void start(Context context, String source) {
        LogUtils.logVerboseTagged("上报登录来源CODE", source);
        TrackUtil.trackIfLoggedOut("registerLoginButtonClick",
                new BuryingPoint("login_source", source));
        if (ClickThrottle.tryAcquire(context)) {
            OneClickLoginHelper.startOneClickAuth(context, OneClickLoginHelper.buildAuthPageConfig(context, null),
                    "activity", null);
        } else {
            MainActivity.startMainWithExtras(context, null);
        }
    }

    /**
     * Called from onCreate after the views exist. Either field stays null when its extra is
     * absent.
     */
    protected void initData() {
        source = getIntent().getStringExtra("source");
        luckDraw = getIntent().getStringExtra("luckDraw");
    }

    /**
     * 结束登录更新UI
     */
    private void clearLoginFuture() {
        // Every end of a login attempt comes here: IM success, IM failure or exception, login API
        // error, and user cancel. This keeps the loading dialog from staying on screen.
        loginFuture = null;
        LoadingDialogManager.dismissDialog();
    }

    /**
     * 登录或密码框字数变化回调
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        // Shared by the account and code fields, so an edit in either one recomputes the button
        // states.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginState();
        }
    };

    @Override
    public void finish() {
        // The screen closes first. The loading dialog is then dismissed if still showing, and the
        // theme's close animations are applied. When luckDraw is "1", every call posts a
        // UserStatusEvent with state 1000555.
        super.finish();
        if (LoadingDialogManager.isDialogShowing()) {
            LoadingDialogManager.dismissDialog();
        }
        overridePendingTransition(enterAnimRes, exitAnimRes);
        if ("1".equals(luckDraw)) {
            EventBus.getDefault().post(new UserStatusEvent(1000555));
        }
    }

    /**
     * The login button is enabled only when both fields are non-empty. The get-code button turns
     * red only at exactly 11 characters: "1380013800" (10 chars) stays grey and "13800138000" (11)
     * turns red. Only the color changes here; clickability is left alone.
     */
    public void refreshLoginState() {
        // 登录前刷新登录按钮
        boolean isenable = accountEdit.getText().length() > 0 && passwordEdit.getText().length() > 0;
        if (accountEdit.getText().length() == 11) {
            getCodeButton.setTextColor(getResources().getColor(R.color.color_F42828));
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.color_999999));
        }
        updateLoginButton(this, loginButton, isenable);
    }

    /**
     * 注册监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(UserStatusEvent event) {
        // Runs on the main thread because of the subscription mode. Only state 1000001 acts, by
        // closing the screen; a null event or any other state is ignored. Registration happens in
        // onCreate and removal in onDestroy.
        if (event != null) {
            switch (event.getState()) {
                case 1000001:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first so no later tick touches the button. cancelTag(this) drops
        // pending requests from submitLogin and sendVerifyCode, which are all tagged with this
        // activity, and the event bus registration is then removed.
        resetGetCodeButton();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    // 重置获取验证码按钮状态
    private void resetGetCodeButton() {
        // Cancels and nulls both the Timer and its task so startTimer builds fresh ones next time.
        // A cancelled Timer or TimerTask cannot be scheduled again. The button text, blue color
        // and clickability are restored. The countdown also calls this when it reaches zero.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        getCodeButton.setText("重新获取");
        getCodeButton.setTextColor(Color.parseColor("#3c72ff"));
        getCodeButton.setClickable(true);
    }

    private void updateLoginButton(Context context, TextView loginButton, boolean isEnable) {
        // The text color is set to white on every call; only the enabled state depends on
        // isEnable.
        loginButton.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
        loginButton.setEnabled(isEnable);
    }

    /**
     * 登录完成后登录im
     */
    protected void loginIm(final LoginBean loginResult) {
        // Second stage of login, reached from the login API's success. A null result just ends the
        // attempt. Otherwise it logs into the IM SDK with the returned IM id and token, and stores
        // the future so a cancel can abort it.
        if (loginResult == null) {
            clearLoginFuture();
            return;
        }
        String account = loginResult.getNimId(); // 账号
        String token = loginResult.getNimToken(); // 校验用TOKEN
        LoginInfo info = new LoginInfo(account, token);
        loginFuture = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            // Enables mixed push, then hands the result to OneClickLoginHelper and closes the
            // one-click auth page before any routing.
            @Override
            public void onSuccess(LoginInfo param) {
                // 登录成功设置push权限
                NIMClient.getService(MixPushService.class).enable(true);
                clearLoginFuture();
                OneClickLoginHelper.onLoginSuccess(loginResult, luckDraw);
                OneClickLoginHelper.dismissAuthPage();

                // Routing by entry code. "10" opens a consult. "38" and "41" open a full consult
                // from the H5 bridge attachment, and do nothing when the attachment is null. "24"
                // sends a newly created account through the guide route; an existing account goes
                // to brand details when WelcomeActivity.brandId is set and this is not a first
                // start, and to the main screen otherwise. Any other code routes only newly
                // created accounts. The screen finishes in every branch.
                if ("10".equals(luckDraw)) {
                    ConsultHelper.startConsult(LoginActivity.this, "NewUserInfoFragment");
                } else if ("38".equals(luckDraw)) {
                    if (H5JsInterface.attachment != null) {
                        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", H5JsInterface.attachment.getClickSource()));

                        ConsultHelper.startConsultFull(LoginActivity.this, "WebViewActivity", H5JsInterface.attachment.getBrandId(), "38", null, H5JsInterface.attachment, H5JsInterface.attachment.getName());
                    }
                } else if ("41".equals(luckDraw)) {
                    if (H5JsInterface.attachment != null) {
                        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", H5JsInterface.attachment.getClickSource()));

                        ConsultHelper.startConsultFull(LoginActivity.this, "WebViewActivity", H5JsInterface.attachment.getBrandId(), "41", null, H5JsInterface.attachment, H5JsInterface.attachment.getName());
                    }
                } else if ("24".equals(luckDraw)) {
                    if (loginResult.getCreateFlag()) {
                        OneClickLoginHelper.routeByGuideState(LoginActivity.this, loginResult.getDeviceAttr(), luckDraw);
                    } else if (!AppPreferences.isFirstStart()) {
                        if (null != WelcomeActivity.brandId) {
                            NewBrandDetailsActivity.start(LoginActivity.this, WelcomeActivity.brandId, "测试渠道标识");
                        } else {
                            MainActivity.startMainActivity(LoginActivity.this);
                        }
                    } else {
                        MainActivity.startMainActivity(LoginActivity.this);
                    }
                } else {
                    if (loginResult.getCreateFlag()) {
                        OneClickLoginHelper.routeByGuideState(LoginActivity.this, loginResult.getDeviceAttr(), luckDraw);
                    }
                }
                // 关闭登录页面
                finish();
            }

            // Codes 302 and 404 are additionally logged as credential errors. Every code is shown
            // in the toast, e.g. "网络异常，请稍后重试！404". The screen stays open so the user can retry.
            @Override
            public void onFailed(int code) {
                clearLoginFuture();
                if (code == 302 || code == 404) {
                    LogUtils.logVerbose("im账号或密码错误：：" + code);
                }
                ToastUtils.showToast("网络异常，请稍后重试！" + code);
            }

            // Shows a generic network toast and ends the attempt. The login screen stays open.
            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast(R.string.net_exception);
                clearLoginFuture();
            }
        });
    }

    /**
     * 提交登录信息
     */
    protected void submitLogin() {
        // Order of steps: validate the phone, check the network, show the loading dialog, build
        // the parameters, post. The first two checks return before any dialog exists, so there is
        // nothing to dismiss on those paths.
        final String mobile = accountEdit.getText().toString().trim();
        if (!InputValidator.validatePhone(mobile)) {
            return;
        }

        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }

        // 显示加载提示
        loginCancelled = false;
        // The dialog is cancellable. Its listener aborts only when the IM stage has started. A
        // cancel during the API stage finds loginFuture null, and only the loginCancelled flag
        // stops onSuccess from continuing.
        LoadingDialogManager.showLoadingWithListener(this, getString(R.string.logining), true, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loginCancelled = true;
                        if (loginFuture != null) {
                            loginFuture.abort();
                            clearLoginFuture();
                        }
                    }
                });

        // 创建请求参数
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("mobile", mobile);
        // The password field holds the SMS code, so its trimmed text is sent as "code".
        params.put("code", passwordEdit.getText().toString().trim());
        if (msgId != null) {
            params.put("msgId", msgId);
        }
        // 登录渠道
        params.put("channelCode", ChannelUtil.getMetaData(this, ChannelUtil.channelMetaKey));
        params.put("flowSource", ChannelUtil.getChannelCode(this));
        // 登录入口
        if (luckDraw != null) {
            params.put("userEntrance", luckDraw);
        }

        // These values come from the analytics SDK's preset properties. A JSONException from any
        // missing key skips every later field in this block, including imei/oaid, ip and ua. The
        // request is still sent with the fields already added.
        try {
            // 神策属性
            JSONObject mPresetProperties = SensorsDataAPI.sharedInstance().getPresetProperties();
            LogUtils.logVerboseTagged("获取预置属性", mPresetProperties.toString());
            params.put("app_version", mPresetProperties.getString("$app_version"));
            params.put("os", mPresetProperties.getString("$os"));
            params.put("os_version", mPresetProperties.getString("$os_version"));
            params.put("wifi", mPresetProperties.getBoolean("$wifi") + "");
            params.put("is_first_day", mPresetProperties.getBoolean("$is_first_day") + "");
            params.put("device_id", mPresetProperties.getString("$device_id"));
            params.put("model", mPresetProperties.getString("$model"));

            TelephonyManager tManager = (TelephonyManager) KDApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imeiValue = null;
            // getDeviceId can throw, for example without phone-state permission. The exception is
            // caught, imeiValue stays null, and the OAID path is used instead.
            try {
                imeiValue = tManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Exactly one of "imei" or "oaid" is sent: imei when it is non-empty, oaid otherwise.
            if (!StringUtils.isEmpty(imeiValue)) {
                params.put("imei", imeiValue);
            } else {
                params.put("oaid", DeviceUtils.getOaid(KDApplication.getContext()));
            }

            params.put("ip", NetUtils.INSTANCE.getIpAddress(KDApplication.getContext()));
            // The user agent is read from the default settings of a WebView built only for this
            // purpose.
            params.put("ua", new WebView(KDApplication.getContext()).getSettings().getUserAgentString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tagged with this activity so onDestroy cancels it. The body is the parameter map
        // serialized as JSON.
        OkGo.<LzyResponse<LoginBean>> post(ApiUrls.LOGIN).tag(this).upJson(ParamUtil.toJsonStringMap(params)).execute(new JsonCallback<LzyResponse<LoginBean>>() {

            // Shows the exception message and ends the attempt, which also dismisses the loading
            // dialog.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
                clearLoginFuture();
            }

            // Does nothing after a user cancel. Otherwise it keeps the bean, stamps it with the
            // typed phone, and saves address tags when device attributes are present. It then
            // starts the IM stage, and the loading dialog stays up until that stage ends.
            @Override
            public void onSuccess(LzyResponse<LoginBean> loginResponse, Call call, Response response) {
                if (loginCancelled) {
                    return;
                }
                loginBean = loginResponse.data;
                loginBean.setUserPhone(mobile);
                if (loginResponse.data.getDeviceAttr() != null) {
                    OneClickLoginHelper.saveAddressTags(loginResponse.data.getDeviceAttr());
                }
                // 登录im
                loginIm(loginBean);
            }

        });

    }

    /**
     * Handles the hardware back key the same way as the back button in onClick. It reports the
     * channel when source is "fail" and tracks the close. For entry "24", isFirstRequest leads to
     * brand details or the main screen, and otherwise to the age-setting guide. The method returns
     * false for every key, including back after finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (source.equals("fail")) {
                OneClickLoginHelper.reportLoginChannel(this);
            }
            TrackUtil.trackIfLoggedOut("loginClose");
            if ("24".equals(luckDraw)) {
                if (AppPreferences.isFirstRequest()) {
                    if (!AppPreferences.isFirstStart()) {
                        if (null != WelcomeActivity.brandId) {
                            NewBrandDetailsActivity.start(LoginActivity.this, WelcomeActivity.brandId, "测试渠道标识");
                        } else {
                            MainActivity.startMainActivity(this);
                        }
                    } else {
                        MainActivity.startMainActivity(this);
                    }
                } else {
                    NewGuideAgeSettingActivity.start(this, luckDraw);
                }
            }
            finish();
        }
        return false;
    }

    /**
     * Registered on the code field; returning false lets every key event continue to default
     * handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Single click handler for the three views bound in bindListeners, chosen by view id. A login
     * needs a non-fast click and a checked privacy box. Every click is reported to analytics at
     * the end, whatever the branch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_get_code_btn: // 获取验证码
                sendVerifyCode();
                break;
            case R.id.tv_login_login:  // 登录
                // 登录
                if (!ClickGuard.isFastClick()) {
                    if (privacyCheckBox.isChecked()) {
                        submitLogin();
                    } else {
                        ToastUtils.showToast("请勾选用户协议");
                    }
                } else {
                    ToastUtils.showToast("操作频繁");
                }
                break;
            // Same exit routing as the back key in onKeyDown, followed by finish.
            case R.id.fl_login_back:  // 返回
                if (source.equals("fail")) {
                    OneClickLoginHelper.reportLoginChannel(this);
                }
                TrackUtil.trackIfLoggedOut("loginClose");
                if ("24".equals(luckDraw)) {
                    if (AppPreferences.isFirstRequest()) {
                        if (!AppPreferences.isFirstStart()) {
                            if (null != WelcomeActivity.brandId) {
                                NewBrandDetailsActivity.start(LoginActivity.this, WelcomeActivity.brandId, "测试渠道标识");
                            } else {
                                MainActivity.startMainActivity(this);
                            }
                        } else {
                            MainActivity.startMainActivity(this);
                        }
                    } else {
                        NewGuideAgeSettingActivity.start(this, luckDraw);
                    }
                }

                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order matters. Animations are read from the theme before layout. initViews must run
     * before bindListeners and the immersion bar, which use the found views. initData and
     * event-bus registration follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载自定义动画
        loadWindowAnimations();
        setContentView(getLayoutId());
        initViews();
        bindListeners();
        initData();
        EventBus.getDefault().register(this);
        // 沉浸状态栏
        ImmersionBarBuilder.with(this).titleBar(topFlyLayout)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.color_000000)
                .init();
    }

    /**
     * Overridable, but any layout returned must contain every id that initViews looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 加载窗口关闭动画
     */
    private void loadWindowAnimations() {
        // Two-step theme lookup. First the windowAnimationStyle resource id is read from the
        // theme, then the close enter/exit animations are read from that style. Missing entries
        // fall back to 0, and each TypedArray is recycled before it is reused.
        TypedArray array = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = array.getResourceId(0, 0);
        array.recycle();
        array = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = array.getResourceId(0, 0);
        exitAnimRes = array.getResourceId(1, 0);
        array.recycle();
    }

    /**
     * OnClickListener
     */
    protected void bindListeners() {
        // The activity itself is the one click listener; onClick tells the views apart by id.
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    protected void initViews() {
        // Finds the views and restores the checkbox from the stored privacy consent. It attaches
        // the shared text watcher, then turns the agreement text into two clickable, bold, dark
        // ranges.
        backLayout = findViewById(R.id.fl_login_back);
        topFlyLayout = findViewById(R.id.log_top_fly);
        loginButton = findViewById(R.id.tv_login_login);
        getCodeButton = findViewById(R.id.login_get_code_btn);
        accountEdit = findView(R.id.edit_login_account);
        passwordEdit = findView(R.id.edit_login_password);
        privacyCheckBox = findView(R.id.login_privacy_cb);
        privacyCheckBox.setChecked(AppPreferences.isAgreePrivacy());

        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        passwordEdit.setOnKeyListener(this);

        accountMessageView = findViewById(R.id.login_account_message_tv);
        // The span ranges are fixed character offsets, 14 to 18 and 19 to the end of the layout's
        // agreement text. The text must be at least 19 characters long, and the two document
        // titles must sit at those positions.
        SpannableString spanText = new SpannableString(accountMessageView.getText().toString());
        // 粗体
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        // 文字颜色
        ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_222222));
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_222222));
        // 设置颜色和粗体
        spanText.setSpan(blueSpan1, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(boldSpan1, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(blueSpan2, 19, accountMessageView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(boldSpan2, 19, accountMessageView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 协议
        ClickableSpan textSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Clearing the highlight color removes the tint a TextView draws on a tapped link.
                TextView tv = null;
                if (widget instanceof TextView) {
                    tv = (TextView) widget;
                    tv.setHighlightColor(0);
                }
                // Opens the user agreement page in the in-app web activity.
                WebView53Activity.launch(LoginActivity.this, ApiUrls.USER_AGREEMENT, "用户协议");

                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // 隐私协议
        ClickableSpan textSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                TextView tv = null;
                if (widget instanceof TextView) {
                    tv = (TextView) widget;
                    tv.setHighlightColor(0);
                }
                // Opens the privacy policy page in the in-app web activity.
                WebView53Activity.launch(LoginActivity.this, ApiUrls.PRIVACY_POLICY, "隐私政策");

                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // 用户协议checkbox
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box stores consent. Unchecking leaves the stored flag as it is.
                if (isChecked) {
                    AppPreferences.setAgreePrivacy(true);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The clickable spans cover the same two ranges as the styling above.
        spanText.setSpan(textSpan1, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(textSpan2, 19, accountMessageView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        accountMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        accountMessageView.setText(spanText);
    }

    /**
     * 校验手机号是否已注册，已注册则发送验证码
     */
    private void checkRegistered() {
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.validateAccount(accountEdit)) {
            return;
        }
        LoadingDialogManager.showLoading(this, getString(R.string.geting), true, false);
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("phoneNumber", accountEdit.getText().toString().trim());

        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>> post(ApiUrls.CHECK_REGISTERED).tag(this).upJson(ParamUtil.toJsonStringMap(params)).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> registeredResponse, Call call, Response response) {
                AbsNimLog.i(LOG_TAG, registeredResponse.data.toString());
                if (registeredResponse.data.getString("isRegistered").equals("0")) {
                    LoadingDialogManager.dismissDialog();
                    ToastUtils.showToast(getString(R.string.un_register));
                } else {
                    sendVerifyCode();
                }
            }
        });
    }

    /**
     * 发送验证码短信
     */
    private void sendVerifyCode() {

        // Triggered by the get-code button. After validation, the button is made unclickable until
        // an error or the end of the countdown. The token is the MD5 of the mobile, a fixed string
        // and the mobile's last five characters. For "13800138000" the suffix is "38000".
        // substring needs the mobile to have at least five characters.
        if (!InputValidator.validateAccount(accountEdit)) {
            return;
        }
        getCodeButton.setClickable(false);
        String mobile = accountEdit.getText().toString().trim();
        // 创建请求参数
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("mobile", mobile);
        String token = MD5.getStringMD5(mobile + "YOUR_SMS_TOKEN_SALT" + mobile.substring(mobile.length() - 5));
        params.put("token", token);

        OkGo.<LzyResponse<String>> post(ApiUrls.SEND_SMS_CODE).tag(this).upJson(ParamUtil.toJsonStringMap(params)).execute(new JsonCallback<LzyResponse<String>>() {
            // Shows the error and makes the button clickable again so the user can retry.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showToast(e.getMessage());
                getCodeButton.setClickable(true);
            }

            // A null response or a non-zero code shows the server message, or a generic one for
            // null, and re-enables the button. On success the returned id is kept for submitLogin
            // and the countdown starts. The button stays unclickable until resetGetCodeButton
            // runs.
            @Override
            public void onSuccess(LzyResponse<String> smsCodeBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                if (smsCodeBeanLzyResponse == null || smsCodeBeanLzyResponse.code != 0) {
                    ToastUtils.showToast(smsCodeBeanLzyResponse == null ? getString(R.string.net_exception) : smsCodeBeanLzyResponse.msg);
                    getCodeButton.setClickable(true);
                    return;
                }
                // 保存短信id
                msgId = smsCodeBeanLzyResponse.data;
                ToastUtils.showToast(R.string.code_alread_send);
                startTimer();
            }

        });
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // 默认60秒
        countdown = 60;
        // Starts at 60 and shows "重新获取(60s)" in grey. With a 1000 ms delay and a 1000 ms period,
        // the 60th tick, about 60 seconds later, brings countdown to 0 and resets the button.
        getCodeButton.setText("重新获取" + "(" + countdown + "s)");
        getCodeButton.setTextColor(Color.parseColor("#8d8d8d"));

        // Objects are built only when null. resetGetCodeButton nulls both, so each countdown gets
        // a new Timer and task.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on a background thread, so the decrement and view changes
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        // UI thread
                        @Override
                        public void run() {
                            // 自减
                            countdown--;
                            // 判断
                            if (countdown <= 0) {
                                // 重置状态
                                resetGetCodeButton();
                            } else {
                                getCodeButton.setText("重新获取" + "(" + countdown + "s)");
                            }
                        }
                    });
                }
            };
        }

        // A new Timer is created when the last one was cancelled, because a cancelled Timer
        // rejects new schedules.
        if (timer == null) {
            timer = new Timer();
        }
        // 间隔一秒
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }
}
