/*
 * Holds a home-page hot item: activity id, title, chat room id, live status, intro picture, three
 * stream variants and an int type. Two constants mark live (1) and on demand (2).
 */
package com.talbenex.app.application.bean;

public class HomeHotLiveBean {
    public static final int TYPE_LIVE = 1;      // 直播
    public static final int TYPE_DEMAND = 2;// 点播

    private String activityId;
    private String title;
    private String chartRoomId;
    private int liveStatus;
    private String introPic;
    private String standardStream;
    private String lowStream;
    private String highStream;
    private int type;












}
