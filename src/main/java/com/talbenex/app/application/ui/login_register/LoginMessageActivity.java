/*
 * Logs a user in with a phone number and an SMS code. Tapping the send-code button first checks
 * that the number is registered, then requests a code; the response is kept in smsCodeBean and a
 * 60-second countdown starts on the button. submitLogin sends the code, the number and the
 * returned message id, and on success verifyLoginPhone fetches the account's login data and hands
 * it to loginIm. A progress dialog opened by one request is dismissed by the next one in the
 * chain, so the orders checkPhoneRegistered then requestSmsCode, and submitLogin then
 * verifyLoginPhone, matter.
 */
package com.talbenex.app.application.ui.login_register;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.bean.SmsCodeBean;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机短信登录
 */
public class LoginMessageActivity extends LoginActivity {
    /**
     * Same view as the inherited getCodeButton; its clickability is what blocks repeat code
     * requests while one is pending or counting down.
     */
    private TextView btnSendCode;
    private FrameLayout topFlyLayout;
    /**
     * Last parsed send-code response. Its data goes out as msgId on submit; it stays null until a
     * code has been requested, and in that case msgId is left out.
     */
    private SmsCodeBean smsCodeBean;
    private TextView registerText;



    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        if (!InputValidator.checkPhone(accountEdit)) {
            return;
        }
        // Disabled before the request so repeated taps can't send several codes; the error,
        // non-zero and empty-body paths re-enable it, while success keeps it off through the
        // countdown.
        btnSendCode.setClickable(false);
        final HashMap<String, Object> map = JsonUtil.newParams();
        map.put("mobile", accountEdit.getText().toString().trim());
        // Uses a plain string callback and parses the body here, so a non-zero code can still show
        // the server's msg.
        OkGo.<String>post(ApiUrls.SEND_SMS_CODE_URL).tag(this).upJson(JsonUtil.toJson(map)).execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogMaker.dismissProgressDialog();
                ToastUtil.show(e.getMessage());
                btnSendCode.setClickable(true);

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closes the progress dialog that checkPhoneRegistered opened before calling this
                // method.
                DialogMaker.dismissProgressDialog();
                if (!StringUtil.isEmpty(s)) {
                    smsCodeBean = JSON.parseObject(s, SmsCodeBean.class);
                    if (smsCodeBean != null && smsCodeBean.getCode() == 0) {
                        ToastUtil.show(R.string.code_alread_send);
                        startCountdown();
                    } else {
                        // If parsing gives null, the generic network message is shown; otherwise
                        // the server's own message is shown.
                        ToastUtil.show(smsCodeBean == null ? getString(R.string.net_exception)
                                : smsCodeBean.getMsg());
                        btnSendCode.setClickable(true);
                    }
                } else {
                    // An empty body shows nothing and only unlocks the button.
                    btnSendCode.setClickable(true);
                }
            }
        });
    }

    /**
     * 获取登录信息
     */
    private void verifyLoginPhone(){
        // Repeats the network and phone checks, then asks for the account's login data by phone
        // number, but only if the code input passes. Both callbacks close the progress dialog left
        // open by submitLogin, and success stores the result in the inherited loginBean before
        // calling loginIm.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.checkPhone(accountEdit)) {
            return;
        }
        if (InputValidator.checkCode(passwordEdit)){
            HashMap<String, Object> map = JsonUtil.newParams();
            map.put("phoneNumber", accountEdit.getText().toString().trim());
            OkGo.<LzyResponse<LoginBean>>post(ApiUrls.LOGIN_INFO_URL)
                    .tag(this)
                    .upJson(JsonUtil.toJson(map))
                    .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                                 @Override
                                 public void onError(Call call, Response response, Exception e) {
                                     super.onError(call, response, e);
                                     ToastUtil.show(e.getMessage());
                                     DialogMaker.dismissProgressDialog();
                                 }

                                 @Override
                                 public void onSuccess(LzyResponse<LoginBean> loginLzyResponse, Call call,
                                                       Response response) {
                                     DialogMaker.dismissProgressDialog();
                                     loginBean = loginLzyResponse.data;
                                     loginIm(loginBean);
                                 }


                             }

                    );
        }

    }

    private void startCountdown() {
        // 倒计时期间禁止再次点击，结束后在 stopCountdown 中恢复
        btnSendCode.setClickable(false);
        // Ticks start one second after scheduling and repeat every second. For example, the label
        // goes 60s, 59s and so on, and on the sixtieth tick the count reaches 0 and stopCountdown
        // runs instead of showing 0s.
        countdownSeconds = 60;
        btnSendCode.setText(countdownSeconds + "s");
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs the task on its own thread, so the count and the button are
                    // changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdownSeconds--;
                            if (countdownSeconds <= 0) {
                                stopCountdown();
                            } else {
                                btnSendCode.setText(countdownSeconds + "s");
                            }
                        }
                    });
                }
            };
        }
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Cancels and drops both the timer and the task, because a cancelled Timer or TimerTask can't
     * be scheduled again; startCountdown creates new ones when they are null. The null checks let
     * it run even when no countdown was started, as from onDestroy.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        btnSendCode.setText("重新获取");
        btnSendCode.setClickable(true);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Routes send-code taps to onClick, which handles R.id.btn.
        btnSendCode.setOnClickListener(this);
    }

    /**
     * These exist only while a countdown runs; countdownSeconds holds the seconds left.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdownSeconds;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_account_message:
                // Sets the application-wide flag, then closes this screen.
                KDApplication.isFromMessageLogin = true;
                finish();
                break;
            case R.id.btn:
                // The send-code button checks registration first, and a code is requested only for
                // a registered number.
                checkPhoneRegistered();
                break;
            default:
                // Any other view falls back to the parent's handling.
                super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its task no longer posts to this destroyed screen.
        stopCountdown();
        super.onDestroy();
    }

    private void checkPhoneRegistered() {
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.checkPhone(accountEdit)) {
            return;
        }
        // Outside touches don't close the dialog, and the empty cancel listener leaves the request
        // running if the dialog is cancelled.
        DialogMaker.showProgressDialog(this, null, getString(R.string.geting), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).setCanceledOnTouchOutside(false);
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("phoneNumber", accountEdit.getText().toString().trim());
        OkGo.<LzyResponse<JSONObject>>post(ApiUrls.CHECK_REGISTERED_URL)
                .tag(this)
                .upJson(JsonUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {
                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 DialogMaker.dismissProgressDialog();
                                 ToastUtil.show(e.getMessage());
                             }

                             @Override
                             public void onSuccess(LzyResponse<JSONObject> loginLzyResponse, Call call,
                                                   Response response) {
                                 LogUtil.i(LOG_TAG, loginLzyResponse.data.toString());
                                 // Any value other than "0" counts as registered. For example, "1"
                                 // leads to requestSmsCode with the dialog still open, and "0"
                                 // ends with the unregistered toast.
                                 boolean isRegistered = loginLzyResponse.data.getString("isRegistered")
                                         .equals("0") ? false : true;
                                 if (isRegistered) {
                                     requestSmsCode();
                                 } else {
                                     DialogMaker.dismissProgressDialog();
                                     ToastUtil.show(getString(R.string.un_register));
                                 }
                             }


                         }

                );
    }

    @Override
    protected void submitLogin() {
        // Needs network, a valid phone number and a valid code before anything is sent.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.checkPhone(accountEdit)) {
            return;
        }
        if (!InputValidator.checkCode(passwordEdit)) {
            return;
        }
        DialogMaker.showProgressDialog(this, null, getString(R.string.geting), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).setCanceledOnTouchOutside(false);
        final HashMap<String, Object> map = JsonUtil.newParams();
        // msgId is added only once a code has been requested on this screen.
        if (smsCodeBean != null) {
            map.put("msgId", smsCodeBean.getData());
        }
        map.put("code", passwordEdit.getText().toString().trim());
        map.put("mobile", accountEdit.getText().toString().trim());
        OkGo.<LzyResponse<LoginBean>>post(ApiUrls.SMS_LOGIN_URL)
                .tag(this)
                .upJson(JsonUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 // Every failure here is reported as a wrong code, whatever the
                                 // exception.
                                 ToastUtil.show(R.string.code_error);
                                 DialogMaker.dismissProgressDialog();

                             }

                             @Override
                             public void onSuccess(LzyResponse<LoginBean> loginLzyResponse, Call call,
                                                   Response response) {
                                 // The login response body is not read; a second request in
                                 // verifyLoginPhone fetches the login data, and the progress
                                 // dialog stays up until that request ends.
                                 verifyLoginPhone();
                             }
                         }

                );
    }

    @Override
    protected void initViews() {
        backLayout = (FrameLayout) findViewById(R.id.fl_login_back);
        topFlyLayout = (FrameLayout) findViewById(R.id.msg_top_fly);
        loginButton = (TextView) findViewById(R.id.tv_login_login);
        registerText = (TextView) findViewById(R.id.tv_login_register);
        accountEdit = (EditText) findView(R.id.edit_login_account);
        passwordEdit = (EditText) findView(R.id.edit_login_password);
        // Both inputs share the inherited textWatcher.
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        passwordEdit.setOnKeyListener(this);
        accountMessageView = (TextView) findViewById(R.id.tv_login_account_message);
        // One view serves as both the inherited getCodeButton and this class's btnSendCode.
        getCodeButton = btnSendCode = (TextView) findViewById(R.id.btn);
        privacyCheckBox = findView(R.id.login_privacy_cb);
        //代码埋点
        GrowingIO.getInstance().trackEditText(accountEdit);
        // Pads the title bar below the status bar, uses dark status-bar text and sets the
        // navigation bar colour.
        ImmersionBarBuilder.with(this).titleBar(topFlyLayout).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.color_000000).init();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(UserStatusEvent event) {
        // Only delegates to the parent; the annotation marks this override as the EventBus
        // subscriber on the main thread.
        super.onFinishEvent(event);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginMessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_message;
    }

    @Override
    protected void initData() {

    }

}
