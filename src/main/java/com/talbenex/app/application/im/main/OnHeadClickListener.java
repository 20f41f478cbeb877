/*
 * AvatarClickHandler calls this with the tapping context and the message whose avatar was tapped.
 */
package com.talbenex.app.application.im.main;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息头像点击
 */
public interface OnHeadClickListener {
    void onHeadClick(Context context, IMMessage message);
}
