// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry point: holds the shared OkHttpClient and the main-thread handler, creates requests. */
public class OkGo {
    public static final long DEFAULT_TIMEOUT_MILLIS = 60_000L;

    private static volatile OkGo instance;
    private static Application context;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) instance = new OkGo();
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    // Deliberately non-generic (raw result): Java callers may still write OkGo.<Foo>post(url)
    // (the type argument is ignored) and assign to PostRequest<Foo>, while Kotlin callers can
    // write OkGo.post(url) without a type argument it could not infer.
    @SuppressWarnings("rawtypes")
    public static GetRequest get(String url) {
        return new GetRequest<>(url);
    }

    @SuppressWarnings("rawtypes")
    public static PostRequest post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels every queued or running call whose OkHttp request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
