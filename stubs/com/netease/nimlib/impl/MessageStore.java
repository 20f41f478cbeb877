// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One account's local database: messages by session, recent contacts and stick-top sessions. */
public class MessageStore {
    private final ImCore core;
    private final Map<String, IMMessageImpl> byUuid = new HashMap<>();
    private final Map<String, List<IMMessageImpl>> sessions = new HashMap<>();
    private final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
    final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();

    MessageStore(ImCore core) {
        this.core = core;
    }

    public static String key(String id, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P.getValue() : type.getValue()) + "#" + id;
    }

    public synchronized void put(IMMessageImpl m) {
        IMMessageImpl old = byUuid.put(m.getUuid(), m);
        String k = key(m.getSessionId(), m.getSessionType());
        List<IMMessageImpl> list = sessions.get(k);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(k, list);
        }
        if (old != null) {
            list.remove(old);
        }
        list.add(m);
    }

    public synchronized IMMessageImpl find(String uuid) {
        return uuid == null ? null : byUuid.get(uuid);
    }

    /** Messages of a session sorted by time, oldest first. */
    public synchronized List<IMMessageImpl> session(String id, SessionTypeEnum type) {
        List<IMMessageImpl> list = sessions.get(key(id, type));
        List<IMMessageImpl> out = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(out, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return out;
    }

    public synchronized IMMessageImpl remove(String uuid) {
        IMMessageImpl m = byUuid.remove(uuid);
        if (m != null) {
            List<IMMessageImpl> list = sessions.get(key(m.getSessionId(), m.getSessionType()));
            if (list != null) {
                list.remove(m);
            }
        }
        return m;
    }

    public synchronized void clearSession(String id, SessionTypeEnum type) {
        List<IMMessageImpl> list = sessions.remove(key(id, type));
        if (list != null) {
            for (IMMessageImpl m : list) {
                byUuid.remove(m.getUuid());
            }
        }
    }

    /** Updates the session's recent contact from a message; returns a copy, or null if no row. */
    public synchronized RecentContactImpl updateRecent(IMMessageImpl m, boolean countUnread) {
        SessionTypeEnum t = m.getSessionType();
        if (t == null || t == SessionTypeEnum.ChatRoom || t == SessionTypeEnum.None
                || m.getMsgType() == MsgTypeEnum.undef || !m.isSessionUpdate()) {
            return null;
        }
        String k = key(m.getSessionId(), t);
        RecentContactImpl r = recents.get(k);
        if (r == null) {
            r = new RecentContactImpl(m.getSessionId(), t);
            recents.put(k, r);
        }
        if (m.getTime() >= r.getTime() || m.getUuid().equals(r.getRecentMessageId())) {
            r.setLastMsg(m);
        }
        if (countUnread) {
            r.unreadCount++;
        }
        return r.copy();
    }

    /** Re-points a recent contact at the newest remaining message of its session. */
    public synchronized RecentContactImpl refreshRecent(String id, SessionTypeEnum type) {
        RecentContactImpl r = recents.get(key(id, type));
        if (r == null) {
            return null;
        }
        List<IMMessageImpl> list = session(id, type);
        if (!list.isEmpty()) {
            r.setLastMsg(list.get(list.size() - 1));
        }
        return r.copy();
    }

    public synchronized RecentContactImpl recent(String id, SessionTypeEnum type) {
        RecentContactImpl r = recents.get(key(id, type));
        return r == null ? null : r.copy();
    }

    public synchronized RecentContactImpl recentRaw(String id, SessionTypeEnum type) {
        return recents.get(key(id, type));
    }

    public synchronized RecentContactImpl removeRecent(String id, SessionTypeEnum type) {
        return recents.remove(key(id, type));
    }

    /** Copies of all recent contacts, newest first. */
    public synchronized List<RecentContactImpl> recents() {
        List<RecentContactImpl> out = new ArrayList<>();
        for (RecentContactImpl r : recents.values()) {
            out.add(r.copy());
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return out;
    }

    /** Sets unread to zero; returns a copy when it changed. */
    public synchronized RecentContactImpl clearUnread(String id, SessionTypeEnum type) {
        RecentContactImpl r = recents.get(key(id, type));
        if (r == null || r.unreadCount == 0) {
            return null;
        }
        r.unreadCount = 0;
        return r.copy();
    }

    public synchronized List<RecentContactImpl> clearAllUnread() {
        List<RecentContactImpl> changed = new ArrayList<>();
        for (RecentContactImpl r : recents.values()) {
            if (r.unreadCount > 0) {
                r.unreadCount = 0;
                changed.add(r.copy());
            }
        }
        return changed;
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (RecentContactImpl r : recents.values()) {
            n += r.unreadCount;
        }
        return n;
    }
}
