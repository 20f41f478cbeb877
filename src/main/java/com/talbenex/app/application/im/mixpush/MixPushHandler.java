/*
 * Handles taps on vendor push notifications. It reads the session id that CustomPushProvider put
 * in the payload and opens the customer chat for it; the session type is not consulted. It returns
 * true when it opened a chat and false otherwise.
 */
package com.talbenex.app.application.im.mixpush;

import android.content.Context;
import android.text.TextUtils;

import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * 厂商推送通知点击：单聊消息直接打开会话
 */
public class MixPushHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload == null ? null : payload.get(PAYLOAD_SESSION_ID);
        // TextUtils.isEmpty treats both a null id and an empty id as missing.
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        CustomerChatLauncher.start(context, sessionId);
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
