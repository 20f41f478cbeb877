/*
 * Turns an incoming custom-message JSON string into the attachment subclass for its "type", and
 * builds the same envelope for outgoing messages. parse() reads the type and data, picks a
 * subclass by type, and lets fromJson() fill it in. packData() is what each attachment's toJson()
 * calls to wrap its data together with its type.
 */
package com.talbenex.app.application.util.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.chat.attachment.ChatInputHelper;
import com.talbenex.app.application.chat.attachment.ProjectLinkAttachment2;
import com.talbenex.app.application.chat.attachment.StickerAttachment;
import com.talbenex.app.application.chat.extension.ConsultingAttachment;
import com.talbenex.app.application.chat.extension.GuessAttachment;
import com.talbenex.app.application.chat.extension.ProjectLinkAttachment;
import com.talbenex.app.application.common.custom.CustomMessageAttachment2;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomMessageAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" reads as 0 under fastjson's getIntValue, which falls through to the
            // default branch.
            int type = object.getIntValue(KEY_TYPE);
            // A missing "data" gives null here, so fromJson() skips parseData and the attachment
            // keeps its empty state.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.ChatRoomType:
                    attachment = new ChatRoomTypeAttachment();
                    break;
                case CustomAttachmentType.LiveRoom:
                    attachment = new LiveRoomAttachment();
                    break;
                case CustomAttachmentType.Brand:
                    attachment = new BrandAttachment();
                    break;
                case CustomAttachmentType.ProjectCard:
                    attachment = new ProjectCardAttachment();
                    break;
                case CustomAttachmentType.Consulting:
                    attachment = new ConsultingAttachment();
                    break;
                case CustomAttachmentType.ChatInputHelper:
                    attachment = new ChatInputHelper();
                    break;
                case CustomAttachmentType.ProjectLink:
                    attachment = new ProjectLinkAttachment();
                    break;
                case CustomAttachmentType.ProjectLink2:
                    attachment = new ProjectLinkAttachment2();
                    break;
                default:
                    // Any unlisted type, such as 2 or 0, still gets a generic attachment that
                    // carries that number instead of null.
                    attachment = new CustomMessageAttachment2(type);
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the "data" key is left out, so packData(6, null) yields an object holding
        // only type 6.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
