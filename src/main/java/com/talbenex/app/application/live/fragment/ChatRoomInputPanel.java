/*
 * Adapts the shared message input panel to a chat room. Both constructors pass straight through to
 * InputPanel with a trailing null, and the one change in behaviour is that typed text becomes a
 * chat-room text message for the container's account.
 */
package com.talbenex.app.application.live.fragment;

import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天室会话窗口的消息输入模块
 */

public class ChatRoomInputPanel extends InputPanel {

    public ChatRoomInputPanel(
            final Container container,
            View rootView,
            List<BaseAction> actions) {
        super(container, rootView, actions, null);
    }

    public ChatRoomInputPanel(
            Container container,
            View rootView,
            List<BaseAction> actions,
            boolean isTextAudioSwitchShow) {
        super(container, rootView, actions, isTextAudioSwitchShow, null);
    }

    @Override
    protected IMMessage createTextMessage(String text) {
        // Every text message sent from this panel is built with the inherited container's account
        // as its chat-room target.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }
}
