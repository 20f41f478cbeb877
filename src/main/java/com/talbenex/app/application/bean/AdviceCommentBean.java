/*
 * Holds one comment row, with its optional reply, for a multi-type list adapter. getItemType is
 * the only logic: it picks the row type from whether reply content is present, so a comment
 * becomes a reply row as soon as its reply text is filled in. The other members are plain
 * accessors over comment, reply, audit and author fields. The class is Serializable, so a whole
 * comment can pass through Java serialization.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.Serializable;

/**
 * Implements MultiItemEntity so the adapter can ask each item for its view type.
 */
public class AdviceCommentBean implements MultiItemEntity, Serializable {

    /**
     * 普通类型
     */
    public static final int DEFAULT_TYPE = 1;

    /**
     * 回复类型
     */
    public static final int REPLY_TYPE = 2;

    /**
     * Identifies the comment itself; replyId identifies the reply separately.
     */
    private String commentId;
    /**
     * 评论人
     */
    private String commentPerson;
    /**
     * 评论类型
     */
    private String commentType;
    /**
     * 评论内容
     */
    private String commentContent;
    /**
     * 评论时间
     */
    private long commentTime;
    /**
     * 被回复人
     */
    private String replyPerson;
    /**
     * 回复Id
     */
    private String replyId;
    /**
     * 回复内容
     */
    private String replyContent;
    /**
     * 回复时间
     */
    private long replyTime;
    /**
     * 回复标记
     */
    private int replyFlag;
    /**
     * 	忽略标记
     */
    private int ignoreFlag;
    /**
     * 审核状态
     */
    private int auditStatus;
    /**
     * 用户头像(评论人)
     */
    private String userAvatar;
    /**
     * 用户名
     */
    private String name;
    /**
     * 资讯id
     */
    private String informationId;

    @Override
    public int getItemType() {
        // Chooses only from replyContent: when StringUtil.isEmpty reports it empty the row is
        // DEFAULT_TYPE (1), otherwise REPLY_TYPE (2). replyFlag is not consulted, so a comment
        // with replyFlag set but no reply text still shows as type 1, and one with reply text
        // "thanks" shows as type 2.
        return StringUtil.isEmpty(getReplyContent()) ? DEFAULT_TYPE : REPLY_TYPE;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentPerson() {
        return commentPerson;
    }

    /**
     * commentTime and replyTime are stored as given; no unit conversion or formatting is applied
     * here.
     */
    public long getCommentTime() {
        return commentTime;
    }

    public String getCommentType() {
        return commentType;
    }

    /**
     * ignoreFlag, replyFlag and auditStatus are primitive ints, so values that were never set read
     * as 0.
     */
    public int getIgnoreFlag() {
        return ignoreFlag;
    }

    public String getInformationId() {
        return informationId;
    }

    public String getName() {
        return name;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyFlag() {
        return replyFlag;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyPerson() {
        return replyPerson;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentPerson(String commentPerson) {
        this.commentPerson = commentPerson;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setIgnoreFlag(int ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyFlag(int replyFlag) {
        this.replyFlag = replyFlag;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyPerson(String replyPerson) {
        this.replyPerson = replyPerson;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
