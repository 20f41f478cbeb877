/*
 * Holds one notification record: send time, title, details and read status as Strings, plus an
 * unread count and a type code as ints.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {

    private String sendTime;
    private String msgDetails;
    private String title;
    /**
     * Read status is a String here, not a boolean, while the unread count beside it is an int that
     * defaults to 0.
     */
    private String readStatus;
    private int notReadNum;
    /**
     * type is an int code that defaults to 0; no values for it are defined in this class.
     */
    private int type;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgDetails() {
        return msgDetails;
    }

    public void setMsgDetails(String msgDetails) {
        this.msgDetails = msgDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public void setNotReadNum(int notReadNum) {
        this.notReadNum = notReadNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
