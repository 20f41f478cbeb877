/*
 * Binds a phone number to an account whose openId arrives in the intent. The user requests an SMS
 * code, which starts a 60-second countdown on the send button. Mobile, code, openId and the
 * returned msgId then go to the login endpoint. On success, the token and ids are saved in
 * AppPreferences, a UserStatusEvent is posted and the screen closes. Text changes in both fields
 * drive the send-button colour and the login button's enabled state.
 */
package com.talbenex.app.application.ui.login_register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.bean.SmsCodeBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.ClickGuard;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class BindingOtherActivity extends BaseActivity {

    @BindView(R.id.fl_login_back)
    FrameLayout flLoginBack;
    @BindView(R.id.msg_top_fly)
    FrameLayout msgTopFly;
    @BindView(R.id.edit_login_account)
    EditText editLoginAccount;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.edit_login_password)
    EditText editLoginPassword;
    @BindView(R.id.tv_login_login)
    TextView tvLoginLogin;
    @BindView(R.id.other_login_ll)
    LinearLayout otherLoginLl;

    /**
     * Read once in initBeforeView and sent unchanged as openId at login; it is null if the intent
     * lacks the extra.
     */
    private String openId;
    /**
     * Seconds left on the send button, decremented once a second on the main thread.
     */
    private int countdown; // 倒计时秒数
    /**
     * Both timer and timerTask are nulled by resetTimer so that startTimer builds new ones. A
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by start() to the simple class name of the launching context; because it is static, each
     * launch overwrites it.
     */
    private static String callerName;// 启动该activity的Activity的类名
    /**
     * Set by any non-empty send-code response, even one with a non-zero code. Its data becomes
     * msgId at login, and it stays null until such a response arrives.
     */
    private SmsCodeBean smsCodeBean;// 验证码

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_other;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        openId = getIntent().getStringExtra("openId");

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        // The same watcher is on both fields, so editing either one re-evaluates the button
        // states.
        editLoginAccount.addTextChangedListener(textWatcher);
        editLoginPassword.addTextChangedListener(textWatcher);
    }

    /**
     * The password field is bound here too, but its id falls to the default branch and only
     * tracking runs.
     */
    @OnClick({
            R.id.fl_login_back,
            R.id.btn,
            R.id.edit_login_password,
            R.id.tv_login_login}
    )
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_login_back://返回
                finish();
                break;
            case R.id.btn: // 验证码获取
                sendSmsCode();
                break;
            case R.id.tv_login_login://登录
                // Only login is guarded against fast repeat clicks. Sending a code relies instead
                // on btn.setClickable(false).
                if (ClickGuard.isFastClick()) {
                    break;
                }
                login();
                break;
            default:
                break;
        }
        // Runs for every click, including ones dropped by the fast-click guard.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // 判断手机号
        if (!InputValidator.isAccountValid(editLoginAccount)) {
            // If validation fails, no request is sent and the button's clickability is left as it
            // was.
            return;
        }
        // Disabled before the request to block duplicate sends; each failure path below re-enables
        // it, and success leaves it to the countdown.
        btn.setClickable(false);
        HashMap<String, String> stringParam = ParamUtil.newStringMap();
        stringParam.put("mobile", editLoginAccount.getText().toString().trim());
        OkGo.post(ApiUrls.smsCodeUrl)//
                .tag(this)//
                .upJson(ParamUtil.toJsonStringMap(stringParam))//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String response, Call call,
                                          Response response2) {

                        // An empty body re-enables the button without showing a message.
                        if (!StringUtil.isEmpty(response)) {
                            smsCodeBean = com.alibaba.fastjson.JSON.parseObject(response, SmsCodeBean.class);
                            // Only code 0 counts as sent; any other code shows the server's msg.
                            if (smsCodeBean != null && smsCodeBean.getCode() == 0) {
                                ToastUtils.showToastRes(R.string.code_alread_send);
                                startTimer();

                            } else {
                                // A null parse result falls back to the generic network-error
                                // string.
                                ToastUtils.showToast(smsCodeBean == null ? getString(R.string.net_exception)
                                        : smsCodeBean.getMsg());
                                btn.setClickable(true);
                            }
                        } else {
                            btn.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToast(e.getMessage());
                        btn.setClickable(true);
                    }
                });
    }

    /**
     * Description:登录
     *
     */
    private void login() {
        //检查网络状况
        if (!ConnectivityManage.isNetworkAvailable(BindingOtherActivity.this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        if (!InputValidator.isAccountValid(editLoginAccount) || !InputValidator
                .isPasswordValid(editLoginPassword)) {
            return;
        }
        HashMap<String, String> stringParam = ParamUtil.newStringMap();
        // msgId is added only if a send-code response was parsed. Without one, the request carries
        // just openId, code and mobile.
        if (smsCodeBean != null) {
            stringParam.put("msgId", smsCodeBean.getData());
        }
        stringParam.put("openId", openId);
        // The password field holds the SMS code.
        stringParam.put("code", editLoginPassword.getText().toString().trim());
        stringParam.put("mobile", editLoginAccount.getText().toString().trim());

        OkGo.post(ApiUrls.loginUrl)//
                .tag(this)//
                .upJson(ParamUtil.toJsonStringMap(stringParam))//
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Every error, network or server, shows the same wrong-code message.
                        ToastUtils.showToastRes(R.string.code_error);
                    }

                    @Override
                    public void onSuccess(LzyResponse<LoginBean> loginBeanLzyResponse, Call call,
                                          Response response) {
                        // The data is passed straight on; handleLoginSuccess reads its fields
                        // without a null check.
                        handleLoginSuccess(loginBeanLzyResponse.data);
                    }
                });
    }

    private void handleLoginSuccess(final LoginBean loginBean) {
        AbsNimLog.i(activityName, "login success");

        // 保存云信信息
        AppPreferences.setToken(loginBean.getAccessToken());
        // The account saved is the typed mobile number, not a value from the response.
        AppPreferences.setAccount(editLoginAccount.getText().toString().trim());
        AppPreferences.setAccountId(loginBean.getAccountId());
        AppPreferences.setUserId(loginBean.getUserId());
        // 发送登录成功事件
        EventBus.getDefault().post(new UserStatusEvent(1000001));
        com.chuanglan.shanyan_sdk.a_2.f().c();
        com.chuanglan.shanyan_sdk.a_2.f().r();
        //关闭当前界面
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. callerName is recorded
     * after startActivity returns.
     */
    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, BindingOtherActivity.class);
        intent.putExtra("openId", openId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callerName = context.getClass().getSimpleName();
    }

    /**
     * 重置定时器
     */
    private void resetTimer() {
        // Both objects are cancelled and nulled so that a later startTimer creates fresh
        // instances.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // This also runs from onDestroy, so the button text changes as the screen closes.
        btn.setText("重新获取");
        btn.setTextColor(Color.parseColor("#3c72ff"));
        btn.setClickable(true);
    }

    /**
     * 登录按钮状态更改
     *
     * @param context
     * @param tv_login    按钮
     * @param isLoginable 按钮是否被激活
     */
    private void updateLoginButton(Context context, TextView tv_login,
                                   boolean isLoginable) {
        // Both branches set the same white colour, so only the enabled state differs.
        if (isLoginable) {
            tv_login.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
        } else {
            tv_login.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
        }
        tv_login.setEnabled(isLoginable);
    }

    /**
     * 定时器
     */
    private void startTimer() {
        // The button shows 60s first. The first tick comes after 1000 ms and shows 59s, and the
        // 60th tick reaches 0 and calls resetTimer.
        countdown = 60;
        btn.setText("重新获取(" + countdown + "s)");
        btn.setTextColor(Color.parseColor("#8d8d8d"));
        // Created only when absent. After resetTimer nulls it, each countdown gets a new task.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on the timer's own thread, so the decrement and view updates
                    // are posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdown--;
                            if (countdown <= 0) {
                                resetTimer();
                            } else {
                                btn.setText("重新获取(" + countdown + "s)");

                            }
                        }
                    });
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 改变登录/注册状态
     */
    public void updateLoginState() {
        // Login is enabled once both fields are non-empty; real validation waits until login().
        final boolean isLoginable = editLoginAccount.getText().length() > 0
                && editLoginPassword.getText().length() > 0;
        // Exactly 11 characters sets the blue colour; clickability is not touched. This also runs
        // during a countdown and can replace the grey set by startTimer.
        if (editLoginAccount.getText().length() == 11) {
            btn.setTextColor(Color.parseColor("#3c72ff"));
        } else {
            btn.setTextColor(Color.parseColor("#8d8d8d"));
        }
        updateLoginButton(this, tvLoginLogin, isLoginable);
    }

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateLoginState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected void onDestroy() {
        // The countdown is stopped before super.onDestroy, so no tick touches the button after
        // teardown.
        resetTimer();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
