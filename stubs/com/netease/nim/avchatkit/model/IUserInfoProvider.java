// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): configuration holder; no audio/video engine.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class IUserInfoProvider {
    public abstract UserInfo getUserInfo(String account);

    public abstract String getUserDisplayName(String account);
}
