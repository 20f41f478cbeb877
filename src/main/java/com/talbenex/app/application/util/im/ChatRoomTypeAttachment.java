/*
 * Attachment for type 6 that keeps the incoming data object as it is and returns that same object
 * when packed.
 */
package com.talbenex.app.application.util.im;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播间红包消息（type 6），数据原样保留
 */
public class ChatRoomTypeAttachment extends CustomMessageAttachment {

    private JSONObject data;

    public ChatRoomTypeAttachment() {
        super(CustomAttachmentType.ChatRoomType);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
