// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** @-mention bookkeeping for team sessions, kept in the recent contact's extension. */
public class TeamMemberAitHelper {
    private static final String KEY_AIT_MSG = "key_ait_msg";

    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }

    /** True when a team message force-pushes to the logged-in account (or to everyone). */
    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        MemberPushOption option = message.getMemberPushOption();
        if (option == null || !option.isForcePush()) {
            return false;
        }
        List<String> list = option.getForcePushList();
        return list == null || list.contains(NimUIKitImpl.getAccount());
    }

    public static boolean hasAitExtension(RecentContact recent) {
        Map<String, Object> ext = recent == null ? null : recent.getExtension();
        return ext != null && ext.containsKey(KEY_AIT_MSG);
    }

    public static void clearRecentContactAited(RecentContact recent) {
        if (recent == null || recent.getExtension() == null) {
            return;
        }
        Map<String, Object> ext = new HashMap<>(recent.getExtension());
        ext.remove(KEY_AIT_MSG);
        recent.setExtension(ext);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> messages) {
        if (recent == null || messages == null || messages.isEmpty()) {
            return;
        }
        Map<String, Object> ext = recent.getExtension() == null ? new HashMap<>() : new HashMap<>(recent.getExtension());
        ext.put(KEY_AIT_MSG, Boolean.TRUE);
        recent.setExtension(ext);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
