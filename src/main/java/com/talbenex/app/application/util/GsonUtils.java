/*
 * Holds two shared Gson instances that differ only in whether null fields are written, plus
 * helpers that build reflective Type objects for generic targets. All parsing goes through the
 * null-writing instance; that setting only affects output, so either instance would parse the same
 * way. The toJson variants choose an instance through getGsonFor and write nulls by default. The
 * Type helpers are needed because a Class literal carries no generic arguments, so a target such
 * as a list of beans has to be passed as listTypeOf(Bean.class).
 */
package com.talbenex.app.application.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * gson工具类
 */
public class GsonUtils {

    /**
     * Both instances are built once when the class loads and are shared, which works because a
     * Gson instance can be reused across threads.
     */
    private static final Gson gsonSerializeNulls = buildGson(true);

    private static final Gson gsonDefault = buildGson(false);

    private static Gson buildGson(final boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /**
     * Json转换对象
     */
    public static <T> T fromJson(final Reader json, final Class<T> classOfT) {
        return gsonSerializeNulls.fromJson(json, classOfT);
    }

    public static <T> T fromJsonType(final Reader json, final Type type) {
        return gsonSerializeNulls.fromJson(json, type);
    }

    public static <T> T fromJsonString(final String json, final Class<T> classOfT) {
        return gsonSerializeNulls.fromJson(json, classOfT);
    }

    public static <T> T fromJsonStringType(final String json, final Type type) {
        return gsonSerializeNulls.fromJson(json, type);
    }

    /**
     * Example: arrayTypeOf(String.class) yields the type String[].
     */
    public static Type arrayTypeOf(final Type component) {
        return TypeToken.getArray(component).getType();
    }

    /**
     * Defaults to the instance that writes nulls, the same one used for parsing.
     */
    public static Gson getGson() {
        return getGsonFor(true);
    }

    public static Gson getGsonFor(final boolean serializeNulls) {
        return serializeNulls ? gsonSerializeNulls : gsonDefault;
    }

    public static Type listTypeOf(final Type type) {
        // Example: listTypeOf(String.class) yields List<String>, so elements parse as String
        // instead of Gson's default map objects.
        return TypeToken.getParameterized(List.class, type).getType();
    }

    public static Type mapTypeOf(final Type key, final Type value) {
        return TypeToken.getParameterized(Map.class, key, value).getType();
    }

    public static Type setTypeOf(final Type param) {
        return TypeToken.getParameterized(Set.class, param).getType();
    }

    public static Type parameterizedTypeOf(final Type raw, final Type... args) {
        return TypeToken.getParameterized(raw, args).getType();
    }

    /**
     * 对象转换json
     */
    public static String toJson(final Object object) {
        // Nulls are written, so a bean whose name is unset gives {"name":null} here but {} through
        // toJsonWithNulls(obj, false).
        return toJsonWithNulls(object, true);
    }

    public static String toJsonWithType(final Object src, final Type type) {
        return toJsonWithTypeAndNulls(src, type, true);
    }

    public static String toJsonWithTypeAndNulls(final Object src, final Type type, final boolean serializeNulls) {
        return getGsonFor(serializeNulls).toJson(src, type);
    }

    public static String toJsonWithNulls(final Object object, final boolean serializeNulls) {
        return getGsonFor(serializeNulls).toJson(object);
    }
}
