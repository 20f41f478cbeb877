// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.Request;

/** GET request: params go into the query string. */
public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public GetRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public GetRequest<T> headers(String key, String value) {
        super.headers(key, value);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, int value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(Map<String, String> map, boolean... isReplace) {
        super.params(map, isReplace);
        return this;
    }

    @Override
    protected Request generateRequest() {
        return new Request.Builder()
                .url(buildUrl(true))
                .headers(buildHeaders())
                .tag(tag)
                .get()
                .build();
    }
}
