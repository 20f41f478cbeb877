/*
 * Marks a message as the consulting-list card without carrying any fields: parseData ignores its
 * input and packData always produces an empty JSON object.
 */
package com.talbenex.app.application.chat.extension;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 咨询热榜卡片（内容由 ConsultingViewHolder 实时加载，附件不带数据）
 */
public class ConsultingAttachment extends CustomMessageAttachment {

    public ConsultingAttachment() {
        super(CustomAttachmentType.Consulting);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
