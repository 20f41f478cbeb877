/*
 * Holds one activity entry as six independent values (an image path, a title, two URL strings, a
 * jump type and a busId), each stored and returned unchanged by its own getter and setter with no
 * validation or defaults.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class ActivityInfoNewBean implements Serializable {

    private String imgPath;
    private String activityTitle;
    private String activityUrl;
    private String homeActivitiesUrl;
    /**
     * A boxed Integer, so it reads back null until set; unboxing it to int in that state throws
     * NullPointerException.
     */
    private Integer jumpType;
    private String busId;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getHomeActivitiesUrl() {
        return homeActivitiesUrl;
    }

    public void setHomeActivitiesUrl(String homeActivitiesUrl) {
        this.homeActivitiesUrl = homeActivitiesUrl;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

}
