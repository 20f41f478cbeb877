package com.talbenex.app.application.util.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类
 * <p>
 * Every custom attachment travels as {"type": n, "data": {...}}; CustomAttachParser reads the type
 * back and hands "data" to the matching subclass.
 */
public abstract class CustomMessageAttachment implements MsgAttachment {

    protected int type;

    protected CustomMessageAttachment(int type) {
        this.type = type;
    }

    /**
     * 解析附件数据
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    /**
     * 附件数据（JSON 字符串）
     */
    public String getContent() {
        JSONObject data = packData();
        return data == null ? null : data.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
