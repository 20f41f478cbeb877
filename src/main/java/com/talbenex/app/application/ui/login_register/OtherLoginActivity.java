/*
 * Runs one social login chosen by the "type" extra: it starts the share SDK or Alipay
 * authorization, sends the returned profile to the social-login endpoint, and then either logs the
 * user in or opens a one-click phone binding page. The auth listeners feed postSocialLogin. A
 * reply of "1" builds the page with buildAuthViewConfig and opens it through openAuthPage, whose
 * token goes to the one-key bind endpoint. The static socialOpenId carries the current open id to
 * the binding page's "other number" click listener. onStop and onResume share the pending flags to
 * close the activity when the user comes back from WEIXIN or Alipay without any result.
 */
package com.talbenex.app.application.ui.login_register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.OpenAuthTask;
import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.h.g_2;
import com.chuanglan.shanyan_sdk.h.h_2;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LoginBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.login_register.oneclick.OneClickLoginHelper;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.ClickThrottle;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.ScreenUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OtherLoginActivity extends BaseActivity {

    @BindView(R.id.other_login_ll)
    LinearLayout otherLoginLl;

    /**
     * Set once from the "type" extra in initContentView and read again in onStop: "0" is WEIXIN,
     * "1" QQ, "2" SINA and "3" Alipay.
     */
    String loginType;

    /**
     * Static, so it outlives this activity instance. The listener built in buildAuthViewConfig
     * reads it at click time, and each flow sets it before the binding page can open.
     */
    public static String socialOpenId; // 返回的openId

    /**
     * -1 means no stop has been seen since the last Alipay result. onStop sets 0 for type "3", and
     * onResume finishes the activity while it is still 0.
     */
    public int alipayPending = -1;

    /**
     * Same scheme as alipayPending, for type "0". onComplete resets it to -1, so a completed
     * authorization keeps the activity open for the server call.
     */
    public int weixinPending = -1;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, OtherLoginActivity.class);
        starter.putExtra("type", type);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The "type" extra must be present: a null loginType throws NullPointerException in this
        // switch and again in onStop. An unknown value starts no flow and leaves the empty
        // activity open.
        loginType = getIntent().getStringExtra("type");
        switch (loginType) {
            case "0":
                loginWithWeixin(OtherLoginActivity.this);
                break;
            case "1":
                loginWithQq(OtherLoginActivity.this);
                break;
            case "2":
                loginWithSina(OtherLoginActivity.this);
                break;
            case "3":
                loginWithAlipay();
                break;
        }
    }

    private void loginWithWeixin(final Context context) {
        final UMShareAPI mShareAPI = UMShareAPI.get(context);
        // An existing authorization is deleted first, so doOauthVerify asks again instead of
        // reusing the cached one.
        if (mShareAPI.isAuthorize((Activity) context, SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, null);
        }

        UMShareAPI.get(context).doOauthVerify((Activity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                StringBuilder builder = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    builder.append(key).append(" : ").append(data.get(key)).append("\n");
                }
                // Cleared before the empty check, so onResume will not finish the activity even
                // when no profile came back.
                weixinPending = -1;
                AbsNimLog.d("WEIXIN返回", builder.toString());
                // An empty map sends no request, and the activity stays open.
                if (!data.isEmpty()) {
                    a_2.f().c();
                    a_2.f().r();
                    // Set before postSocialLogin so the binding page's listener sees it. Type "1"
                    // marks WEIXIN, per the mapping in postSocialLogin.
                    socialOpenId = data.get("openid");
                    postSocialLogin(context, data.get("name"), null, data.get("gender"), data.get("profile_image_url"), data.get("province"), data.get("city"), null, data.get("openid"), "1", null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AbsNimLog.d("失败", "失败");
                // Error and cancel both close the activity after a toast.
                ToastUtils.showMessage("登录失败");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AbsNimLog.d("取消了", "取消了");
                ToastUtils.showMessage("登录取消");
                finish();
            }
        });
    }

    private void loginWithQq(final Context context) {
        final UMShareAPI mShareAPI = UMShareAPI.get(context);
        if (mShareAPI.isAuthorize((Activity) context, SHARE_MEDIA.QQ)) {
            UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.QQ, null);
        }
        // Same delete-then-authorize pattern, but QQ uses getPlatformInfo rather than
        // doOauthVerify.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                StringBuilder builder = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    builder.append(key).append(" : ").append(data.get(key)).append("\n");
                }
                AbsNimLog.d("QQ返回", builder.toString());
                // Unlike the WEIXIN and SINA flows, these two calls run even when data is empty.
                a_2.f().c();
                a_2.f().r();
                if (!data.isEmpty()) {
                    // QQ uses the same "openid" and "profile_image_url" keys as WEIXIN, and is
                    // sent with socialType "3".
                    socialOpenId = data.get("openid");
                    postSocialLogin(context, data.get("name"), null, data.get("gender"), data.get("profile_image_url"), data.get("province"), data.get("city"), null, data.get("openid"), "3", null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AbsNimLog.d("失败", "失败");
                ToastUtils.showMessage("登录失败");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AbsNimLog.d("取消了", "取消了");
                ToastUtils.showMessage("登录取消");
                finish();
            }
        });

    }

    private void loginWithSina(final Context context) {
        final UMShareAPI mShareAPI = UMShareAPI.get(context);
        if (mShareAPI.isAuthorize((Activity) context, SHARE_MEDIA.SINA)) {
            UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.SINA, null);
        }
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.SINA, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                StringBuilder builder = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    builder.append(key).append(" : ").append(data.get(key)).append("\n");
                }
                AbsNimLog.d("SINA返回", builder.toString());
                if (!data.isEmpty()) {
                    a_2.f().c();
                    a_2.f().r();
                    // For SINA the identifier comes from "id" and the avatar from "avatar_hd". It
                    // is sent with socialType "4".
                    socialOpenId = data.get("id");
                    postSocialLogin(context, data.get("name"), null, data.get("gender"), data.get("avatar_hd"), data.get("province"), data.get("city"), null, data.get("id"), "4", null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AbsNimLog.d("失败", "失败");
                ToastUtils.showMessage("登录失败");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AbsNimLog.d("取消了", "取消了");
                ToastUtils.showMessage("登录取消");
                finish();
            }
        });
    }

    /**
     * Two listeners are passed. The first reports whether the page opened: code 1000 closes this
     * activity, and any other code falls back to BindingOtherActivity with openId and then closes.
     * The second reports what the user does on the page.
     */
    private void openAuthPage(final Context context, final String openId) {
        a_2.f().q(false, new h_2() {
            @Override
            public void a(int _code, String _result) {
                if (1000 == _code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                    finish();

                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    BindingOtherActivity.start(context, openId);
                    finish();
                }
            }
        }, new g_2() {
            @Override
            public void a(int _code, String _result) {
                // 1011 is only logged; nothing else happens.
                if (1011 == _code) {
                    Log.e("VVV", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                } else if (1000 == _code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + _code);
                    HashMap<String, String> params = ParamUtil.newStringMap();
                    try {
                        // The token is read from the JSON in _result. A JSONException is only
                        // printed, and no bind request is sent.
                        params.put("token", new JSONObject(_result).getString("token"));
                        params.put("openId", openId);
                        // Here tag(this) is the g_2 listener instance, not the activity.
                        OkGo.<LzyResponse<LoginBean>>post(ApiUrls.ONE_KEY_BIND_URL).tag(this).upJson(ParamUtil.toJsonStringMap(params))
                                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        // A failed bind finishes this activity; a successful one
                                        // only dismisses the auth page through
                                        // OneClickLoginHelper.
                                        finish();
                                    }

                                    @Override
                                    public void onSuccess(LzyResponse<LoginBean> loginBeanLzyResponse, Call call, Response response) {
                                        OneClickLoginHelper.dismissAuthPage();
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                }
            }
        });
    }


    /**
     * Static, so the page config can be built from any context. It inflates
     * shanyan_demo_phobackground as a custom area with an "other number" entry.
     */
    public static com.chuanglan.shanyan_sdk.i.c_2 buildAuthViewConfig(final Context context) {
        Drawable navReturnImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_bt);
        Drawable navUncheckDrawable = context.getResources().getDrawable(R.drawable.logo);
        Drawable navCheckDrawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable closeImgDrawable = context.getResources().getDrawable(R.mipmap.icon_close_login);

        com.chuanglan.shanyan_sdk.i.c_2.b_2 builder =
                new com.chuanglan.shanyan_sdk.i.c_2.b_2();
        //其他方式布局
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.shanyan_demo_phobackground, null);

        //其他方式布局
        RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.findViewById(R.id.other_code_rl);
        TextView other_code_text = (TextView) relativeLayout.findViewById(R.id.other_code_text);
        other_code_text.setText("其他手机号码绑定");
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // socialOpenId is read when clicked, not when the page is built, so it reflects
                // the latest flow.
                BindingOtherActivity.start(context, OtherLoginActivity.socialOpenId);
            }
        });
        RelativeLayout.LayoutParams relativeParamsONe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The custom area sits 314 dp from the top, centered, with width equal to the screen width
        // less 50 dp. For example, if getScreenWidth returns 1080 and dpToPx(context, 50) returns
        // 150, the width is 930.
        relativeParamsONe.setMargins(0, ScreenUtils.dpToPx(context, 314), 0, 0);
        relativeParamsONe.width = ScreenUtils.getScreenWidth(context,false) - ScreenUtils.dpToPx(context, 50);
        relativeParamsONe.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //其他方式改为自己的布局
        relativeLayout.setLayoutParams(relativeParamsONe);

        builder.N1("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")//登录页面的进入退出动画
                .A2(Color.parseColor("#ffffff"))
                .I2("")
                .F2(13)
                .B2(13)
                .D2(15)
                .S1(navCheckDrawable)
                .V1(false)
                .u2(true)
                .d2(0).H2(closeImgDrawable).G2(true)
                .g2(true)
                .S3(false)
                .v2(navUncheckDrawable)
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
                .N3(204)
                .Q3(12)
                .K3(false)
                .o2("本机号码一键绑定")
                .q2(-1)
                .k2(navReturnImgDrawable)
                .r2(15)
                .j2(45)
                .n2(255)
                .s2(ScreenUtils.getScreenWidth(context,true) - 50).P1("用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html").R1("隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html").O1(Color.parseColor("#8d8d8d"), context.getResources().getColor(R.color.color_blue))
                .v3("绑定即代表同意【示例商城】的", "、", "以及", "", "").n3(54)
                .s3(true)
                .U2(true)
                .Y1(true)
                .r3(true).y3(11)
                .p3(26);
        // The inflated layout, with its click listener, is handed to the builder before M1 builds
        // the final config.
        builder.K1(relativeLayout, false, false, null);
        com.chuanglan.shanyan_sdk.i.c_2 authViewConfig = builder.M1();
        return authViewConfig;
    }

    /**
     * Every profile argument except socialType may be null and is then sent as "", so the JSON
     * always carries the same keys. socialType must not be null, because equals is called on it.
     * alipayCode is only added for "5".
     */
    public void postSocialLogin(final Context context, String nickName, String vocation, String gender, String userAvatar, String province, String city, String district, final String openId, final String socialType, String alipayCode) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("nickName", nickName == null ? "" : nickName);
        map.put("vocation", vocation == null ? "" : vocation);
        map.put("gender", gender == null ? "" : gender);
        map.put("userAvatar", userAvatar == null ? "" : userAvatar);
        map.put("province", province == null ? "" : province);
        map.put("city", city == null ? "" : city);
        map.put("district", district == null ? "" : district);
        map.put("openId", openId == null ? "" : openId);
        map.put("socialType", socialType);// 1：微信，3：QQ，4：新浪微博，5：支付宝
        if (socialType.equals("5")) {
            map.put("alipayCode", alipayCode);
        }
        // The channel code is taken from this activity, not from the passed context.
        map.put("flowSource", ChannelUtil.getChannelCode(this));
        OkGo.<LzyResponse<LoginBean>>post(ApiUrls.SOCIAL_LOGIN_URL).tag(this).upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    // A failed request finishes the activity.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        finish();
                    }

                    @Override
                    public void onSuccess(LzyResponse<LoginBean> loginBeanLzyResponse, Call call, Response response) {
                        // "0" is a bound account: it is logged in and the page closes. "1" opens the
                        // one-click binding page. Any other value is ignored.
                        if (loginBeanLzyResponse.data.getIsJump().equals("0")) {
                            OneClickLoginHelper.onLoginSuccess(loginBeanLzyResponse.data, null);
                            finish();
                        } else if (loginBeanLzyResponse.data.getIsJump().equals("1")) {
                            // If ClickThrottle.tryAcquire refuses, no page opens and the activity
                            // stays open.
                            if (ClickThrottle.tryAcquire(context)) {
                                // The config is handed to a_2.f().w before openAuthPage, so the
                                // page that opens uses it.
                                a_2.f().w(buildAuthViewConfig(context), null);
                                // Alipay requests send openId as "", so the id from the response
                                // is used and stored in socialOpenId. Other types reuse the openId
                                // they already posted.
                                if (socialType.equals("5")) {
                                    socialOpenId = loginBeanLzyResponse.data.getOpenId();
                                    openAuthPage(context, loginBeanLzyResponse.data.getOpenId());
                                } else {
                                    openAuthPage(context, openId);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Status 9000 is the only success branch. Both branches reset alipayPending to -1 so that
     * onResume does not close the activity early.
     */
    final OpenAuthTask.Callback alipayAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int statusCode, String resultCode, Bundle bundle) {
            // 授权成功返回
            if (9000 == statusCode) {
                alipayPending = -1;
                LogUtils.logVerboseTagged("支付宝成功返回", String.format("业务成功，结果码: %s\n结果信息: %s\n结果数据: %s", statusCode, resultCode, StringUtils.bundleToString(bundle)));
                // A 9000 result without "auth_code" is handled as a failure.
                if (bundle.get("auth_code") != null) {
                    a_2.f().c();
                    a_2.f().r();
                    postSocialLogin(OtherLoginActivity.this, null, null, null, null, null, null, null, null, "5", bundle.get("auth_code").toString());
                } else {
                    ToastUtils.showMessage("登录失败");
                    finish();
                }
            }
            // 授权失败
            else {
                alipayPending = -1;
                LogUtils.logVerboseTagged("支付宝失败返回", String.format("业务失败，结果码: %s\n结果信息: %s\n结果数据: %s", statusCode, resultCode, StringUtils.bundleToString(bundle)));
                ToastUtils.showMessage("登录失败");
                finish();
            }
        }
    };

    public void loginWithAlipay() {
        Map<String, String> authInfoMap = new HashMap<String, String>();
        // 支付宝授权URL
        authInfoMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        OpenAuthTask alipay = new OpenAuthTask(this);
        // The scheme passed is "alipay" followed by the same app id used in the URL, and results
        // go to alipayAuthCallback.
        alipay.execute("alipay" + "YOUR_ALIPAY_APP_ID", OpenAuthTask.BizType.AccountAuth, authInfoMap, alipayAuthCallback, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which passes it on to the UMAuthListener callbacks
        // above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.e("VVV", "用户点击登录onActivityResult回调");
    }


    @Override
    public void onBackPressed() {
        // finish runs before super.onBackPressed, so the activity closes whatever the base class
        // does with back.
        a_2.f().c();
        a_2.f().r();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace for type "0": leaving for WEIXIN triggers onStop, which sets weixinPending to 0.
        // If onComplete runs before the return, the flag is -1 and the activity stays. If the user
        // comes back with no callback, it is still 0 and the activity finishes.
        if (alipayPending == 0) {
            finish();
        }
        if (weixinPending == 0) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only types "0" and "3" set a flag. QQ and SINA close only through onError or onCancel.
        switch (loginType) {
            case "0":
                weixinPending = 0;
                break;
            case "3":
                alipayPending = 0;
                break;
        }

    }
}
