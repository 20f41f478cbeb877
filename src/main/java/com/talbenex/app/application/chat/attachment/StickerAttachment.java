/*
 * Carries a sticker message as a category name and a sticker name. parseData fills both from the
 * JSON data and packData writes them back under the same two keys.
 */
package com.talbenex.app.application.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

/**
 * 贴图消息
 */
public class StickerAttachment extends CustomMessageAttachment {

    /**
     * Both parseData and packData read these constants, so the JSON keys, which differ from the
     * field names, stay the same in both directions.
     */
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String categoryName;
    private String stickerName;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    @Override
    protected void parseData(JSONObject data) {
        categoryName = data.getString(KEY_CATALOG);
        stickerName = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, categoryName);
        data.put(KEY_CHARTLET, stickerName);
        return data;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStickerName() {
        return stickerName;
    }
}
