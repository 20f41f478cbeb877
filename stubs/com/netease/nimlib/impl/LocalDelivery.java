// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in only (no counterpart in the real SDK): the way "server-side" events enter the
 * in-process IM, e.g. from tests or from the app's own push channel.
 */
public final class LocalDelivery {
    private LocalDelivery() {
    }

    /** Delivers messages as received from their peers (stored, unread counted, observers told). */
    public static void receive(List<? extends IMMessage> messages) {
        ((MsgServiceImpl) ImCore.get().getService(MsgService.class)).deliverIncoming(messages);
    }

    public static void receive(IMMessage message) {
        receive(Collections.singletonList(message));
    }

    /** Text message from fromAccount in a P2P session with that account. */
    public static IMMessage receiveText(String fromAccount, String text) {
        IMMessage m = MessageBuilder.createTextMessage(fromAccount, SessionTypeEnum.P2P, text);
        m.setFromAccount(fromAccount);
        receive(m);
        return m;
    }

    /** Custom message whose attachment is rebuilt from JSON by the registered parser. */
    public static IMMessage receiveCustom(String sessionId, SessionTypeEnum type, String fromAccount, String attachJson) {
        MsgAttachment a = ImCore.get().parseAttachment(MsgTypeEnum.custom, attachJson);
        IMMessageImpl m = (IMMessageImpl) MessageBuilder.createCustomMessage(sessionId, type, a);
        if (a == null) {
            m.setAttachStr(attachJson);
        }
        m.setFromAccount(fromAccount);
        receive(m);
        return m;
    }

    public static void receiveChatRoom(List<ChatRoomMessage> messages) {
        ImCore.get().hub.notify(ImCore.EV_ROOM_RECEIVE, new ArrayList<>(messages));
    }

    public static void kickOutOfChatRoom(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        ImCore.get().hub.notify(ImCore.EV_ROOM_KICK, new ChatRoomKickOutEvent(roomId, reason, null));
    }

    public static void receiveCustomNotification(CustomNotification notification) {
        ImCore.get().hub.notify(ImCore.EV_CUSTOM_NOTIFICATION, notification);
    }

    /** Changes the online status (e.g. KICKOUT) and notifies observers. */
    public static void setOnlineStatus(StatusCode code) {
        ImCore.get().setStatus(code);
    }

    public static void putUserInfo(String account, String name, String avatar) {
        ((UserServiceImpl) ImCore.get().getService(UserService.class)).putUserInfo(account, name, avatar);
    }
}
