/*
 * Shows a brand application form, validates the applicant's name, phone and brand name on submit,
 * and posts the four inputs as JSON to the brand-settled endpoint. On submit, onClck calls
 * collectInputs to fill the four String fields. It then checks them in a fixed order, toasts the
 * first failure, and calls submitApply only when every check passes. A watcher on the introduction
 * field keeps a remaining-character counter, and the toolbar button places a phone call. Lifecycle
 * overrides report to a tracing engine, and onDestroy cancels any request tagged with the
 * activity.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.JsonUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc：品牌入驻
 */

@NBSInstrumented
public class BrandsSetledActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.brand_user_name_et)
    EditText brandUserNameEt;
    @BindView(R.id.brand_user_phone_et)
    EditText brandUserPhoneEt;
    @BindView(R.id.brand_name_et)
    EditText brandNameEt;
    @BindView(R.id.project_info_et)
    EditText projectInfoEt;
    @BindView(R.id.submit_info_btn)
    Button submitInfoBtn;
    @BindView(R.id.textnum_tv)
    TextView textnumTv;

    /**
     * Counts down from 150 as the introduction grows; it only updates the counter and shows a
     * toast, and never trims the text. For example, 140 characters shows "10", while 150 or 160
     * characters both show "0" and toast the limit.
     */
    TextWatcher textLimitWatcher = new TextWatcher() {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s , int start , int count , int after) {
        }

        @Override
        public void onTextChanged(CharSequence s , int start , int before , int count) {
            // afterTextChanged reads this instead of its own argument; for each edit the framework
            // calls onTextChanged before afterTextChanged, so the value is set by then.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            int len_left = 150 - lastText.length();
            // A result of zero or less shows "0", so the counter never goes negative; the toast
            // repeats on every edit while the length is 150 or more.
            if (len_left > 0) {
                textnumTv.setText("" + len_left);
            } else {
                textnumTv.setText("0");
                ToastUtils.show("最多输入150个字！");
            }
        }
    };

    /**
     * 品牌入驻界面启动
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BrandsSetledActivity.class);
        context.startActivity(intent);
    }

    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_brandssetled_layout;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * 加载标题
     */
    @Override
    protected String getTitleText() {
        return "品牌入驻";
    }

    /**
     * 电话按钮
     */
    @Override
    protected View getRightToolbarView() {
        ImageView imageView = EmptyViewFactory.createImageView(activity, R.mipmap.call);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                // Opens a trace event for the click; each exit path below closes it with
                // onClickEventExit.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10086"));
                // The call starts only when CALL_PHONE is already granted; otherwise the click
                // returns without prompting for the permission.
                if (ActivityCompat.checkSelfPermission(BrandsSetledActivity.this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return imageView;
    }

    @Override
    protected void initDataAfterView(Bundle bundle) {

    }

    @Override
    protected void initContentView(Bundle bundle) {

    }

    @Override
    protected void initListeners() {
        // Only the introduction field is watched; the other inputs are read just once, on submit.
        projectInfoEt.addTextChangedListener(textLimitWatcher);
    }

    @Override
    protected void initBeforeView(Bundle bundle) {

    }

    /**
     * 提交按钮点击事件
     */
    @OnClick(R.id.submit_info_btn)
    public void onClck() {
        // Must run first, because the checks below read the fields that collectInputs fills.
        collectInputs();
        // Checks stop at the first failure, so only one toast shows. A name longer than 16
        // characters, for example 17, is rejected. The phone is read fresh from the view and
        // checked with type "2", which accepts a mobile or a landline number. For example,
        // "13812345678" passes as an 11-character mobile number.
        if (StringUtils.isEmpty(brandUserName)) {
            ToastUtils.show("姓名不能为空");
        } else if (brandUserName.length() > 16) {
            ToastUtils.show("请正确输入姓名");
        } else if (!isValidPhone("2", VdsAgent.trackEditTextSilent(brandUserPhoneEt)
                .toString())) {
            ToastUtils.show("请正确输入手机号/电话号");
        } else if (brandName.length() > 150) {
            ToastUtils.show("请正确输入品牌名称");
        } else if (StringUtils.isEmpty(brandName)) {
            ToastUtils.show("品牌名称不能为空");
        } else {
            submitApply();
        }

    }


    /**
     * 手机号验证
     *
     * @param type "0" 手机号, "1" 带区号的电话号, "2" 两者之一
     * @param phone 要验证的号码
     * @return 验证通过返回true
     */
    public static boolean isValidPhone(String type, String phone) {
        // 验证手机号 *
        Pattern mobilePattern = null;
        Pattern landlinePattern = null;
        // A failed length guard leaves this false without running a pattern.
        boolean valid = false;
        // Both patterns are compiled on every call. The mobile pattern needs a prefix of 13, 15,
        // 17 or 18 followed by eight digits, 11 characters in all. Its trailing ? would also match
        // an empty string, but each branch that uses it first requires length 11.
        mobilePattern = Pattern.compile("^(((13[0-9]{1})|(15[0-9]{1})|(18[0-9]{1})|(17[0-9]{1}))+\\d{8})?$");
        // 验证带区号的
        landlinePattern = Pattern.compile("^0(10|2[0-5789]|\\d{3})\\d{7,8}$");

        // 验证没有区号的
        if ("0".equals(type)) {
            // phone must be non-null for types "0", "1" and "2". Any other type skips all checks and
            // returns false.
            if (phone.length() == 11)
                valid = mobilePattern.matcher(phone).matches();
        } else if ("1".equals(type)) {
            // landlinePattern matches 10 to 13 characters, but this branch needs at least 11. A 10-character
            // landline therefore passes under "2" and fails under "1".
            if (phone.length() >= 11 && phone.length() < 16)
                valid = landlinePattern.matcher(phone).matches();
        } else if ("2".equals(type)) {
            // For example, "01012345678" fails mobilePattern because it starts with 0, then matches landlinePattern as 0,
            // area 10 and 8 digits, so it is accepted.
            if ((phone.length() == 11 && mobilePattern.matcher(phone).matches())
                    || (phone.length() < 16 && landlinePattern.matcher(phone).matches()))
                valid = true;
        }
        return valid;
    }

    /**
     * Filled only by collectInputs and read by onClck and submitApply; they hold the raw,
     * untrimmed text of the four fields.
     */
    private String brandUserName;
    private String brandUserPhone;
    private String brandName;
    private String projectIntro;

    /**
     * 获取文本框中的数据
     */
    private void collectInputs() {
        brandUserName = VdsAgent.trackEditTextSilent(brandUserNameEt).toString();
        brandUserPhone = VdsAgent.trackEditTextSilent(brandUserPhoneEt).toString();
        brandName = VdsAgent.trackEditTextSilent(brandNameEt).toString();
        projectIntro = VdsAgent.trackEditTextSilent(projectInfoEt).toString();
    }

    private void submitApply() {

        // With no network, submission stops here with a toast and the form stays open for another
        // try.
        if (!ConnectivityManage.isNetworkAvailable(activity)) {
            ToastUtils.show(this.getString(R.string.common_network_error));
            return;
        }
        // Keys are the request's field names. The phone sent is the value captured by
        // collectInputs, the same text the validator accepted, and the whole map is serialized to
        // a JSON body.
        HashMap param = new HashMap();
        param.put("applyPerson", brandUserName);
        param.put("contactPhone", brandUserPhone);
        param.put("brandName", brandName);
        param.put("brandIntroduction", projectIntro);

        ((PostRequest) OkGo.post(ApiUrls.BRAND_SETTLED).tag(this).upJson(JsonUtils.toJson(param))).execute(new JsonCallback<LzyResponse<Object>>() {

            @Override
            public void onSuccess(LzyResponse<Object> response , Call call , Response response2) {
                // On success the activity closes; the response body is not read.
                ToastUtils.show(R.string.brandsetled_sucess);
                finish();
            }

            @Override
            public void onError(Call call , Response response , Exception e) {
                // super.onError runs first, then the exception message is shown as a toast.
                super.onError(call , response , e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancels the request that submitApply tagged with this activity, so it does not keep
        // running after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracing engine before calling the superclass;
        // onPostResume, onStart and onStop follow the same order.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
