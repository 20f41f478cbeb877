/*
 * Carries a custom chat message attachment made of a content string and a list of PhraseBean
 * phrases, converting to and from a JSON object: parseData fills the fields from incoming data,
 * and packData writes them back under the same two keys.
 */
package com.talbenex.app.application.chat.attachment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.bean.PhraseBean;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你想问：顾问端推送的问题列表
 */
public class ChatInputHelper extends CustomMessageAttachment {

    // 会话列表摘要
    private String content;
    private List<PhraseBean> phrases = new ArrayList<>();

    public ChatInputHelper() {
        super(CustomAttachmentType.ChatInputHelper);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        JSONArray array = data.getJSONArray("phrases");
        // A missing or null phrases array yields an empty list, so getPhrases does not return null
        // after parsing.
        phrases = array == null ? new ArrayList<>() : array.toJavaList(PhraseBean.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("phrases", phrases);
        return data;
    }

    @Override
    public String getContent() {
        return content;
    }

    public List<PhraseBean> getPhrases() {
        return phrases;
    }
}
