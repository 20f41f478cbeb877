// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): configuration holder; no audio/video engine.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

/**
 * Holds the kit's configuration. There is no audio/video engine in the stand-in, so an
 * outgoing call is logged and the user is told the call cannot be placed.
 */
public class AVChatKit {
    public static final int SOURCE_UNKNOWN = -1;
    public static final int SOURCE_BROADCAST = 0;
    public static final int SOURCE_INTERNAL = 1;

    private static Context context;
    private static String account;
    private static boolean mainTaskLaunching;
    private static AVChatOptions avChatOptions;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;
    private static ILogUtil iLogUtil;

    public static void init(AVChatOptions options) {
        avChatOptions = options;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static AVChatOptions getAvChatOptions() {
        return avChatOptions;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static ITeamDataProvider getTeamDataProvider() {
        return teamDataProvider;
    }

    public static void setiLogUtil(ILogUtil logUtil) {
        iLogUtil = logUtil;
    }

    public static ILogUtil getiLogUtil() {
        return iLogUtil;
    }

    /**
     * Only account, displayName and callType reach the log and source is ignored, so no call
     * screen opens; the real AVChatKit starts its call activity and dials the given account with
     * the given call type.
     */
    public static void outgoingCall(Context ctx, String account, String displayName, int callType, int source) {
        if (iLogUtil != null) {
            iLogUtil.i("AVChatKit", "outgoing call to " + account + " (" + displayName + "), type " + callType + ": no AV engine");
        }
        if (ctx != null) {
            Toast.makeText(ctx, "暂不支持音视频通话", Toast.LENGTH_SHORT).show();
        }
    }
}
