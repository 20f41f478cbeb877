/*
 * Type 7 attachment: parseData stores the data object unchanged and packData returns it, so toJson
 * reproduces what was received.
 */
package com.talbenex.app.application.util.im;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播间优惠券消息（type 7），数据原样保留
 */
public class LiveRoomAttachment extends CustomMessageAttachment {

    private JSONObject data;

    public LiveRoomAttachment() {
        super(CustomAttachmentType.LiveRoom);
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
