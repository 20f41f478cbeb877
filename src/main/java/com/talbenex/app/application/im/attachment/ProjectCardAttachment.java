/*
 * Carries a project card inside a custom IM message attachment. The constructor tags the
 * attachment with the ProjectCard type, parseData fills the bean from a JSON payload, and packData
 * turns the bean back into JSON.
 */
package com.talbenex.app.application.im.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 项目卡消息
 */
public class ProjectCardAttachment extends CustomMessageAttachment {

    private ProjectCardBean projectCard;

    public ProjectCardAttachment() {
        super(CustomAttachmentType.ProjectCard);
    }

    @Override
    protected void parseData(JSONObject data) {
        projectCard = data.toJavaObject(ProjectCardBean.class);
    }

    @Override
    protected JSONObject packData() {
        // When no card has been set, this packs an empty JSON object rather than null.
        return projectCard == null ? new JSONObject() : (JSONObject) JSON.toJSON(projectCard);
    }

    public ProjectCardBean getProjectCard() {
        return projectCard;
    }

    public void setProjectCard(ProjectCardBean projectCard) {
        this.projectCard = projectCard;
    }
}
