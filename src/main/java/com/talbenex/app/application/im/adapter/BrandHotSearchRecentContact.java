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

public class BrandHotSearchRecentContact implements RecentContact {

    private final String accountId = "brandHotSearch";
    private NotificationBean notification;

    public BrandHotSearchRecentContact(NotificationBean notification) {
        this.notification = null != notification ? notification : new NotificationBean();
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = null != notification ? notification : new NotificationBean();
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
        return notification.getTitle();
    }

    @Override
    public String getContent() {
        return notification.getMsgDetails();
    }

    @Override
    public void setTag(long tag) {

    }

    @Override
    public String getFromNick() {
        return notification.getTitle();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return "1".equals(notification.getReadStatus())?MsgStatusEnum.unread:MsgStatusEnum.read;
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
        return DateUtils.parseWithFormat("yyyy-MM-dd HH:mm:ss", notification.getSendTime());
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
        return null;
    }

    @Override
    public int getUnreadCount() {
        return notification.getNotReadNum();
    }

    @Override
    public String getFromAccount() {
        return accountId;
    }


    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {
        if (MsgStatusEnum.unread == msgStatus) {
            notification.setReadStatus("1");
        } else {
            notification.setReadStatus("2");
            notification.setNotReadNum(0);
        }
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }
}
