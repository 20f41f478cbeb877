package com.talbenex.app.application.bean;

/**
 * A comment on a video: the same fields as {@link CommentBean}.
 */
public class VodCommentBean extends CommentBean {
    private static final long serialVersionUID = 1L;
}
