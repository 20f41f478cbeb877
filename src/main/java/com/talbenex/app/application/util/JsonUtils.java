/*
 * Wraps one shared Gson instance for JSON conversion and reads asset files as UTF-8 text. Every
 * method swallows exceptions: the Gson wrappers return null and the asset reader returns an empty
 * string.
 */
package com.talbenex.app.application.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson parser = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return parser.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a reflective Type so that generic targets, such as a list of some class, can be built;
     * a Class argument cannot express these.
     */
    public static <T> T fromJsonType(String json, Type type) {
        try {
            return parser.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readAssetText(Context context, String assetName) {
        String result = "";

        try (InputStream is = context.getResources().getAssets().open(assetName)) {

            // The buffer is sized from available() and filled by a single read call.
            int length = is.available();

            byte[] buffer = new byte[length];

            is.read(buffer);

            result = new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String toJson(Object src) {
        try {
            return parser.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
