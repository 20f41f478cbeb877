// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public interface MsgService {
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> replyMessage(IMMessage message, IMMessage replyMsg, boolean resend);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount);

    void updateIMMessageStatus(IMMessage message);

    void updateIMMessage(IMMessage message);

    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void setChattingAccount(String account, SessionTypeEnum sessionType);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void deleteChattingHistory(IMMessage message);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    int getTotalUnreadCount();

    void updateRecent(RecentContact recent);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<List<StickTopSessionInfo>> queryStickTopSession();

    List<StickTopSessionInfo> queryStickTopSessionBlock();
}
