// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    private static String s(String msg) {
        return msg == null ? "null" : msg;
    }

    private static String t(String tag) {
        return tag == null ? "NIM" : tag;
    }

    public static void v(String tag, String msg) {
        Log.v(t(tag), s(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(t(tag), s(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(t(tag), s(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(t(tag), s(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(t(tag), s(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(t(tag), s(msg), tr);
    }

    public static void ui(String msg) {
        Log.i("ui", s(msg));
    }

    public static void res(String msg) {
        Log.i("res", s(msg));
    }

    public static void audio(String msg) {
        Log.i("AudioRecorder", s(msg));
    }
}
