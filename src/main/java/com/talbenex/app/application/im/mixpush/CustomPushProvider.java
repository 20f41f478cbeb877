/*
 * Supplies the push data attached to outgoing IM messages. getPushPayload stores the message's
 * session id and numeric session-type value under the SDK's payload keys. MixPushHandler reads the
 * session id back when the notification is tapped.
 */
package com.talbenex.app.application.im.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送内容：沿用默认文案，payload 带上会话信息，点击通知时据此打开会话
 */
public class CustomPushProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        // message is dereferenced without a check, so a null message throws.
        payload.put(MixPushMessageHandler.PAYLOAD_SESSION_ID, message.getSessionId());
        payload.put(MixPushMessageHandler.PAYLOAD_SESSION_TYPE, message.getSessionType().getValue());
        return payload;
    }
}
