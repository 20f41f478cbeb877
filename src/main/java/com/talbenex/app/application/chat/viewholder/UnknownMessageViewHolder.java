/*
 * Text-message holder for custom messages of an unrecognized kind: it logs the attachment's type
 * and content at verbose level and shows a fixed placeholder text instead.
 */
package com.talbenex.app.application.chat.viewholder;

import com.talbenex.app.application.util.im.CustomMessageAttachment;
import com.talbenex.app.application.util.LogUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class UnknownMessageViewHolder extends MsgViewHolderText {
    public UnknownMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The cast expects the attachment to be a CustomMessageAttachment.
        CustomMessageAttachment attachment = (CustomMessageAttachment) message.getAttachment();
        LogUtils.logVerbose("type: " + attachment.getType() + ", data: " + attachment.getContent());
        return "[未知消息]";
    }
}
