/*
 * Reads the channel name stored as application meta-data and turns it into channel codes, channel
 * types and membership checks. Every channel lookup goes through getMetaData, which returns null
 * when the context, key, package info or meta-data bundle is missing, so each caller treats null
 * or empty as no channel. The lookup tables are static and filled once when the class loads.
 * isPackageInstalled stands apart and uses the package manager of the application singleton.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbenex.app.application.KDApplication;

import java.util.HashMap;
import java.util.Map;

public class ChannelUtil {

    /**
     * Names for which isGdtChannel answers true; matching is exact and case-sensitive.
     */
    private static String[] gdtChannels = {"Gdiantong", "bdys_clhapp", "bdys_APP_clh01",
            "bdys_APP_clh02", "bdys_APP_clh03", "bdys_APP_clh04",
            "bdys_APP_clh05", "GDTxinxiliu_clh1", "UCAPP01",
            "meiyou", "jrtt", "zyzgdt"};

    private static final String[] specialChannels = {"oppo", "vivo"};
    /**
     * Maps channel names to numeric code strings for getChannelCode; it is public and mutable, so
     * entries changed elsewhere change its results.
     */
    public static final Map<String, String> channelCodes = new HashMap<>();
    /**
     * Meta-data key read by every channel method here; since it is not final, reassigning it
     * redirects them all.
     */
    public static String channelMetaKey = "UMENG_CHANNEL";

    static {
        channelCodes.put("_360", "1");
        channelCodes.put("xiaomi", "2");
        channelCodes.put("huawei", "3");
        channelCodes.put("oppo", "4");
        channelCodes.put("meizu", "5");
        channelCodes.put("vivo", "6");
        channelCodes.put("wandoujia", "7");
        channelCodes.put("yingyongbao", "8");
        channelCodes.put("baidu", "9");
        channelCodes.put("googleplay", "10");
        channelCodes.put("sansung", "11");
        channelCodes.put("guangdiantong", "12");
        channelCodes.put("baiduxinxiliu", "13");
        channelCodes.put("uc", "14");
        channelCodes.put("toutiao", "15");
        channelCodes.put("pugongying", "16");
        channelCodes.put("sougou", "17");
        channelCodes.put("_91zhushou", "18");
    }

    /**
     * 读取 application 节点下的 meta-data 字符串值
     */

    public static String getMetaData(Context ctx, String metaKey) {
        String channel = null;
        if (ctx != null && !TextUtils.isEmpty(metaKey)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    // GET_META_DATA is required, otherwise info.metaData is not filled with the
                    // manifest entries.
                    ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null) {
                        Bundle bundle = info.metaData;
                        if (bundle != null) {
                            channel = bundle.getString(metaKey);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return channel;
    }

    public static String getChannelCode(Context context) {
        String mateString = ChannelUtil.getMetaData(context, channelMetaKey);
        if (mateString != null && !TextUtils.isEmpty(mateString)) {
            // A name missing from channelCodes yields null rather than the empty string returned
            // when no channel is set, e.g. "xiaomi" gives "2" but "meiyou" gives null.
            return channelCodes.get(mateString);
        } else {
            return "";
        }
    }

    /**
     * 根据渠道名返回渠道类型，未配置渠道时返回空串
     */
    public static String getChannelType(Context ctx) {
        String mateString = ChannelUtil.getMetaData(ctx, channelMetaKey);
        if (mateString != null && !TextUtils.isEmpty(mateString)) {
            // Exact matches map to types 1, 4, 5, 6 or 7; any other non-empty name, such as
            // "xiaomi", falls through to type 2.
            if (mateString.equals("Gdiantong") || mateString.equals("GDTxinxiliu_clh1")) {
                return "1";
            } else if (mateString.equals("UCAPP01")) {
                return "4";
            } else if (mateString.equals("meiyou")) {
                return "5";
            } else if (mateString.equals("zyzgdt")) {
                return "6";
            } else if (mateString.equals("jrtt")) {
                return "7";
            }

            return "2";
        } else {
            return "";
        }
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageManager pm = KDApplication.getInstance().getPackageManager();
        boolean installed = false;
        try {
            // Presence is decided by the lookup succeeding; a not-found exception is logged and
            // leaves the result false.
            if (pm.getPackageInfo(packageName, PackageManager.GET_GIDS) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    public static boolean isGdtChannel(Context context) {
        String channel = getMetaData(context, channelMetaKey);
        if (channel == null || TextUtils.isEmpty(channel)) {
            return false;
        }
        for (String gdtChannel : gdtChannels) {
            if (gdtChannel.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialChannel(Context context) {
        String channel = getMetaData(context, channelMetaKey);
        // TextUtils.isEmpty also returns true for null, so this one check covers a missing
        // channel.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        LogUtils.logVerboseTagged("GDT", "channel::" + channel);
        boolean flag = false;
        for (String s : specialChannels) {
            if (s.equals(channel)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
