/*
 * Forwards avatar taps in a chat to a settable OnHeadClickListener. A tap is forwarded only when
 * the message's sender equals its session id. Long clicks and acknowledgement clicks are accepted
 * and ignored.
 */
package com.talbenex.app.application.im.main;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话头像事件：只处理对方头像点击，转交当前会话页
 */
public class AvatarClickHandler implements SessionEventListener {

    private OnHeadClickListener headClickListener;

    public void setHeadClickListener(OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public void onAvatarClicked(Context context, IMMessage message) {
        // A missing listener, a null message or a null sender drops the tap silently.
        if (headClickListener != null && message != null
                && message.getFromAccount() != null
                && message.getFromAccount().equals(message.getSessionId())) {
            headClickListener.onHeadClick(context, message);
        }
    }

    public void onAvatarLongClicked(Context context, IMMessage message) {
    }

    public void onAckMsgClicked(Context context, IMMessage message) {
    }
}
