/*
 * Drives a phone-based password reset screen through two button-started chains of network calls.
 * The send button checks that the number is registered, then requests an SMS code, keeps the
 * parsed reply in smsCodeBean and starts a 60-second countdown on that same button. The submit
 * button validates the phone, code and new password, and posts the code for verification. Only
 * when verification succeeds does it post the new password, then it closes with the theme's close
 * animation. The loading dialog shown at the start of each chain is dismissed by whichever later
 * step ends it.
 */
package com.talbenex.app.application.ui.login_register;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.bean.SmsCodeBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 重置密码
 */
@Deprecated
public class ForgetPwdActivity extends BaseActivity {

    /**
     * Read as the phone number by every request and validator below.
     */
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_write_code)
    EditText edtWriteCode;
    /**
     * Send-code button; while a countdown runs it also shows the remaining seconds and is not
     * clickable.
     */
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.edit_register_sms_password)
    EditText editRegisterSmsPassword;
    @BindView(R.id.btn_pb_get_pwd)
    View btnPbGetPwd;
    /**
     * Seconds left in the resend countdown, changed only on the UI thread.
     */
    private int countdown;//计数器
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Last parsed send-code reply; its data is sent as msgId during verification, so it stays null
     * until a send has parsed a non-empty body.
     */
    private SmsCodeBean smsCodeBean;
    /**关闭页面动画**/
    private int enterAnimRes;
    private int exitAnimRes;

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The close animations must be read here so that finish() can apply them later.
        readActivityAnimations();
    }
    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        btn.setOnClickListener(v -> checkRegistered());
        btnPbGetPwd.setOnClickListener(v -> verifyCode());
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }
    @Override
    protected String getTitleText() {
        return getString(R.string.forget_pwd);
    }


    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick runs against a destroyed activity.
        stopTimer();
        super.onDestroy();
    }


    /**
     *  校验验证码
     */
    private void verifyCode() {
        // Each validator returning false ends the attempt before the loading dialog is shown, so
        // nothing is left to dismiss.
        if (!InputValidator.checkPhone(edtCode)){
            return;
        }
        if (!InputValidator.checkCode(edtWriteCode)) {
            return;
        }
        if (!InputValidator.checkPassword(editRegisterSmsPassword)) {
            return;
        }

        showLoadingDialog();
        HashMap<String, String> map = ParamUtil.newStringMap();
        // msgId is left out when no code has been sent in this activity instance.
        if (smsCodeBean!=null){
            map.put("msgId",smsCodeBean.getData());
        }
        map.put("code",edtWriteCode.getText().toString().trim());
        map.put("mobile",edtCode.getText().toString().trim());
        OkGo.<LzyResponse<LoginBean>>post(ApiUrls.verifyCodeUrl)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(LzyResponse<LoginBean> simpleResponse, Call call, Response response) {
                        // The dialog stays up here; resetPassword dismisses it on every path it
                        // takes.
                        resetPassword();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShortToast(R.string.code_error);
                        dismissLoadingDialog();
                    }
                });
    }
    /**
     * 校验是否注册过
     */
    private void checkRegistered() {

        // Fails fast offline, before the dialog is shown.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.checkPhone(edtCode)){
            return;
        }
        showLoadingDialog();
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("phoneNumber", edtCode.getText().toString().trim());
        OkGo.<LzyResponse<JSONObject>>post(ApiUrls.checkRegisteredUrl)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {
                    @Override
                    public void onSuccess(LzyResponse<JSONObject> simpleResponse,
                                          Call call,
                                          Response response) {
                        AbsNimLog.i(activityName, simpleResponse.data.toString());
                        // Only the exact string "0" counts as unregistered; any other value goes
                        // on to send the code.
                        String isRegistered = simpleResponse.data.getString("isRegistered");
                        if (isRegistered.equals("0")) {
                            dismissLoadingDialog();
                            ToastUtils.showToast(getString(R.string.un_register));
                            return;
                        }
                        // The loading dialog shown above stays up until the send-code callbacks
                        // dismiss it.
                        sendSmsCode();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        if (!InputValidator.checkPhone(edtCode)) {
            return;
        }
        // Blocks repeat sends while the request is in flight; every failure branch below makes the
        // button clickable again, and on success the countdown keeps it blocked.
        btn.setClickable(false);
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("mobile", edtCode.getText().toString().trim());
        OkGo.<String>post(ApiUrls.sendSmsCodeUrl)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        dismissLoadingDialog();
                        // The raw body is parsed by hand as a SmsCodeBean, and a code of 0 means
                        // the SMS was sent.
                        if (!StringUtil.isEmpty(o)) {
                            smsCodeBean = JSON.parseObject(o, SmsCodeBean.class);
                            if (smsCodeBean != null && smsCodeBean.getCode() == 0) {
                                //成功提示
                                ToastUtils.showShortToast(R.string.code_alread_send);
                                startTimer();
                            } else {
                                ToastUtils.showToast(smsCodeBean == null ? getString(R.string.net_exception)
                                        : smsCodeBean.getMsg());
                                // A parsed reply with a non-zero code is still stored in
                                // smsCodeBean above, so its data would be sent as msgId later.
                                btn.setClickable(true);
                            }
                        } else {
                            btn.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        ToastUtils.showToast(e.getMessage());
                        btn.setClickable(true);
                    }
                });

    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Reached after verification with the dialog still showing, so this early exit must
        // dismiss it itself.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            dismissLoadingDialog();
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        HashMap<String, String> map = ParamUtil.newStringMap();
        // The same phone field that was verified identifies the account, and the password is
        // trimmed before it is sent.
        map.put("phoneNumber", edtCode.getText().toString().trim());
        map.put("password", editRegisterSmsPassword.getText().toString().trim());
        OkGo.<LzyResponse<Object>>post(ApiUrls.resetPasswordUrl)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(LzyResponse<Object> simpleResponse,
                                          Call call,
                                          Response response) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getString(R.string.modify_success));
                        // Goes through the overridden finish() so the theme's close animation is
                        // played.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Clears both timer objects so startTimer can build new ones. It also restores the button to
     * its retry label and makes it clickable.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        btn.setText("重新获取");
        btn.setClickable(true);
    }

    private void startTimer() {
        // Example: the label shows "60s", the first tick one second later shows "59s", and the
        // 60th tick reaches 0 and calls stopTimer.
        countdown = 60;
        btn.setText(countdown + "s");
        // Reuses a task that already exists; stopTimer nulls it so a fresh one is built after each
        // countdown.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on a background thread, so the counter and button are only
                    // touched on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdown--;
                            if (countdown <= 0) {
                                stopTimer();
                            } else {
                                btn.setText(countdown + "s");
                            }
                        }
                    });

                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        // First tick after 1000 ms, then every 1000 ms until stopTimer cancels it.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 读取主题中关闭页面时的动画
     */
    private void readActivityAnimations(){
        // Step one gets the theme's window animation style resource, or 0 if none is set.
        TypedArray typeArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = typeArray.getResourceId(0, 0);
        typeArray.recycle();
        // Step two reads the close enter and exit animations from that style.
        typeArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] {
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        // Either value falls back to 0 if the style does not define it.
        this.enterAnimRes = typeArray.getResourceId(0, 0);
        this.exitAnimRes = typeArray.getResourceId(1, 0);
        typeArray.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() to replace the default transition with the theme's close
        // animations.
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }
}
