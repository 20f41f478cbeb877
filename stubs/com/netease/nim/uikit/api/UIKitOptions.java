// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
    public boolean buildNimUserCache = true;
    public boolean buildTeamCache = true;
    public boolean buildFriendCache = true;
    public boolean buildRobotInfoCache = true;
    public boolean buildChatRoomMemberCache = true;
    public boolean independentChatRoom = false;
    public boolean loadSticker = true;
    public boolean aitEnable = true;
    public boolean aitTeamMember = true;
    public boolean aitIMRobot = true;
    public boolean aitChatRoomRobot = true;
    public boolean shouldHandleReceipt = true;
    /**
     * Defaults to 0 here, as does messageRightBackground, unlike UIKit, which sets its own bubble
     * drawables.
     */
    public int messageLeftBackground;
    public int messageRightBackground;
    public int audioRecordMaxTime = 120;
    public boolean disableAudioPlayedStatusIcon = false;
    public boolean disableAutoPlayNextAudio = false;
}
