/*
 * Keeps one static key-to-object map shared across the process; the private constructor blocks
 * instances, and clear() empties the map while holding the class lock.
 */
package com.talbenex.app.application.cache.user;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前登录用户相关的内存缓存（按 key 存取），退出登录时由 AppExitHelper 清空。
 */
public class UserCacheManager {

    private static final Map<String, Object> CACHE = new HashMap<>();

    private UserCacheManager() {
    }

    /**
     * 清空缓存
     */
    public static synchronized void clear() {
        CACHE.clear();
    }
}
