// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgServiceImpl implements MsgService {
    private final ImCore core;
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    MsgServiceImpl(ImCore core) {
        this.core = core;
    }

    synchronized void resetChatting() {
        chattingAccount = null;
        chattingType = null;
    }

    static IMMessageImpl asImpl(IMMessage m) {
        if (m instanceof IMMessageImpl) {
            return (IMMessageImpl) m;
        }
        IMMessageImpl c = new IMMessageImpl();
        c.setUuid(m.getUuid());
        c.setSessionId(m.getSessionId());
        c.setSessionType(m.getSessionType());
        c.setMsgType(m.getMsgType());
        c.setFromAccount(m.getFromAccount());
        c.setContent(m.getContent());
        c.setTime(m.getTime());
        c.setStatus(m.getStatus());
        c.setDirect(m.getDirect());
        c.setAttachment(m.getAttachment());
        c.setConfig(m.getConfig());
        c.setRemoteExtension(m.getRemoteExtension());
        c.setLocalExtension(m.getLocalExtension());
        return c;
    }

    private void notifyRecent(List<RecentContact> list) {
        if (list != null && !list.isEmpty()) {
            core.hub.notify(ImCore.EV_RECENT, list);
        }
    }

    private void notifyRecent(RecentContact r) {
        if (r != null) {
            List<RecentContact> list = new ArrayList<>();
            list.add(r);
            notifyRecent(list);
        }
    }

    private synchronized boolean isChatting(IMMessage m) {
        if (chattingAccount == null) {
            return false;
        }
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (chattingAccount.equals(m.getSessionId()) && chattingType == m.getSessionType());
    }

    private static boolean countsUnread(IMMessage m) {
        CustomMessageConfig c = m.getConfig();
        return c == null || c.enableUnreadCount;
    }

    // ------------------------------------------------------------ send / save / receive

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return send(message, null);
    }

    @Override
    public InvocationFuture<Void> replyMessage(IMMessage message, IMMessage replyMsg, boolean resend) {
        return send(message, replyMsg);
    }

    private InvocationFuture<Void> send(IMMessage message, IMMessage reply) {
        if (message == null) {
            return FutureImpl.failed(ResponseCode.RES_EPARAM);
        }
        if (message instanceof ChatRoomMessage) {
            return core.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, false);
        }
        final IMMessageImpl m = asImpl(message);
        final FutureImpl<Void> f = new FutureImpl<>();
        if (reply != null) {
            MsgThreadOption t = new MsgThreadOption();
            t.setReply(reply);
            m.setThreadOption(t);
        }
        if (m.getFromAccount() == null) {
            m.setFromAccount(core.getAccount());
        }
        m.setTime(core.nextTime());
        final MessageStore s = core.store();
        if (s == null || !core.isLogined()) {
            m.setStatus(MsgStatusEnum.fail);
            if (s != null) {
                s.put(m);
                notifyRecent(s.updateRecent(m, false));
            }
            core.hub.notify(ImCore.EV_MSG_STATUS, m);
            f.fail(ResponseCode.RES_ECONNECTION);
            return f;
        }
        m.setStatus(MsgStatusEnum.sending);
        if (m.getAttachment() instanceof FileAttachment) {
            m.setAttachStatus(AttachStatusEnum.transferred);
        }
        s.put(m);
        notifyRecent(s.updateRecent(m, false));
        core.hub.notify(ImCore.EV_MSG_STATUS, m);
        core.post(() -> {
            m.setStatus(MsgStatusEnum.success);
            if (s.find(m.getUuid()) == m) {
                notifyRecent(s.updateRecent(m, false));
            }
            core.hub.notify(ImCore.EV_MSG_STATUS, m);
            f.success(null);
        });
        return f;
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, 0);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        MessageStore s = core.store();
        if (message == null || s == null) {
            return FutureImpl.failed(message == null ? ResponseCode.RES_EPARAM : ResponseCode.RES_ECONNECTION);
        }
        IMMessageImpl m = asImpl(message);
        if (m.getFromAccount() == null) {
            m.setFromAccount(m.getDirect() == MsgDirectionEnum.In ? m.getSessionId() : core.getAccount());
        }
        if (time > 0) {
            m.setTime(time);
        } else if (m.getTime() <= 0) {
            m.setTime(core.nextTime());
        }
        if (m.getStatus() == MsgStatusEnum.sending) {
            m.setStatus(MsgStatusEnum.success);
        }
        boolean count = notify && m.getDirect() == MsgDirectionEnum.In && countsUnread(m) && !isChatting(m);
        s.put(m);
        RecentContactImpl r = s.updateRecent(m, count);
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(m);
            core.hub.notify(ImCore.EV_RECEIVE, list);
            notifyRecent(r);
        }
        return FutureImpl.succeeded(null);
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        if (message != null && fromAccount != null) {
            message.setFromAccount(fromAccount);
            if (!fromAccount.equals(core.getAccount())) {
                message.setDirect(MsgDirectionEnum.In);
            }
        }
        return saveMessageToLocal(message, true);
    }

    /** Stores messages as received from their peers and notifies receive and recent observers. */
    public void deliverIncoming(List<? extends IMMessage> messages) {
        MessageStore s = core.store();
        if (s == null || messages == null || messages.isEmpty()) {
            return;
        }
        List<IMMessage> received = new ArrayList<>();
        Map<String, RecentContact> changed = new LinkedHashMap<>();
        for (IMMessage msg : messages) {
            IMMessageImpl m = asImpl(msg);
            m.setDirect(MsgDirectionEnum.In);
            if (m.getFromAccount() == null || m.getFromAccount().equals(core.getAccount())) {
                m.setFromAccount(m.getSessionId());
            }
            if (m.getTime() <= 0) {
                m.setTime(core.nextTime());
            }
            m.setStatus(MsgStatusEnum.success);
            boolean count = countsUnread(m) && !isChatting(m);
            s.put(m);
            RecentContactImpl r = s.updateRecent(m, count);
            if (r != null) {
                changed.put(MessageStore.key(r.getContactId(), r.getSessionType()), r);
            }
            received.add(m);
        }
        core.hub.notify(ImCore.EV_RECEIVE, received);
        notifyRecent(new ArrayList<>(changed.values()));
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        MessageStore s = core.store();
        if (s == null || message == null) {
            return;
        }
        IMMessageImpl stored = s.find(message.getUuid());
        if (stored != null && stored != message) {
            stored.setStatus(message.getStatus());
            stored.setAttachStatus(message.getAttachStatus());
        }
        RecentContactImpl r = s.recentRaw(message.getSessionId(), message.getSessionType());
        if (r != null && message.getUuid().equals(r.getRecentMessageId())) {
            r.setMsgStatus(message.getStatus());
        }
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        MessageStore s = core.store();
        if (s == null || message == null) {
            return;
        }
        IMMessageImpl stored = s.find(message.getUuid());
        if (stored != null && stored != message) {
            stored.setLocalExtension(message.getLocalExtension());
            stored.setStatus(message.getStatus());
            stored.setAttachStatus(message.getAttachStatus());
        }
        updateIMMessageStatus(message);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return core.isLogined() ? FutureImpl.succeeded(null) : FutureImpl.failed(ResponseCode.RES_ECONNECTION);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return core.isLogined() ? FutureImpl.succeeded(null) : FutureImpl.failed(ResponseCode.RES_ECONNECTION);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        core.setParser(parser);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = account;
            chattingType = sessionType;
        }
        MessageStore s = core.store();
        if (s == null || account == null) {
            return;
        }
        if (MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            notifyRecent(new ArrayList<>(s.clearAllUnread()));
        } else {
            notifyRecent(s.clearUnread(account, sessionType));
        }
    }

    // ------------------------------------------------------------ recent contacts

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return FutureImpl.succeeded(queryRecentContactsBlock());
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        MessageStore s = core.store();
        return s == null ? new ArrayList<>() : new ArrayList<>(s.recents());
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        MessageStore s = core.store();
        return s == null ? null : s.recent(account, sessionType);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            deleteRecentContact2(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        MessageStore s = core.store();
        if (s == null) {
            return;
        }
        RecentContactImpl removed = s.removeRecent(account, sessionType);
        if (removed != null) {
            core.hub.notify(ImCore.EV_RECENT_DELETED, removed.copy());
        }
    }

    @Override
    public InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum sessionType) {
        return core.isLogined() ? FutureImpl.succeeded(null) : FutureImpl.failed(ResponseCode.RES_ECONNECTION);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        MessageStore s = core.store();
        if (s != null) {
            s.clearSession(account, sessionType);
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        deleteChattingHistory(message, false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        MessageStore s = core.store();
        if (s == null || message == null) {
            return;
        }
        IMMessageImpl removed = s.remove(message.getUuid());
        RecentContactImpl r = s.recentRaw(message.getSessionId(), message.getSessionType());
        if (removed != null && r != null && message.getUuid().equals(r.getRecentMessageId())) {
            notifyRecent(s.refreshRecent(message.getSessionId(), message.getSessionType()));
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        MessageStore s = core.store();
        if (s != null) {
            notifyRecent(s.clearUnread(account, sessionType));
        }
    }

    @Override
    public void clearAllUnreadCount() {
        MessageStore s = core.store();
        if (s != null) {
            notifyRecent(new ArrayList<>(s.clearAllUnread()));
        }
    }

    @Override
    public int getTotalUnreadCount() {
        MessageStore s = core.store();
        return s == null ? 0 : s.totalUnread();
    }

    @Override
    public void updateRecent(RecentContact recent) {
        MessageStore s = core.store();
        if (s == null || recent == null) {
            return;
        }
        RecentContactImpl r = s.recentRaw(recent.getContactId(), recent.getSessionType());
        if (r != null) {
            r.setTag(recent.getTag());
            r.setExtension(recent.getExtension());
            r.setMsgStatus(recent.getMsgStatus());
        }
    }

    // ------------------------------------------------------------ queries

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return FutureImpl.succeeded(queryMessageListExBlock(anchor, direction, limit, asc));
    }

    @Override
    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> out = new ArrayList<>();
        MessageStore s = core.store();
        if (s == null || anchor == null || limit <= 0) {
            return out;
        }
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        long t = anchor.getTime();
        if (t <= 0) {
            t = old ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        List<IMMessageImpl> all = s.session(anchor.getSessionId(), anchor.getSessionType());
        List<IMMessageImpl> picked = new ArrayList<>();
        if (old) {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = all.get(i);
                if (m.getTime() <= t && !m.getUuid().equals(anchor.getUuid())) {
                    picked.add(m);
                }
            }
            Collections.reverse(picked);
        } else {
            for (int i = 0; i < all.size() && picked.size() < limit; i++) {
                IMMessageImpl m = all.get(i);
                if (m.getTime() >= t && !m.getUuid().equals(anchor.getUuid())) {
                    picked.add(m);
                }
            }
        }
        if (!asc) {
            Collections.reverse(picked);
        }
        for (IMMessageImpl m : picked) {
            out.add(m.copy());
        }
        return out;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return FutureImpl.succeeded(queryMessageListByUuidBlock(uuids));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        MessageStore s = core.store();
        if (s == null || uuids == null) {
            return out;
        }
        for (String id : uuids) {
            IMMessageImpl m = s.find(id);
            if (m != null) {
                out.add(m.copy());
            }
        }
        return out;
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    // ------------------------------------------------------------ stick top

    @Override
    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        MessageStore s = core.store();
        if (s == null) {
            return false;
        }
        synchronized (s) {
            return s.stickTop.containsKey(MessageStore.key(sessionId, sessionType));
        }
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        MessageStore s = core.store();
        if (s == null) {
            return FutureImpl.failed(ResponseCode.RES_ECONNECTION);
        }
        long now = System.currentTimeMillis();
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext, now, now);
        synchronized (s) {
            s.stickTop.put(MessageStore.key(sessionId, sessionType), info);
        }
        core.hub.notify(ImCore.EV_STICK_ADD, info);
        return FutureImpl.succeeded(info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        MessageStore s = core.store();
        if (s == null) {
            return FutureImpl.failed(ResponseCode.RES_ECONNECTION);
        }
        StickTopSessionInfo info;
        synchronized (s) {
            info = s.stickTop.remove(MessageStore.key(sessionId, sessionType));
        }
        if (info != null) {
            core.hub.notify(ImCore.EV_STICK_REMOVE, info);
        }
        return FutureImpl.succeeded(null);
    }

    @Override
    public InvocationFuture<List<StickTopSessionInfo>> queryStickTopSession() {
        return FutureImpl.succeeded(queryStickTopSessionBlock());
    }

    @Override
    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        MessageStore s = core.store();
        if (s == null) {
            return new ArrayList<>();
        }
        synchronized (s) {
            return new ArrayList<>(s.stickTop.values());
        }
    }
}
