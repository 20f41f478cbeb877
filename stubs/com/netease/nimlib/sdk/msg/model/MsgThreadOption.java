// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgThreadOption implements Serializable {
    private String replyMsgFromAccount = "";
    private String replyMsgToAccount = "";
    private long replyMsgTime;
    private String replyMsgIdClient = "";
    private String threadMsgFromAccount = "";
    private String threadMsgToAccount = "";
    private long threadMsgTime;
    private String threadMsgIdClient = "";

    public void setReply(IMMessage replied) {
        replyMsgFromAccount = replied.getFromAccount();
        replyMsgToAccount = replied.getSessionId();
        replyMsgTime = replied.getTime();
        replyMsgIdClient = replied.getUuid();
        MsgThreadOption parent = replied.getThreadOption();
        if (parent != null && parent.threadMsgIdClient != null && !parent.threadMsgIdClient.isEmpty()) {
            threadMsgFromAccount = parent.threadMsgFromAccount;
            threadMsgToAccount = parent.threadMsgToAccount;
            threadMsgTime = parent.threadMsgTime;
            threadMsgIdClient = parent.threadMsgIdClient;
        } else {
            threadMsgFromAccount = replyMsgFromAccount;
            threadMsgToAccount = replyMsgToAccount;
            threadMsgTime = replyMsgTime;
            threadMsgIdClient = replyMsgIdClient;
        }
    }

    public String getReplyMsgFromAccount() {
        return replyMsgFromAccount;
    }

    public String getReplyMsgToAccount() {
        return replyMsgToAccount;
    }

    public long getReplyMsgTime() {
        return replyMsgTime;
    }

    public String getReplyMsgIdClient() {
        return replyMsgIdClient;
    }

    public String getThreadMsgFromAccount() {
        return threadMsgFromAccount;
    }

    public String getThreadMsgToAccount() {
        return threadMsgToAccount;
    }

    public long getThreadMsgTime() {
        return threadMsgTime;
    }

    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }
}
