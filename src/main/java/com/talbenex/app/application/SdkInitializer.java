/*
 * Static setup routines for the app's third-party SDKs, which KDApplication.onCreate calls one
 * after another in every process of the app. Most routines return early unless
 * NIMUtil.isMainProcess reports the main process, and many also wait until
 * AppPreferences.isAgreePrivacy reports consent. initOkGo, initImageLoader and the NIMClient.init
 * step of initNim run in every process without either check. initNim builds login info from stored
 * IM credentials, then in the main process wires push, calls initNimUIKit and then initAVChat,
 * whose user and team lookups go through UIKit. State is shared through AppPreferences, ImSession
 * and the SDKs' own singletons.
 */
package com.talbenex.app.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.im.mixpush.CustomPushProvider;
import com.talbenex.app.application.im.mixpush.MixPushHandler;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.nim.ImOptions;
import com.talbenex.app.application.im.ImSession;
import com.talbenex.app.application.nim.MessageNotifier;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.talbenex.app.application.nim.online.OnlineStateProvider;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.guide.WelcomeActivity;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.OaidHelper;
import com.talbenex.app.application.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.ActivityMgr;
import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer {

    /**
     * Compared case-insensitively with the running process name in isMainApplicationProcess, and
     * used as the prefix of the file provider authorities in initPlatformConfig.
     */
    private static final String packageName = "com.talbenex.app.application";
    /**
     * Divides byte counts into whole megabytes for the image cache log line.
     */
    private static final int ONE_MEGABYTE = 1024 * 1024;

    private static UIKitOptions buildUIKitOptions(Context context) {
        UIKitOptions options = new UIKitOptions();
        // UIKit's cache sits in an "app" subfolder of the IM cache directory returned by
        // ImOptions.getCacheDir.
        options.appCacheDir = ImOptions.getCacheDir(context) + "/app";
        return options;
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * for example "com.talbenex.app.application:push" for a push process; if no entry matches it
     * returns an empty string.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }


    /**
     * IOException comes from creating the LruDiskCache on the cache directory; initImageLoader
     * catches it.
     */
    private static ImageLoaderConfiguration buildImageLoaderConfig(Context context) throws IOException
    {
        File directory;
        int memoryCacheSize;
        // One eighth of the heap limit, in bytes: with a 256 MB maximum heap the LRU memory cache
        // gets 32 MB, logged as "32M" after integer division by ONE_MEGABYTE.
        memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // The disk cache lives in a directory named after the package plus "/cache/image/" under
        // the app's own cache location from StorageUtils.
        directory = StorageUtils.getOwnCacheDirectory(
                context,
                context.getPackageName() + "/cache/image/");


        LogUtils.logInfo("isMainProcess::" + NIMUtil.isMainProcess(context) + "ImageLoader memory cache size = " +
                        memoryCacheSize / ONE_MEGABYTE + "M\n" +
                        "ImageLoader disk cache directory = " +
                        directory.getAbsolutePath());

        // Three loader threads at priority 3; only one decoded size per image is kept in memory;
        // disk cache files are named by MD5 of the key; downloads use a 5 s connect timeout and a
        // 30 s read timeout, both in milliseconds.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(
                        new LruMemoryCache(memoryCacheSize)
                )
                .diskCache(
                        new LruDiskCache(
                        directory,
                        new Md5FileNameGenerator(),
                        0
                )
                )

                .defaultDisplayImageOptions(
                        DisplayImageOptions.createSimple()
                )
                .imageDownloader(
                        new BaseImageDownloader(context,
                                5 * 1000,
                                30 * 1000
                        )
                )
                .writeDebugLogs()
                .build();
    }

    /**
     * Returns login info only when both the stored IM account and the token are non-empty, and
     * records the account in ImSession as a side effect. ImSession gets the lowercased account
     * while LoginInfo keeps the stored case, so "User01" becomes "user01" in the session but
     * "User01" in the login. Otherwise it returns null, and NIMClient.init then gets no login
     * info.
     */
    private static LoginInfo buildLoginInfo() {
        final String account = AppPreferences.getImAccount();
        final String token = AppPreferences.getImToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ImSession.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Sets up the audio/video chat kit: its context, options whose logout goes to MainActivity
     * with the quit flag, the entry activity and the notification icon. ActivityMgr is initialised
     * before AVChatKit.init. Logging is then bridged to the NIM log classes, and user and team
     * names are delegated to the UIKit helpers at lookup time, so UIKit must already be
     * initialised when these providers are called.
     */
    private static void initAVChat(Application context) {
        AVChatKit.setContext(context);

        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                MainActivity.startMainWithQuit(context, true);
            }
        };
        avChatOptions.entranceActivity = WelcomeActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.kd_new_icon;
        ActivityMgr.INST.init(context);
        AVChatKit.init(avChatOptions);

        AVChatKit.setiLogUtil(new ILogUtil() {
            @Override
            public void d(String classname, String content) {
                AbsNimLog.d(classname, content);
            }

            @Override
            public void e(String classname, String content) {
                AbsNimLog.e(classname, content);
            }

            @Override
            public void i(String classname, String content) {
                AbsNimLog.i(classname, content);
            }

            @Override
            public void ui(String content) {
                LogUtil.ui(content);
            }
        });

        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });

        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });

    }

    /**
     * Crash reporting starts only in the main process and only after privacy consent; in other
     * cases no crash handler is installed by this method.
     */
    public static void initCrashReport(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }

        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // On each crash the callback attaches the X5 WebView crash message under the key
        // "x5crashInfo", plus a fixed block of extra bytes.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(
                    int crashType, String errorType,
                    String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = WebView.getCrashExtraMessage(context);
                map.put("x5crashInfo", x5CrashInfo);

                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(
                    int crashType, String errorType,
                    String errorMessage, String errorStack) {
                try {
                    // UTF-8 is always available, so the catch only guards the checked
                    // UnsupportedEncodingException that getBytes declares; it returns null in that
                    // case.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // The boolean argument turns on the SDK's debug mode.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Runs in every process with no consent check; if the configuration cannot be built, the error
     * is logged and ImageLoader is left uninitialised.
     */
    public static void initImageLoader(Context context) {
        try {
            ImageLoader.getInstance().init(buildImageLoaderConfig(context));
        } catch (IOException e) {
            LogUtils.logDebug("init ImageLoaderKit error, e=" + e.getMessage().toString());
        }
        LogUtils.logInfo("isMainProcess::" + NIMUtil.isMainProcess(context) + "init ImageLoaderKit completed");
    }

    /**
     * Push starts only in the main process and after privacy consent, with SDK debug logging off
     * and at most 100 recent notifications kept in the tray.
     */
    public static void initJPush(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        LogUtils.logVerbose("isMainProcess::" + NIMUtil.isMainProcess(context) + ",   initJPush()");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        JPushInterface.setLatestNotificationNumber(context, 100);

        // new Handler() binds to the calling thread's Looper, which here is the main thread that
        // runs Application.onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 7 * 1000);
    }

    /**
     * NIMClient.init runs in every process, and buildLoginInfo sets the ImSession account in each
     * one. The rest of the IM stack (mixed push handler, pinyin lookup, UIKit, notification
     * toggle, AV chat) is set up only in the main process. Non-main processes instead get a
     * separate WebView data directory.
     */
    public static void initNim(Application context) {
        LogUtils.logInfo("isMainProcess::" + NIMUtil.isMainProcess(context) +  "initNim()");

        NIMClient.init(context, buildLoginInfo(), ImOptions.buildSdkOptions(context));
        if (NIMUtil.isMainProcess(context)) {
            d.e.a.a.a_2.q(context, true);
            // Uses KDApplication.getInstance(), which initApplication has already set before it
            // calls this method.
            com.huawei.hms.support.common.ActivityMgr.INST.init(KDApplication.getInstance());
            NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());
            PinYin.init(context);
            PinYin.validate();
            // UIKit is initialised before initAVChat, because the AV chat user and team providers
            // call into UIKit.
            initNimUIKit(context);
            // Notification display follows the user's saved setting from NimConfigManager, while
            // the in-app MessageNotifier is always enabled.
            NIMClient.toggleNotification(NimConfigManager.isNotificationEnabled());
            MessageNotifier.getInstance().setEnabled(true);

            initAVChat(context);
        }
        // On Android P and later, processes cannot share a WebView data directory, so each
        // non-main process gets its process name as suffix. The suffix has to be set before the
        // process first uses WebView, and the platform throws if it is set too late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !NIMUtil.isMainProcess(context)) {
            try {
                // Any exception, including the one the platform throws for a late call, is caught
                // and printed, so startup continues with the default directory.
                android.webkit.WebView.setDataDirectorySuffix(getCurrentProcessName(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the device OAID only in the main process and after consent. The callback stores the
     * value in AppPreferences only when it is non-empty, and logs it either way.
     */
    public static void initOaid(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        OaidHelper oaidHelper = new OaidHelper(oaid -> {
            if (!StringUtils.isEmpty(oaid)) {
                AppPreferences.setOaid(oaid);
            }
            LogUtils.logVerbose("isMainProcess::" + NIMUtil.isMainProcess(context) +",,oaid::" + oaid);
        });
        oaidHelper.initOaid(context);
    }

    /**
     * No process or consent check: the HTTP client is set up in every process.
     */
    public static void initOkGo(Application application) {
        OkGo.init(application);
    }

    /**
     * Unlike the other analytics SDKs, Sensors starts without consent, but with data collection
     * disabled until consent; enableSensorsDataCollect turns collection on later.
     */
    public static void initSensorsData(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        LogUtils.logVerbose("isMainProcess::" + NIMUtil.isMainProcess(context) +",   initSensorsData()");
        SAConfigOptions saConfigOptions = new SAConfigOptions(ApiUrls.sensorsServerUrl);
        saConfigOptions.enableVisualizedAutoTrack(true);
        saConfigOptions.enableJavaScriptBridge(true);
        saConfigOptions.enableLog(false);
        saConfigOptions.enableAutoAddChannelCallbackEvent(true);
        // 15 turns on every auto-track event type
        saConfigOptions.setAutoTrackEventType(15);
        if (!AppPreferences.isAgreePrivacy()) {
            saConfigOptions.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        // Also turns on automatic page-view tracking for fragments.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        try {
            JSONObject properties = new JSONObject();
            // Super properties are attached to every later event: the app name from DeviceConfig
            // and a fixed platform_type of "APP".
            properties.put("AppName", DeviceConfig.getAppName(context));
            properties.put("platform_type", "APP");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-click login setup runs only in the main process after consent; the callback logs the
     * init result code and message.
     */
    public static void initShanYan(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        com.chuanglan.shanyan_sdk.a_2.f().y(false);
        com.chuanglan.shanyan_sdk.a_2.f().p(context, "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.h.e_2() {
            @Override
            public void a(int code, String result) {
                LogUtils.logVerboseTagged("isMainProcess::" + NIMUtil.isMainProcess(context) + ",,闪验SDK",
                        "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * Same two gates as the other SDK routines, with the consent check first; the order does not
     * change the result.
     */
    public static void initX5(Context context) {
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }

        // The listener only logs X5 core download and install progress.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtils.logVerboseTagged("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtils.logVerboseTagged("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtils.logVerboseTagged("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });

        // The TBS settings turn on the speedy class loader and the dex loader service. Download
        // without Wi-Fi lets the X5 core download over mobile data.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        // The callback reports, through its boolean, whether the X5 WebView core loaded; both
        // callbacks only log.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.logVerboseTagged("isMainProcess::" + NIMUtil.isMainProcess(context) +",,Tbs", "加载内核是否成功:" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.logVerbose("tbs onCoreInitFinished");
            }
        });
    }

    /**
     * Called only from initNim, after NIMClient.init. It starts UIKit with the options from
     * buildUIKitOptions, then registers chat navigation, custom push content and online-state
     * content.
     */
    private static void initNimUIKit(Context context) {
        NimUIKit.init(context, buildUIKitOptions(context));


        ChatNavigator.registerNavigator();

        NimUIKit.setCustomPushContentProvider(new CustomPushProvider());

        NimUIKit.setOnlineStateContentProvider(new OnlineStateProvider());

    }

    /**
     * Gated on main process and consent, and calls ShareHelper.getInstance() without using the
     * result; initPlatformConfig calls it after the share keys are registered.
     */
    public static void initUMeng(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        ShareHelper.getInstance();
        LogUtils.logVerbose("isMainProcess::" + NIMUtil.isMainProcess(context) + ",   initUMeng()");
    }

    /**
     * Treats the process as main when its name equals packageName, ignoring case. An empty name or
     * any exception also counts as main, so only a confirmed different name, such as one ending in
     * ":push", gives false.
     */
    public static boolean isMainApplicationProcess(Application context) {
        try {
            context.getPackageName();
            String processName = getCurrentProcessName(context);

            if (TextUtils.isEmpty(processName)) {
                return true;
            }

            if (SdkInitializer.packageName.equalsIgnoreCase(processName)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Registers share platform keys and file provider authorities, e.g.
     * "com.talbenex.app.application.fileprovider", in the main process only and without a consent
     * check, then runs the UMeng pre-init and initUMeng.
     */
    public static void initPlatformConfig(Context context) {
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(packageName + ".fileprovider");
        PlatformConfig.setWXWork("YOUR_WXWORK_CORP_ID",
                "YOUR_WXWORK_SECRET",
                "YOUR_WXWORK_AGENT_ID",
                "YOUR_WXWORK_SCHEMA");
        PlatformConfig.setWXWorkFileProvider(packageName + ".fileprovider");

        // preInit runs before the privacy check; initUMeng returns early until consent is given.
        UMConfigure.preInit(KDApplication.getContext(), null, null);
        initUMeng(context);
    }

    /**
     * Checks consent again and does nothing while it is still missing; otherwise it turns on the
     * collection that initSensorsData disabled at startup.
     */
    public static void enableSensorsDataCollect()
    {
        if (!AppPreferences.isAgreePrivacy()) {
            return;
        }
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

}
