// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): configuration holder; no audio/video engine.
package com.netease.nim.avchatkit.model;

public abstract class ITeamDataProvider {
    public abstract String getDisplayNameWithoutMe(String teamId, String account);

    public abstract String getTeamMemberDisplayName(String teamId, String account);
}
