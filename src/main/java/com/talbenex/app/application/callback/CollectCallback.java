/*
 * Handles the server reply to a collect request: success posts a refresh event and shows a success
 * toast, and failure shows a failure toast unless the error is about the login token.
 */
package com.talbenex.app.application.callback;

import com.talbenex.app.application.event.StatusCode2;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.view.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class CollectCallback extends JsonCallback<LzyResponse<Object>> {
    final H5JsInterface owner;

    CollectCallback(H5JsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Errors whose message says the token is empty or expired stop here, after the base
        // handling in super.onError, so no failure toast is shown.
        if ("Token为空!".equals(e.getMessage()) || "Token已过期!".equals(e.getMessage())) {
            return;
        }
        ToastUtils.show("收藏失败");
    }

    @Override
    public void onSuccess(LzyResponse<Object> response, Call call, Response response1) {
        // Posts StatusCode2 CODE_1001 on the default EventBus so subscribers can react to the
        // change.
        EventBus.getDefault().post(new StatusCode2(StatusCode2.CODE_1001));
        ToastUtils.show("收藏成功");
    }
}
