// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(-1, "Unknown"),
    text(0, ""),
    image(1, "[图片]"),
    audio(2, "[语音消息]"),
    video(3, "[视频]"),
    location(4, "[位置]"),
    notification(5, "[通知消息]"),
    file(6, "[文件]"),
    avchat(7, "[音视频通话]"),
    tip(10, ""),
    robot(11, "[机器人消息]"),
    nrtc_netcall(12, "[通话记录]"),
    custom(100, "[自定义消息]"),
    appCustom(101, "[自定义消息]"),
    qiyuCustom(102, "[自定义消息]");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String tip) {
        this.value = value;
        this.sendMessageTip = tip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }

    public static MsgTypeEnum typeOfValue(int value) {
        for (MsgTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undef;
    }
}
