/*
 * Holds one comment (its time as a long, the author name, avatar, text and an optional reply) and
 * tells a list adapter which layout to use from whether a reply is present.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class CommentBean implements Serializable, MultiItemEntity {

    private long commentTime;
    private String name;
    private String commentContent;
    private String userAvatar;
    private String replyContent;

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /** 1 普通评论，2 带回复的评论（replyContent 非空） */
    @Override
    public int getItemType() {
        // Null and the empty string both give type 1, so a comment with replyContent "" shows as a
        // plain one; any other text, even a single space, gives type 2.
        return replyContent == null || replyContent.length() == 0 ? 1 : 2;
    }

}
