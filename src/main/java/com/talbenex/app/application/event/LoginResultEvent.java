/*
 * Event holding one flag, set at construction and changeable through setToMain before it is
 * handled.
 */
package com.talbenex.app.application.event;

/**
 * 登录结果事件；toMain 表示登录后是否回到首页。
 */
public class LoginResultEvent {

    private boolean toMain;

    public LoginResultEvent(boolean toMain) {
        this.toMain = toMain;
    }

    public boolean isToMain() {
        return toMain;
    }

    public void setToMain(boolean toMain) {
        this.toMain = toMain;
    }
}
