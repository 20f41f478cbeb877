// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common request state (url, tag, query/form params, headers) and the asynchronous execute().
 * Builder methods change this request and return it.
 */
public abstract class BaseRequest<T> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Sets (replaces) a header; a null value removes it. */
    public BaseRequest<T> headers(String key, String value) {
        if (key == null) return this;
        if (value == null) headers.remove(key);
        else headers.put(key, value);
        return this;
    }

    public BaseRequest<T> params(String key, String value, boolean... isReplace) {
        putParam(key, value, isReplace);
        return this;
    }

    public BaseRequest<T> params(String key, int value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public BaseRequest<T> params(Map<String, String> map, boolean... isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) putParam(e.getKey(), e.getValue(), isReplace);
        }
        return this;
    }

    private void putParam(String key, String value, boolean[] isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        if (replace) values.clear();
        values.add(value);
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The url with the params appended as query parameters when withParams is true. */
    protected HttpUrl buildUrl(boolean withParams) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
        if (!withParams || params.isEmpty()) return parsed;
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build();
    }

    protected Headers buildHeaders() {
        Headers.Builder b = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) b.addUnsafeNonAscii(e.getKey(), e.getValue());
        return b.build();
    }

    /** Builds the OkHttp request (method, url, body, headers, tag). */
    protected abstract Request generateRequest();

    /**
     * Calls onBefore on this thread, then sends the request asynchronously. convertSuccess runs
     * on the OkHttp thread; onSuccess / onError are posted to the main thread. Non-2xx responses
     * and conversion failures go to onError. Calls cancelled through OkGo.cancelTag get no
     * callback.
     */
    public void execute(AbsCallback<T> callback) {
        enqueue(this, callback);
    }

    /**
     * Each call is sent once through the shared OkHttpClient, with no cache lookup, no retry and
     * no onAfter callback, unlike OkGo 2.x, whose requests follow a cache mode and retry count and
     * whose callbacks also receive onAfter.
     */
    private static <C> void enqueue(BaseRequest<?> request, final AbsCallback<C> callback) {
        final OkGo okGo = OkGo.getInstance();
        if (callback != null) callback.onBefore(request);
        final Call call;
        try {
            call = okGo.getOkHttpClient().newCall(request.generateRequest());
        } catch (Exception e) {
            deliverError(okGo.getDelivery(), callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                deliverError(okGo.getDelivery(), callback, c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                if (c.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(okGo.getDelivery(), callback, c, response, new IllegalStateException(
                            "HTTP " + response.code() + " " + response.message()));
                    return;
                }
                if (callback == null) {
                    response.close();
                    return;
                }
                final C data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    if (!c.isCanceled()) deliverError(okGo.getDelivery(), callback, c, response, e);
                    return;
                }
                if (c.isCanceled()) return;
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, c, response);
                    }
                });
            }
        });
    }

    private static void deliverError(Handler delivery, final AbsCallback<?> callback, final Call call,
                                     final Response response, Exception e) {
        if (callback == null) return;
        // Callers compare e.getMessage() directly, so never hand over a null message.
        final Exception error = e.getMessage() != null ? e : new IOException(e.getClass().getName(), e);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, error);
            }
        });
    }
}
