package com.talbenex.app.application.live.fragment;

import android.view.View;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 直播间聊天消息列表：沿用聊天室的消息列表，只显示当前直播间的消息
 */
public class LiveRoomMessageView extends MessageListPanel {

    private Container container;

    public LiveRoomMessageView(Container container, View rootView) {
        super(container, rootView);
        this.container = container;
    }

    @Override
    public void reload(Container container) {
        this.container = container;
        super.reload(container);
    }

    /**
     * 收到的新消息（只保留本直播间的）
     */
    public void addMessages(List<ChatRoomMessage> messages) {
        onIncomingMessage(messages);
    }

    /**
     * 退出登录：清空已显示的消息
     */
    public void reset() {
        super.reload(container);
    }

    /**
     * 输入面板弹起时，列表滚到最新一条
     */
    public void onInputPanelExpand() {
        scrollToBottom();
    }
}
