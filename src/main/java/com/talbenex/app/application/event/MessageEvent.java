/*
 * Event carrying a single integer code, read with getCode and replaceable through setCode after
 * construction.
 */
package com.talbenex.app.application.event;

/**
 * 通用消息事件：code 与 UserStatusEvent 的状态码同值（1000001 登录、1000004 退出登录等）。
 */
public class MessageEvent {

    private int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
