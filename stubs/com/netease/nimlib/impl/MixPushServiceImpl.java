// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;

public class MixPushServiceImpl implements MixPushService {
    private final ImCore core;

    MixPushServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        core.pushEnabled = enable;
        return FutureImpl.succeeded(null);
    }

    @Override
    public boolean isEnable() {
        return core.pushEnabled;
    }

    @Override
    public boolean isFCMIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras != null && extras.containsKey(FCM_PAYLOAD_KEY);
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Object v = extras == null ? null : extras.get(FCM_PAYLOAD_KEY);
        return v == null ? null : String.valueOf(v);
    }
}
