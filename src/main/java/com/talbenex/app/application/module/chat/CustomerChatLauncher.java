/*
 * Opens a one-to-one chat with the given IM account through the app's P2P message page, using the
 * kit's common session customization and an optional message to position at. A null context or an
 * empty account opens nothing.
 */
package com.talbenex.app.application.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 打开与客服（服务端分配的 IM 账号）的单聊
 */
public class CustomerChatLauncher {

    public static void start(Context context, String account) {
        // Passes no anchor message.
        start(context, account, null);
    }

    /**
     * @param anchor 定位消息，可为空
     */
    public static void start(Context context, String account, IMMessage anchor) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        KdP2PMessageActivity.start(context, account, null, null,
                NimUIKit.getCommonP2PSessionCustomization(), anchor);
    }
}
