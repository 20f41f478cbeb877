/*
 * Every creator returns a new map on each call, so a caller can fill and send its map without
 * affecting other requests. The three serialisers differ only in their declared parameter type,
 * and all of them hand the value to ParamUtil.toJson.
 */
package com.talbenex.app.application.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：新建参数 Map，再转成 upJson 用的 JSON 字符串（Gson，同 {@link ParamUtil#toJson}）。
 * 各方法名是不同页面沿用的叫法，作用相同：新建的 Map 都是空的，键值类型由调用处决定。
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * V is inferred from the assignment target, e.g. HashMap<String, Object> params =
     * JsonUtil.createParams().
     */
    public static <V> HashMap<String, V> createParams() {
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> newParams() {
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> newParamMap() {
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> getParamMap() {
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> getBaseParams() {
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> createBaseParams() {
        return new HashMap<>();
    }

    /**
     * Accepts any object, not only maps, and passes it unchanged to ParamUtil.toJson.
     */
    public static String toJson(Object params) {
        return ParamUtil.toJson(params);
    }

    public static String mapToJson(Map<String, ?> params) {
        return ParamUtil.toJson(params);
    }

    public static String objectMapToJson(Map<String, ?> params) {
        return ParamUtil.toJson(params);
    }
}
