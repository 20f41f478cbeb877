/*
 * Event carrying a live-stream status code that is fixed at construction.
 */
package com.talbenex.app.application.event;

/**
 * 直播状态变更事件（2 预约、3 取消预约/结束），直播列表收到后刷新。
 */
public class LiveStatusEvent {

    private int type;

    public LiveStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
