/*
 * Holds one video item: a set of URL and stream strings, a cover, a title and ids, and counters
 * for support, collection and comments. Each field is reached through a plain getter and setter
 * with no checks.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class DemandBean implements Serializable {

    /**
     * One of three URL fields (sd, hd, shd); each is set on its own, so any may be null while the
     * others are filled.
     */
    private String sdUrl;
    private String hdUrl;
    private String shdUrl;
    private String cover;
    private String uuid;
    private String title;
    /**
     * The three stream fields sit beside the three URL fields, and the class does not link them,
     * so code that chooses what to play must pick a field itself.
     */
    private String standardStream;
    private String highStream;
    private String superStream;
    private String adviceId;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int supportStatus;
    private int isCollect;
    /**
     * The only counter kept as an int; commentsNum, size and duration are Strings.
     */
    private int supportTotal;
    private String name;
    private String infoId;
    private String size;
    private String duration;
    private String publishStatus;
    /**
     * Stored as a String, so adding to it needs parsing first: Integer.parseInt("12") + 1 gives
     * 13, and a null or non-numeric value makes parseInt throw NumberFormatException.
     */
    private String commentsNum;
    /**
     * A single playUrl sits alongside the other six URL and stream fields; nothing here keeps them
     * consistent.
     */
    private String playUrl;

    public String getSdUrl() {
        return sdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public String getShdUrl() {
        return shdUrl;
    }

    public void setShdUrl(String shdUrl) {
        this.shdUrl = shdUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStandardStream() {
        return standardStream;
    }

    public void setStandardStream(String standardStream) {
        this.standardStream = standardStream;
    }

    public String getHighStream() {
        return highStream;
    }

    public void setHighStream(String highStream) {
        this.highStream = highStream;
    }

    public String getSuperStream() {
        return superStream;
    }

    public void setSuperStream(String superStream) {
        this.superStream = superStream;
    }

    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    public int getSupportStatus() {
        return supportStatus;
    }

    public void setSupportStatus(int supportStatus) {
        this.supportStatus = supportStatus;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getSupportTotal() {
        return supportTotal;
    }

    public void setSupportTotal(int supportTotal) {
        this.supportTotal = supportTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

}
