// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps messages to row classes: by attachment class (registered), tip, or text. */
public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder = MsgViewHolderTip.class;

    static {
        register(ImageAttachment.class, MsgViewHolderPicture.class);
        // Video attachments share the picture row here, unlike UIKit, which gives video its own
        // row class.
        register(VideoAttachment.class, MsgViewHolderPicture.class);
    }

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static synchronized void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            for (Class<?> c = attachment.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
                if (holder != null) {
                    return holder;
                }
                for (Class<?> i : c.getInterfaces()) {
                    holder = viewHolders.get(i);
                    if (holder != null) {
                        return holder;
                    }
                }
            }
        }
        // A message whose attachment has no registered holder falls back to the text row in this
        // stub, unlike UIKit, which uses a separate unknown-message row.
        return MsgViewHolderText.class;
    }

    public static synchronized List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>(viewHolders.values());
        list.add(tipMsgViewHolder);
        list.add(MsgViewHolderText.class);
        return list;
    }
}
