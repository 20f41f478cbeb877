// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.UUID;

/**
 * The message object. The attachment is not serialized: its toJson(false) text is, and it is
 * rebuilt on read through the registered MsgAttachmentParser (or the built-in file parsers).
 */
public class IMMessageImpl implements IMMessage {
    private static final long serialVersionUID = 1L;

    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private int subtype;
    private String fromAccount;
    private String content;
    private long time;
    private long serverId;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private transient MsgAttachment attachment;
    private String attachStr;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;
    private MsgThreadOption threadOption = new MsgThreadOption();
    private boolean remoteRead;
    private boolean msgAck;
    private boolean checked;
    private boolean sessionUpdate = true;
    private boolean deleted;

    public void initOutgoing(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = type == null ? SessionTypeEnum.P2P : type;
        this.msgType = msgType;
        this.fromAccount = ImCore.get().getAccount();
        this.time = System.currentTimeMillis();
        this.direct = MsgDirectionEnum.Out;
        this.status = MsgStatusEnum.sending;
    }

    /** Copy whose attachment went through toJson and back through the parser. */
    public IMMessageImpl copy() {
        IMMessageImpl c = newInstance();
        c.uuid = uuid;
        c.sessionId = sessionId;
        c.sessionType = sessionType;
        c.msgType = msgType;
        c.subtype = subtype;
        c.fromAccount = fromAccount;
        c.content = content;
        c.time = time;
        c.serverId = serverId;
        c.status = status;
        c.direct = direct;
        c.attachStr = getAttachStr();
        c.attachment = attachment;
        if (attachment != null) {
            MsgAttachment parsed = ImCore.get().parseAttachment(msgType, c.attachStr);
            if (parsed != null) {
                c.attachment = parsed;
            }
        }
        c.attachStatus = attachStatus;
        c.config = config;
        c.remoteExtension = remoteExtension;
        c.localExtension = localExtension;
        c.pushContent = pushContent;
        c.pushPayload = pushPayload;
        c.memberPushOption = memberPushOption;
        c.threadOption = threadOption;
        c.remoteRead = remoteRead;
        c.msgAck = msgAck;
        c.checked = checked;
        c.sessionUpdate = sessionUpdate;
        c.deleted = deleted;
        copyExtra(c);
        return c;
    }

    protected IMMessageImpl newInstance() {
        return new IMMessageImpl();
    }

    protected void copyExtra(IMMessageImpl target) {
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setThreadOption(MsgThreadOption threadOption) {
        this.threadOption = threadOption;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && uuid != null && uuid.equals(other.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        UserInfo info = ImCore.get().findUser(fromAccount);
        return info != null ? info.getName() : fromAccount;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = null;
    }

    @Override
    public String getAttachStr() {
        if (attachment != null) {
            try {
                attachStr = attachment.toJson(false);
            } catch (RuntimeException ignored) {
            }
        }
        return attachStr;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        this.remoteExtension = extension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> extension) {
        this.localExtension = extension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String content) {
        this.pushContent = content;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        this.pushPayload = payload;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {
        this.memberPushOption = option;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public int getFromClientType() {
        // This is always 1 here, while the SDK reports the client type the sender actually used.
        return 1;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public boolean needMsgAck() {
        return msgAck;
    }

    @Override
    public void setMsgAck() {
        msgAck = true;
    }

    @Override
    public boolean hasSendAck() {
        // Receipts are never tracked here: there is no send acknowledgement, and both team ack
        // counts below are always 0, where the SDK reports them from the server.
        return false;
    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    @Override
    public MsgThreadOption getThreadOption() {
        return threadOption;
    }

    @Override
    public boolean isThread() {
        String id = threadOption == null ? null : threadOption.getThreadMsgIdClient();
        return id == null || id.isEmpty();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isSessionUpdate() {
        return sessionUpdate;
    }

    @Override
    public void setSessionUpdate(boolean update) {
        this.sessionUpdate = update;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String getCallbackExtension() {
        // Neither the callback extension nor the environment is ever filled in here, so both
        // getters always give null.
        return null;
    }

    @Override
    public String getEnv() {
        return null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        getAttachStr();
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        attachment = ImCore.get().parseAttachment(msgType, attachStr);
    }

    @Override
    public String toString() {
        return "IMMessage{" + uuid + ", " + sessionType + ":" + sessionId + ", " + msgType + ", " + content + "}";
    }
}
