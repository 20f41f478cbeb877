/*
 * Represents an advisor in the conversation list. It wraps a RecentContact, which may be null
 * until a conversation exists, together with a TelesaleBean. Each getter delegates when the
 * contact is present and otherwise returns a neutral default, so the row can still render. The
 * setters do nothing without a contact, and setRecentContact can attach one later.
 */
package com.talbenex.app.application.im.adapter;

import com.talbenex.app.application.bean.TelesaleBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 会话列表中的顾问行：包装与顾问的最近会话（可能还没有会话）
 */
public class TelesaleRecentContact implements RecentContact {

    private RecentContact recentContact;
    private TelesaleBean telesale;

    public TelesaleRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public TelesaleBean getTelesale() {
        return telesale;
    }

    public void setTelesale(TelesaleBean telesale) {
        this.telesale = telesale;
    }

    @Override
    public String getContactId() {
        // Without a conversation, the advisor's IM id identifies the row. If the bean is also
        // missing, the result is null.
        if (recentContact != null) {
            return recentContact.getContactId();
        }
        return telesale != null ? telesale.getImId() : null;
    }

    @Override
    public String getFromAccount() {
        // Without a conversation, the contact id above stands in for the sender.
        return recentContact != null ? recentContact.getFromAccount() : getContactId();
    }

    @Override
    public String getFromNick() {
        // Null here is passed straight to the nickname view by RecentContactViewHolder.
        return recentContact != null ? recentContact.getFromNick() : null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // With no conversation, the row is assumed to be a one-to-one chat.
        return recentContact != null ? recentContact.getSessionType() : SessionTypeEnum.P2P;
    }

    @Override
    public String getRecentMessageId() {
        return recentContact != null ? recentContact.getRecentMessageId() : null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return recentContact != null ? recentContact.getMsgType() : MsgTypeEnum.text;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        // Defaults to read, so no unread state is reported.
        return recentContact != null ? recentContact.getMsgStatus() : MsgStatusEnum.read;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        if (recentContact != null) {
            recentContact.setMsgStatus(status);
        }
    }

    @Override
    public int getUnreadCount() {
        return recentContact != null ? recentContact.getUnreadCount() : 0;
    }

    @Override
    public String getContent() {
        return recentContact != null ? recentContact.getContent() : "";
    }

    @Override
    public long getTime() {
        // 0 makes RecentContactViewHolder show an empty time label.
        return recentContact != null ? recentContact.getTime() : 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return recentContact != null ? recentContact.getAttachment() : null;
    }

    @Override
    public void setTag(long tag) {
        if (recentContact != null) {
            recentContact.setTag(tag);
        }
    }

    @Override
    public long getTag() {
        return recentContact != null ? recentContact.getTag() : 0;
    }

    @Override
    public Map<String, Object> getExtension() {
        return recentContact != null ? recentContact.getExtension() : null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        if (recentContact != null) {
            recentContact.setExtension(extension);
        }
    }

    @Override
    public boolean setLastMsg(IMMessage message) {
        // Reports false when there is no conversation to update.
        return recentContact != null && recentContact.setLastMsg(message);
    }
}
