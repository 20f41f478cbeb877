/*
 * Holds one live session: start time, status, three streams, title, ids, intro picture, city,
 * explanation and a phone. It also carries counters and flags for likes, favorites, comments and
 * watchers, each behind a plain getter and setter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {

    /**
     * A long, so an unset start time reads as 0 rather than null.
     */
    private long startTime;
    /**
     * An int; the class attaches no meaning to its values, and an unset one reads as 0.
     */
    private int videoStatus;
    /**
     * The three stream fields are independent, so any of them may be null while the others are
     * set; nothing here picks a fallback.
     */
    private String lowStream;
    private String standardStream;
    private String highStream;
    private String title;
    private String activityId;
    private String chartRoomId;
    private String introPic;
    private String city;
    private String simExplanation;
    private String customPhone;
    /**
     * Kept as a String while favorite is a boolean, so the two flags are checked differently:
     * isLike by comparing text, favorite directly.
     */
    private String isLike;
    /**
     * Like commentNumber and watchNumber, it is held as a String, so adding one needs parsing
     * first: Integer.parseInt("41") + 1 gives 42, and parseInt throws NumberFormatException on
     * null or non-numeric text.
     */
    private String upvoteNumber;
    private boolean favorite;
    private String commentNumber;
    private String watchNumber;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getLowStream() {
        return lowStream;
    }

    public void setLowStream(String lowStream) {
        this.lowStream = lowStream;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChartRoomId() {
        return chartRoomId;
    }

    public void setChartRoomId(String chartRoomId) {
        this.chartRoomId = chartRoomId;
    }

    public String getIntroPic() {
        return introPic;
    }

    public void setIntroPic(String introPic) {
        this.introPic = introPic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSimExplanation() {
        return simExplanation;
    }

    public void setSimExplanation(String simExplanation) {
        this.simExplanation = simExplanation;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getUpvoteNumber() {
        return upvoteNumber;
    }

    public void setUpvoteNumber(String upvoteNumber) {
        this.upvoteNumber = upvoteNumber;
    }

    /**
     * Uses the get prefix for a boolean; the field starts false.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getWatchNumber() {
        return watchNumber;
    }

    public void setWatchNumber(String watchNumber) {
        this.watchNumber = watchNumber;
    }

}
