/*
 * Wraps a custom message of any type number in a Data holder. parseData keeps the whole JSON
 * object along with its "content" string, and packData returns that kept object as is, so keys
 * other than "content" also survive a round trip.
 */
package com.talbenex.app.application.common.custom;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 通用自定义消息（直播间提示等），数据为 {"content": "..."}；未识别类型的自定义消息也以此保留原始数据
 */
public class CustomMessageAttachment2 extends CustomMessageAttachment {

    private Data data = new Data();

    public CustomMessageAttachment2(int type) {
        super(type);
    }

    public Data getData() {
        return data;
    }

    @Override
    protected void parseData(JSONObject json) {
        data.raw = json;
        data.content = json.getString("content");
    }

    @Override
    protected JSONObject packData() {
        if (data.raw != null) {
            return data.raw;
        }
        // Reached only when nothing was parsed, and builds an object holding just the content key.
        JSONObject json = new JSONObject();
        json.put("content", data.content);
        return json;
    }

    public static class Data {
        private String content;
        private JSONObject raw;

        public String getContent() {
            return content;
        }
    }
}
