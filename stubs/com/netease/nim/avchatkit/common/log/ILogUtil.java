// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): configuration holder; no audio/video engine.
package com.netease.nim.avchatkit.common.log;

public interface ILogUtil {
    void ui(String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);
}
