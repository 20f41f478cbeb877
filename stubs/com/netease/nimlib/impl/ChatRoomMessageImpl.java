// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    private ChatRoomMessageExtension extension;
    private boolean highPriority;

    @Override
    protected IMMessageImpl newInstance() {
        return new ChatRoomMessageImpl();
    }

    @Override
    protected void copyExtra(IMMessageImpl target) {
        ((ChatRoomMessageImpl) target).extension = extension;
        ((ChatRoomMessageImpl) target).highPriority = highPriority;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    @Override
    public boolean isHighPriorityMessage() {
        return highPriority;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }
}
