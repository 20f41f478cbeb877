/*
 * Carries the older project-link message payload of two strings: parseData reads "title" and
 * "content" from the JSON data and packData writes the same two keys back, so packing and then
 * parsing gives back equal values.
 */
package com.talbenex.app.application.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 项目链接（旧版：标题 + 内容）
 */
@Deprecated
public class ProjectLinkAttachment2 extends CustomMessageAttachment {

    private String title;
    private String content;

    public ProjectLinkAttachment2() {
        super(CustomAttachmentType.ProjectLink2);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("content", content);
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overrides the base getter to return the "content" string, which is null when that key was
     * absent from the parsed data.
     */
    @Override
    public String getContent() {
        return content;
    }
}
