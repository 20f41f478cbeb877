/*
 * Holds one home entry, made of an int type, an int videoStatus and three image strings, each
 * behind a plain getter and setter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {

    /**
     * Both int fields default to 0 when never set, so code that switches on type or videoStatus
     * meets 0 as well as any value the data supplies.
     */
    private int type;
    private String businessLivePicSecond;
    private int videoStatus;
    private String hitImage2;
    private String hitImage1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusinessLivePicSecond() {
        return businessLivePicSecond;
    }

    public void setBusinessLivePicSecond(String businessLivePicSecond) {
        this.businessLivePicSecond = businessLivePicSecond;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getHitImage2() {
        return hitImage2;
    }

    public void setHitImage2(String hitImage2) {
        this.hitImage2 = hitImage2;
    }

    public String getHitImage1() {
        return hitImage1;
    }

    public void setHitImage1(String hitImage1) {
        this.hitImage1 = hitImage1;
    }

}
