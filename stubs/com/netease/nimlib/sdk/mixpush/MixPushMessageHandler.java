// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    String PAYLOAD_SESSION_ID = "sessionID";
    String PAYLOAD_SESSION_TYPE = "sessionType";

    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}
