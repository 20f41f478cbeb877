/*
 * Thin helpers that serialize objects or maps to JSON through GsonUtils and create empty HashMaps
 * for building parameter maps.
 */
package com.talbenex.app.application.util;

import java.util.HashMap;

public class ParamUtil {
    public static String toJson(Object params) {
        return GsonUtils.toJson(params);
    }

    /**
     * Makes the same call as toJson; the typed overloads only fix the map's value type at the call
     * site.
     */
    public static String toJsonStringMap(HashMap<String, String> params) {
        return GsonUtils.toJson(params);
    }

    public static String toJsonObjectMap(HashMap<String, Object> params) {
        return GsonUtils.toJson(params);
    }

    public static HashMap<String, Object> newObjectMap() {
        return new HashMap<>();
    }

    public static HashMap<String, String> newStringMap() {
        return new HashMap<>();
    }
}
