/*
 * Keeps a process-wide, in-memory map from room id to the chat room members recorded for that
 * room, keyed by account. saveMyMember adds entries, getChatRoomMember reads them, and
 * clearRoomCache drops a whole room at once.
 */
package com.talbenex.app.application.live.cache;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室成员缓存：roomId -> (account -> member)
 */
public class ChatRoomMemberCache {

    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        // Returns null both for an unknown room and for an account that was not recorded in that
        // room.
        return members == null ? null : members.get(account);
    }

    /**
     * 缓存自己进入聊天室时的成员信息
     */
    public void saveMyMember(ChatRoomMember member) {
        // A member without a room id is dropped because the room id is the outer key.
        if (member == null || member.getRoomId() == null) {
            return;
        }
        Map<String, ChatRoomMember> members = cache.get(member.getRoomId());
        if (members == null) {
            members = new HashMap<>();
            cache.put(member.getRoomId(), members);
        }
        // Saving the same account again replaces the earlier entry.
        members.put(member.getAccount(), member);
    }

    public void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }
}
