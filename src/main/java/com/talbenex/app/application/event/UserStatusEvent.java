/*
 * Carries a user status code together with a logout state, a message count and a lucky-draw
 * string, the last three filled in by setters after construction.
 */
package com.talbenex.app.application.event;

/**
 * 用户状态事件
 */
public class UserStatusEvent {

    /**
     * Named int codes; the constructor itself accepts any int, such as the 1000013 that
     * JsonCallback posts.
     */
    public static final int STATE_1000 = 1000;
    public static final int STATE_1001 = 1001;


    /**
     * 退出登录状态
     */
    private int logoutState;

    /**
     * 消息个数
     */
    private int messageNum;


    private int state;

    private String luckyDraw;

    /**
     * Each new event starts with logoutState 1001, the same number as STATE_1001, while messageNum
     * stays 0 and luckyDraw null until their setters run.
     */
    public UserStatusEvent(int state) {
        setState(state);
        setLogoutState(1001);
    }

    public int getLogoutState() {
        return logoutState;
    }

    public String getLuckyDraw() {
        return luckyDraw;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getState() {
        return state;
    }

    public void setLogoutState(int logoutState) {
        this.logoutState = logoutState;
    }

    public void setLuckyDraw(String luckyDraw) {
        this.luckyDraw = luckyDraw;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public void setState(int state) {
        this.state = state;
    }
}
