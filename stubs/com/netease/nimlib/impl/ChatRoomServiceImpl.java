// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Chat rooms held in memory: entering always succeeds; sent messages are kept as room history. */
public class ChatRoomServiceImpl implements ChatRoomService {
    private static final int ROOM_NOT_ENTERED = 13002;

    private final ImCore core;
    private final Map<String, Room> rooms = new HashMap<>();

    private static class Room {
        ChatRoomInfo info;
        ChatRoomMember me;
        final List<ChatRoomMessageImpl> history = new ArrayList<>();
    }

    ChatRoomServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return enterChatRoomEx(data, 0);
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(final EnterChatRoomData data, int retryCount) {
        final FutureImpl<EnterChatRoomResultData> f = new FutureImpl<>();
        if (data == null || data.getRoomId() == null) {
            f.fail(ResponseCode.RES_EPARAM);
            return f;
        }
        final String roomId = data.getRoomId();
        // Entering never contacts a server: observers get CONNECTING, LOGINING and LOGINED in one
        // posted task, and the room is created locally the first time it is entered. The SDK, by
        // contrast, can fail to enter a room.
        core.post(() -> {
            if (f.isAborted()) {
                return;
            }
            core.hub.notify(ImCore.EV_ROOM_STATUS, new ChatRoomStatusChangeData(StatusCode.CONNECTING, roomId));
            core.hub.notify(ImCore.EV_ROOM_STATUS, new ChatRoomStatusChangeData(StatusCode.LOGINING, roomId));
            Room room;
            synchronized (rooms) {
                room = rooms.get(roomId);
                if (room == null) {
                    room = new Room();
                    room.info = new ChatRoomInfo();
                    room.info.setRoomId(roomId);
                    room.info.setName(roomId);
                    rooms.put(roomId, room);
                }
                ChatRoomMember me = new ChatRoomMember();
                String account = data.getAccount() != null ? data.getAccount() : core.getAccount();
                me.setAccount(account != null ? account : "");
                me.setRoomId(roomId);
                me.setNick(data.getNick());
                me.setAvatar(data.getAvatar());
                me.setExtension(data.getExtension());
                me.setEnterTime(System.currentTimeMillis());
                room.me = me;
                // The online count is fixed at 1, counting only the local member, whereas the SDK
                // reports the room's real count.
                room.info.setOnlineUserCount(1);
            }
            core.hub.notify(ImCore.EV_ROOM_STATUS, new ChatRoomStatusChangeData(StatusCode.LOGINED, roomId));
            f.success(new EnterChatRoomResultData(roomId, room.info, room.me, ResponseCode.RES_SUCCESS));
        });
        return f;
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room != null) {
                room.me = null;
                room.info.setOnlineUserCount(0);
            }
        }
    }

    private Room entered(String roomId) {
        synchronized (rooms) {
            Room room = roomId == null ? null : rooms.get(roomId);
            return room != null && room.me != null ? room : null;
        }
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        return entered(roomId) != null ? 0 : ROOM_NOT_ENTERED;
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (message == null) {
            return FutureImpl.failed(ResponseCode.RES_EPARAM);
        }
        Room room = entered(message.getSessionId());
        if (room == null) {
            message.setStatus(MsgStatusEnum.fail);
            return FutureImpl.failed(ROOM_NOT_ENTERED);
        }
        message.setFromAccount(room.me.getAccount());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        if (message instanceof ChatRoomMessageImpl) {
            ChatRoomMessageImpl m = (ChatRoomMessageImpl) message;
            m.setTime(core.nextTime());
            ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
            ext.setSenderNick(room.me.getNick());
            ext.setSenderAvatar(room.me.getAvatar());
            ext.setSenderExtension(room.me.getExtension());
            m.setChatRoomMessageExtension(ext);
            synchronized (rooms) {
                room.history.add(m);
            }
        }
        // The message only goes into local room history and a status notification, so no other
        // member receives it, unlike the SDK, which sends it to the room.
        core.hub.notify(ImCore.EV_ROOM_MSG_STATUS, message);
        return FutureImpl.succeeded(null);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> out = new ArrayList<>();
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room != null) {
                long t = startTime <= 0 ? Long.MAX_VALUE : startTime;
                // History here holds only messages sent from this process, newest first, not the
                // server's room history.
                for (int i = room.history.size() - 1; i >= 0 && out.size() < limit; i--) {
                    ChatRoomMessageImpl m = room.history.get(i);
                    if (m.getTime() < t) {
                        out.add((ChatRoomMessage) m.copy());
                    }
                }
            }
        }
        return FutureImpl.succeeded(out);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            return room == null ? FutureImpl.failed(ResponseCode.RES_ENONEXIST) : FutureImpl.succeeded(room.info);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> out = new ArrayList<>();
        Room room = entered(roomId);
        // Only the local member is returned, whatever the query type and time, while the SDK lists
        // the room's members.
        if (room != null && limit > 0) {
            out.add(room.me);
        }
        return FutureImpl.succeeded(out);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> out = new ArrayList<>();
        Room room = entered(roomId);
        if (room != null && accounts != null && accounts.contains(room.me.getAccount())) {
            out.add(room.me);
        }
        return FutureImpl.succeeded(out);
    }
}
