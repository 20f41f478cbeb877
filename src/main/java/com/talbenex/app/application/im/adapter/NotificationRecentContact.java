/*
 * Presents a NotificationBean as a RecentContact so the notification entry can sit among the real
 * conversations. The getters read from the bean, and the setters without a bean field behind them
 * do nothing. The read state is held as a string in the bean, and setMsgStatus writes it back.
 */
package com.talbenex.app.application.im.adapter;

import com.talbenex.app.application.bean.NotificationBean;
import com.talbenex.app.application.util.DateUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 会话列表中的"通知"行（系统通知）
 */
public class NotificationRecentContact implements RecentContact {
    /**
     * The same fixed id serves as both getRecentMessageId and getFromAccount.
     */
    private final String     accountId    = "notification";
    private NotificationBean bean;

    public NotificationRecentContact(NotificationBean bean) {
        // A null bean is replaced by an empty one, so the getters below never dereference null.
        this.bean = null != bean ? bean : new NotificationBean();
    }

    public void setBean(NotificationBean bean) {
        this.bean = null != bean ? bean : new NotificationBean();
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
    }

    @Override
    public boolean setLastMsg(IMMessage imMessage) {
        return false;
    }

    @Override
    public String getContactId() {
        // The title doubles as the contact id and the nickname.
        return bean.getTitle();
    }

    @Override
    public String getContent() {
        return bean.getMsgDetails();
    }

    @Override
    public void setTag(long tag) {
    }

    @Override
    public String getFromNick() {
        return bean.getTitle();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        // Only "1" means unread. Any other value, including null, means read.
        return "1".equals(bean.getReadStatus())?MsgStatusEnum.unread:MsgStatusEnum.read;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.text;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.None;
    }

    @Override
    public long getTime() {
        // Parses sendTime with the pattern "yyyy-MM-dd HH:mm:ss", so the bean's time text must
        // follow that form.
        return DateUtils.parseWithFormat("yyyy-MM-dd HH:mm:ss", bean.getSendTime());
    }

    @Override
    public String getRecentMessageId() {
        return accountId;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public Map<String, Object> getExtension() {
        // No extension is kept; setExtension above discards its argument.
        return null;
    }

    @Override
    public int getUnreadCount() {
        return bean.getNotReadNum();
    }

    @Override
    public String getFromAccount() {
        return accountId;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        // Marking read writes "2" and zeroes the unread count. Marking unread only sets "1" and
        // leaves the count unchanged.
        if (MsgStatusEnum.unread == msgStatus) {
            bean.setReadStatus("1");
        } else {
            bean.setReadStatus("2");
            bean.setNotReadNum(0);
        }
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }
}
