// Stand-in for OkGo 2.x (com.lzy.okgo): request builders over OkHttp, callbacks on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Delivers the response body as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        try {
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
