// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    /** Key of the FCM extra that carries the NIM payload (a JSON object string). */
    String FCM_PAYLOAD_KEY = "nim";

    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    boolean isFCMIntent(Intent intent);

    String parseFCMPayload(Intent intent);
}
