// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): keeps the platform keys it is given.
package com.umeng.socialize;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> CONFIGS = new LinkedHashMap<>();

    private static synchronized void put(String key, String... values) {
        CONFIGS.put(key, values);
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin", appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq", appId, appKey);
    }

    public static void setQQFileProvider(String authority) {
        put("qq.fileprovider", authority);
    }

    public static void setWXWork(String corpId, String secret, String agentId, String schema) {
        put("wxwork", corpId, secret, agentId, schema);
    }

    public static void setWXWorkFileProvider(String authority) {
        put("wxwork.fileprovider", authority);
    }

    /** The values given, keyed by platform ("weixin", "qq", "qq.fileprovider", "wxwork", "wxwork.fileprovider"). */
    public static synchronized Map<String, String[]> getConfigs() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(CONFIGS));
    }
}
