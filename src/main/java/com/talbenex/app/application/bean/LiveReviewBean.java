/*
 * Holds a recorded live review: ids, title and description, duration and size, a cover, three
 * quality URLs, a share URL, and counts and flags kept as strings.
 */
package com.talbenex.app.application.bean;

public class LiveReviewBean {

    private String uuid;
    private String name;
    private String title;
    private String description;
    private int duration;
    private int size;
    private String cover;
    private String hdUrl;
    private String sdUrl;
    private String shdUrl;
    private String shareUrl;
    private String commentsNum;
    private String isCollect;
    private String supportTotal;
    private String supportStatus;

    private String publishStatus;
    private String hitImage1;
    private String hitImage2;
    private String publishDate;


}
