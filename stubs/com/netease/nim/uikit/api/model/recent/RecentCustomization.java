// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class RecentCustomization implements Serializable {
    /** Digest shown in the recent list for messages that have no text of their own. */
    public String getDefaultDigest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        if (type == null) {
            return "";
        }
        switch (type) {
            case text:
                return recent.getContent();
            case tip:
                return recent.getContent() != null ? recent.getContent() : "[通知提醒]";
            case custom:
            case appCustom:
            case qiyuCustom:
                return "[自定义消息]";
            default:
                return type.getSendMessageTip();
        }
    }
}
