/*
 * Entry screen that gates startup on privacy consent and then decides where the user goes.
 * onCreate checks the stored agreement: if it is missing, the policy dialog runs SDK setup and a
 * phone-permission request on accept. Either path ends in a 200 ms delayed init, which fires
 * one-time reports, may request a startup config, and routes notification launches. Otherwise it
 * shows the splash ad, whose runnable has a 3-second fallback. Every route ends in enterApp, which
 * picks login or main from AppPreferences.isFirstStart; the splash flags make the ad request and
 * the navigation each happen once.
 */
package com.talbenex.app.application.ui.guide;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.h.d_2;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.SdkInitializer;
import com.talbenex.app.application.bean.ActivityInfoNewBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ChannelBean;
import com.talbenex.app.application.common.view.SplashView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ImSession;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WelcomeActivity extends UI {

    private static final String TAG = "WelcomeActivity";//标签
    /**
     * Built in showSplashAd; run either directly by the ad callback or by the handler after 3000
     * ms, and removed from the handler in onDestroy.
     */
    Runnable splashRunnable;
    /**
     * Cleared on the first showSplashAd call, so later calls from fetchStartupConfig's success,
     * error or offline paths do not send a second ad request.
     */
    private boolean splashPending = true;
    /**
     * Set by init when the stored first-request flag is true; it makes init skip its own
     * showSplashAd call because fetchStartupConfig will make it.
     */
    private boolean isFirstRequest = false;
    /**
     * Makes the splash runnable's body execute at most once, whether it is triggered by the ad
     * response or by the delayed post.
     */
    private boolean splashDone = false;

    /**
     * Static and written only by a successful fetchChannelInfo with a non-null brand id; it stays
     * null until then.
     */
    public static String brandId;//品牌ID
    public static String channelCode;//渠道code

    /**
     * Shown when the policy dialog is declined; cancelling closes the screen, and confirming
     * reopens the policy dialog, so the two dialogs alternate until the user accepts or leaves.
     */
    private void showPrivacyDialog(final Bundle savedInstanceState) {
        PopDialogManager.newInstance().showPrivacyDisagreeDialog(this, new PopDialogManager.ActionListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSure() {
                showInitDialog(savedInstanceState);
            }

        });
    }

    private void gotoNextPage() {
        enterApp(null);
    }

    /**
     * extra may be null; it is handed unchanged to MainActivity, which is how notification
     * launches carry their message or intent into the main screen.
     */
    private void enterApp(Intent extra) {
        boolean isFirstOpen = AppPreferences.isFirstStart();
        PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
        preferenceStore.getBooleanWithDefault("SP_KEY_IS_FIRST_REQUEST", true);
        // When isFirstStart returns false, this sets the lucky count, sends the install report and
        // channel lookup, and opens login with the TwentyFour source.
        if (!isFirstOpen) {//首次进入
            AppPreferences.setLuckyCount(2);
            reportInstallation();
            fetchChannelInfo();
            LoginActivity.launchWithSource(this, LoginSource.TwentyFour);
        } else {//非首次
            // The main screen receives the extras and this screen is finished, so back navigation
            // does not return here.
            MainActivity.startMainWithExtras(this, extra);
            finish();
        }
    }

    private void showInitDialog(final Bundle savedInstanceState) {
        PopDialogManager.newInstance().showPrivacyPolicyDialog(this, new PopDialogManager.ActionListener() {
            @Override
            public void onSure() {
                // Agreement is stored before any SDK starts, so on the next launch checkAgreement
                // goes straight to initDelayed without a dialog.
                AppPreferences.setAgreePrivacy(true);
                //初始化OAID
                SdkInitializer.initOaid(KDApplication.getContext());
                //初始化极光
                SdkInitializer.initJPush(KDApplication.getContext());
                //神策统计
                SdkInitializer.enableSensorsDataCollect();
                //友盟统计
                SdkInitializer.initUMeng(KDApplication.getContext());
                //闪验
                SdkInitializer.initShanYan(KDApplication.getContext());
                //x5浏览引擎
                SdkInitializer.initX5(KDApplication.getContext());
                //崩溃统计
                SdkInitializer.initCrashReport(KDApplication.getContext());
                //启动申请电话权限
                requestPhonePermission(savedInstanceState);
            }

            @Override
            public void onCancel() {
                showPrivacyDialog(savedInstanceState);
            }
        });

    }

    /**
     * Zeroing the transition after super.finish removes the exit animation for every finish call,
     * including those from the dialogs and enterApp.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no IM token is stored or the stored relogin version is below 94, the relogin
        // version is written and the preferences are cleared.
        if (StringUtils.isEmpty(AppPreferences.getImToken()) || AppPreferences.getReloginVersion() < 94) {
            AppPreferences.setReloginVersion(230);
            AppPreferences.clear();
        }
        setContentView(R.layout.welcom_activity);

        // Paired with the reset to false in onDestroy, so the flag is true only while this screen
        // exists.
        ImSession.setMainTaskLaunching(true);
        // 被系统重建时清空 Intent
        if (savedInstanceState != null) {
            // An empty Intent has no notification extras, so handleNotificationIntent returns
            // false after a recreation instead of routing the old notification a second time.
            setIntent(new Intent());
        }

        checkAgreement(savedInstanceState);

        TrackUtil.setUserProfile(new BuryingPoint("download_channel", ChannelUtil.getMetaData(this, ChannelUtil.channelMetaKey)));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImSession.setMainTaskLaunching(false);
        // Cancels only requests tagged with this activity, that is, the startup config; requests
        // tagged with TAG keep running.
        OkGo.getInstance().cancelTag(this);
        if (splashRunnable != null) {
            // Without this, a pending 3-second splash post could navigate or finish after the
            // screen is gone.
            getHandler().removeCallbacks(splashRunnable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets handleNotificationIntent read the new extras; its
        // boolean result is not needed here.
        setIntent(intent);
        handleNotificationIntent();
    }


    /**
     * 不保存任何状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied but is still non-null on recreation, which is what triggers the
        // intent reset in onCreate.
        outState.clear();
    }

    /**
     * ***************************************** 初始化 ***************************************
     */

    private void init() {
        PreferenceStore preferenceStore = null;
        boolean isLogined = AppPreferences.hasToken();
        // Pre-fetches the number through the one-click login SDK only when no token is stored and
        // isFirstStart is true; the callback just logs the code and result.
        if (!isLogined && AppPreferences.isFirstStart()) { // 一键登录并获取号码
            LogUtils.logVerbose("未登录 && 不是第一次进入应用，执行预取号");
            com.chuanglan.shanyan_sdk.a_2.f().k(new d_2() {

                @Override
                public void a(int cmCode, String result) {
                    LogUtils.logVerbose("预取号： code==" + cmCode + "   result==" + result);
                }
            });

        }

        //GuangDianTong上报
        reportGdt();

        preferenceStore = new PreferenceStore("TalbeNex");
        // Reads the stored flag, defaulting to true when it is absent; this local shadows the
        // field, which is set separately below.
        boolean isFirstRequest = Boolean.valueOf(preferenceStore.getBooleanWithDefault("SP_KEY_IS_FIRST_REQUEST", true));
        if (isFirstRequest) {
            this.isFirstRequest = true;
            // fetchStartupConfig calls showSplashAd itself on success, error or no network, so the
            // splash still follows.
            fetchStartupConfig();
        }
        reportImei();
        boolean hasIntent = handleNotificationIntent();
        // A handled notification has already navigated, and a pending startup config will show the
        // splash later. For example, a launch from a notification holding one message goes to
        // enterApp with that message, and no splash is shown.
        if (hasIntent || this.isFirstRequest) {
            return;
        }
        showSplashAd();

    }

    /**
     * Consent already given skips the dialogs entirely; otherwise the policy dialog decides
     * whether startup continues.
     */
    private void checkAgreement(Bundle savedInstanceState) {
        boolean isAgree = AppPreferences.isAgreePrivacy();
        if (isAgree) {
            initDelayed();
        } else {
            showInitDialog(savedInstanceState);
        }
    }

    //GuangDianTong上报
    private void reportGdt() {
        final PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
        // The flag is cleared only on success, so a failed report is retried on every launch until
        // one succeeds.
        boolean isFirst = preferenceStore.getBooleanWithDefault("SP_KEY_IS_FIRST_REPORT", true);
        if (isFirst) {
            HttpHelper.gdtReport(TAG, KDApplication.getContext(), new JsonCallback<LzyResponse<Object>>() {

                @Override
                public void onSuccess(LzyResponse<Object> response, Call call, Response response1) {
                    preferenceStore.putBoolean("SP_KEY_IS_FIRST_REPORT", false);
                    LogUtils.logVerboseTagged("GDT", "guang dian tong success");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    LogUtils.logVerboseTagged("GDT", "guang dian tong fail:" + e.getMessage());
                }
            });
        }
    }

    private void fetchChannelInfo() {
        HttpHelper.getChannelInfo(TAG, new JsonCallback<LzyResponse<ChannelBean>>() {

            @Override
            public void onSuccess(LzyResponse<ChannelBean> beansLzyResponse, Call call, Response response) {
                // Both statics are written together only when a brand id is present; otherwise
                // they keep their previous values.
                if (beansLzyResponse.data.getBrandId() != null) {
                    brandId = beansLzyResponse.data.getBrandId();
                    channelCode = beansLzyResponse.data.getChannelCode();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (response != null) {
                    LogUtils.logVerboseTagged(TAG, response.message());
                }
            }
        });
    }

    private void showSplashAd() {
        if (!splashPending) {
            return;
        }
        splashPending = false;
        // The body runs once because of splashDone. It navigates through gotoNextPage when
        // splashPending is true or the activity has an intent, and otherwise just finishes.
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                if (!splashDone) {
                    splashDone = true;
                    if (splashPending || getIntent() != null) {
                        gotoNextPage();
                    } else {
                        finish();
                    }
                }
            }
        };
        // There are three outcomes: with no data or an empty image path, the default splash is
        // shown and navigation runs at once; with a cached image, the ad is shown and navigation
        // runs at once; with an uncached image, it is shown and preloaded, and navigation waits
        // for the delayed post.
        HttpHelper.getByParam(TAG, "1", "1", new JsonCallback<LzyResponse<ActivityInfoNewBean>>() {

            @Override
            public void onSuccess(LzyResponse<ActivityInfoNewBean> response, Call call, Response response1) {
                // The ad request shares TAG with requests that must outlive this screen, so a
                // late answer is ignored here instead of being cancelled in onDestroy.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ActivityInfoNewBean activityInfoNewBean = response.data;
                if (null == activityInfoNewBean) {
                    SplashView.showSplash(WelcomeActivity.this, null, null, null);
                    splashRunnable.run();
                    return;
                }
                String imgPath = activityInfoNewBean.getImgPath();
                if (StringUtils.isEmpty(imgPath)) {
                    SplashView.showSplash(WelcomeActivity.this, null, null, null);
                    splashRunnable.run();
                } else {
                    if (SplashView.hasCachedImage(WelcomeActivity.this, imgPath)) {
                        SplashView.showSplash(WelcomeActivity.this, imgPath, activityInfoNewBean.getActivityUrl(), activityInfoNewBean.getActivityTitle());
                        splashRunnable.run();
                    } else {
                        // 图片尚未缓存，先缓存图片，由延时任务继续
                        SplashView.showSplash(WelcomeActivity.this, imgPath, activityInfoNewBean.getActivityUrl(), activityInfoNewBean.getActivityTitle());
                        SplashView.preloadImage(WelcomeActivity.this, imgPath);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                SplashView.showSplash(WelcomeActivity.this, null, null, null);
                splashRunnable.run();
            }
        });

        // Fallback timer. For example, if a cached ad answers at 400 ms, the runnable navigates
        // then, and the post at 3000 ms finds splashDone true and does nothing; if no answer
        // arrives, the post navigates at 3000 ms.
        getHandler().postDelayed(splashRunnable, 3000);
    }

    /**
     * ******************************** 新消息通知 **************************************
     */

    // 处理收到的Intent
    private boolean handleNotificationIntent() {
        // Checks NIM notification extras, then an FCM intent, then local-notification extras; the
        // first match routes and returns true, so init skips the splash.
        LogUtils.logInfoTagged(TAG, "onIntent...");
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") || intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT")) { // 是否有消息通知
                handleNimNotification(intent);
                return true;
            } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) { // 是否有谷歌推送消息
                // The payload is a JSON string handed to handleFcmPayload, which falls back to
                // plain entry when the session fields are absent.
                handleFcmPayload(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
                return true;
            } else if (intent.hasExtra("from_notification") || intent.hasExtra("INTENT_ACTION_AVCHAT")) { // 本地通知
                handleLocalNotification(intent);
                return true;
            }
        }
        return false;
    }

    private void handleFcmPayload(String payloadString) {
        // An empty payload string leaves the map null, and a missing key leaves its field null;
        // both cases lead to plain entry.
        Map<String, Object> payload = null;
        if (!StringUtils.isEmpty(payloadString)) {
            payload = com.alibaba.fastjson.JSON.parseObject(payloadString, Map.class);
        }
        String sessionID = null;
        String sessionType = null;
        if (payload != null) {
            sessionID = (String) payload.get("sessionID");
            sessionType = (String) payload.get("sessionType");
        }

        if (sessionID == null || sessionType == null) {
            gotoNextPage();
            return;
        }

        // sessionType arrives as a string and is parsed as an integer session type; the empty
        // message, with time 0, only carries the session id and type into the main screen.
        IMMessage message = MessageBuilder.createEmptyMessage(sessionID, SessionTypeEnum.typeOfValue(Integer.valueOf(sessionType)), 0);
        enterApp(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message));
    }

    private void handleLocalNotification(Intent intent) {
        enterApp(intent);
    }

    private void handleNimNotification(Intent intent) {
        // 被通知进入
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null list or more than one message opens the app normally; a single message is
        // forwarded so the main screen can open that session.
        if (messages == null || messages.size() > 1) {
            gotoNextPage();
        } else {
            enterApp(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    private void initDelayed() {
        // The 200 ms post defers init until after onCreate returns; it is called from
        // checkAgreement and from both permission outcomes.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 200);
    }

    private void reportImei() {
        final PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
        // Two guards: this runs only until the first success, and only on special channels as
        // judged by ChannelUtil.
        boolean isFirstReport = preferenceStore.getBooleanWithDefault("SP_KEY_IS_FIRST_IMEI_REPORT", true);
        if (!isFirstReport) {
            return;
        }
        if (!ChannelUtil.isSpecialChannel(this)) {
            return;
        }
        String channel = ChannelUtil.getChannelType(this);
        String imei = DeviceUtils.getImei(this);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("imei", imei);
        paramMap.put("channelCode", channel);
        // Tagged with TAG rather than the activity, so onDestroy's cancelTag(this) does not cancel
        // it.
        PostRequest postRequest = (PostRequest) OkGo.post(ApiUrls.IMEI_REPORT)
                .tag(TAG)
                .upJson(ParamUtil.toJsonObjectMap(paramMap));
        postRequest.execute(new JsonCallback<LzyResponse<Object>>() {

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response1) {
                // The once-only flag is cleared only here, so a failed report is repeated on the
                // next launch that reaches init.
                new PreferenceStore("TalbeNex").putBoolean("SP_KEY_IS_FIRST_IMEI_REPORT", false);
                LogUtils.logVerboseTagged("GDT", "imei success");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerboseTagged("GDT", "imei fail:" + e.getMessage());
            }
        });

    }

    /********************** 注册激活 ***************************************/
    private void reportInstallation() {
        // Any exception in building the properties or sending the reports is printed, and the
        // remaining steps in the block are skipped.
        try {
            // Built only for the log line below; the install event itself carries only the raw
            // channel meta value.
            String channelVal = "android_" + AppUtils.getVersionName(this) + "_" + ChannelUtil.getMetaData(this, ChannelUtil.channelMetaKey);
            String trackChannel = ChannelUtil.getMetaData(this, ChannelUtil.channelMetaKey);
            LogUtils.logVerbose("打印APP渠道---->" + channelVal);
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", trackChannel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
            TrackUtil.setUserProfile(new BuryingPoint("IMEI", DeviceUtils.getDeviceId(KDApplication.getContext())));//记录用户信息
            TrackUtil.setUserProfile(new BuryingPoint("aurora_id", JPushInterface.getRegistrationID(KDApplication.getContext())));//记录用户信息
            HttpHelper.reportInstallationEvent(TAG, KDApplication.getContext(), new JsonCallback<LzyResponse<Object>>() {

                @Override
                public void onSuccess(LzyResponse<Object> response, Call call, Response response1) {
                    //成功回调
                    LogUtils.logVerboseTagged("ASO", " ASO success");
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void requestPhonePermission(final Bundle savedInstanceState) {
        // Both the granted and the denied callback continue to initDelayed, so refusing the
        // permission never blocks startup.
        PermissionUtils.newRequest("android.permission-group.PHONE")
                .setListener(new PermissionUtils.PermissionResultListener() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        initDelayed();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        initDelayed();
                    }
                }).request();
    }

    private void fetchStartupConfig() {
        // With no network, the startup config is skipped and the splash step runs straight away
        // after a toast.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            showSplashAd();
            return;
        }
        HashMap paramMap = ParamUtil.newStringMap();
        // Tagged with the activity so that onDestroy cancels it if the screen closes first.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.STARTUP_CONFIG).tag(this).upJson(ParamUtil.toJsonStringMap(paramMap));
        request.execute(new JsonCallback<LzyResponse<Object>>() {

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response1) {
                // An empty JSON array as the data's string form stores false; any other data
                // stores true. Either way the splash step follows.
                if (!response.data.toString().equals("[]")) {
                    AppPreferences.setFirstRequest(true);
                } else {
                    AppPreferences.setFirstRequest(false);
                }
                showSplashAd();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception message is shown as a toast, and startup then continues to the
                // splash.
                ToastUtils.showToast(e.getMessage());
                showSplashAd();
            }
        });
    }
}
