/*
 * Holds a project-link card's cover URL, name and jump target as four strings. parseData reads
 * them from the keys "coverUrl", "name", "targetType" and "targetId", and packData writes those
 * same four keys, so parsing what was packed gives back equal values.
 */
package com.talbenex.app.application.chat.extension;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 项目链接消息：封面、名称，点击按 targetType/targetId 跳转
 */
public class ProjectLinkAttachment extends CustomMessageAttachment {

    private String coverUrl;
    private String name;
    private String targetType;
    private String targetId;

    public ProjectLinkAttachment() {
        super(CustomAttachmentType.ProjectLink);
    }

    /**
     * Each missing key leaves its field null rather than failing, so any getter may return null.
     */
    @Override
    protected void parseData(JSONObject data) {
        coverUrl = data.getString("coverUrl");
        name = data.getString("name");
        targetType = data.getString("targetType");
        targetId = data.getString("targetId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("coverUrl", coverUrl);
        data.put("name", name);
        data.put("targetType", targetType);
        data.put("targetId", targetId);
        return data;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }
}
