// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** User name from the UIKit user info provider, or the account itself. */
    public static String getUserName(String account) {
        if (account == null) {
            return "";
        }
        UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    public static String getUserDisplayName(String account) {
        return getUserName(account);
    }

    /** "我" for the logged-in account, the display name otherwise. */
    public static String getUserDisplayNameEx(String account, String me) {
        if (account != null && account.equals(NimUIKitImpl.getAccount())) {
            return me;
        }
        return getUserDisplayName(account);
    }

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKitImpl.getAccount())) {
                return "我的电脑";
            }
            return getUserDisplayName(id);
        }
        return id;
    }
}
