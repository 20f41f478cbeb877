// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return (ChatRoomMessage) MessageBuilder.createTextMessage(roomId, SessionTypeEnum.ChatRoom, text);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return (ChatRoomMessage) MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.ChatRoom, attachment);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return (ChatRoomMessage) MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return (ChatRoomMessage) MessageBuilder.createTipMessage(roomId, SessionTypeEnum.ChatRoom);
    }
}
