// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback. onBefore runs on the thread that calls execute, convertSuccess on the OkHttp
 * worker thread, onSuccess / onError on the main thread.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
