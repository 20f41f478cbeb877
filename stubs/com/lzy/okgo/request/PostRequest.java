// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request: params are sent as a form body, unless upJson set a JSON body, in which case the
 * params go into the query string.
 */
public class PostRequest<T> extends BaseRequest<T> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public PostRequest<T> headers(String key, String value) {
        super.headers(key, value);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(Map<String, String> map, boolean... isReplace) {
        super.params(map, isReplace);
        return this;
    }

    /** Sends the string as an application/json body. */
    public PostRequest<T> upJson(String json) {
        this.json = json == null ? "" : json;
        return this;
    }

    public PostRequest<T> upJson(org.json.JSONObject jsonObject) {
        return upJson(jsonObject == null ? null : jsonObject.toString());
    }

    @Override
    protected Request generateRequest() {
        RequestBody body;
        boolean hasBody = json != null;
        if (hasBody) {
            body = RequestBody.create(MEDIA_TYPE_JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String v : e.getValue()) form.add(e.getKey(), v);
            }
            body = form.build();
        }
        return new Request.Builder()
                .url(buildUrl(hasBody))
                .headers(buildHeaders())
                .tag(tag)
                .post(body)
                .build();
    }
}
