/*
 * Holds what a login returns: the user's phone and ids, nimId and nimToken, an access token, an
 * open id, a createFlag, an isJump string and a list of DeviceAttrBean, each behind a plain getter
 * and setter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {

    private String userPhone;
    private String nimId;
    private String nimToken;
    /**
     * A primitive boolean, so an absent value reads as false.
     */
    private boolean createFlag;
    /**
     * Null until set; the getter returns the stored list, not a copy, so edits made through it
     * change this bean.
     */
    private List<DeviceAttrBean> deviceAttr;
    private String accountId;
    private String accessToken;
    private String userId;
    /**
     * A String, not a boolean, so code that tests it compares text; null and the empty string are
     * distinct values.
     */
    private String isJump;
    private String openId;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getNimId() {
        return nimId;
    }

    public void setNimId(String nimId) {
        this.nimId = nimId;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }

    public boolean getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(boolean createFlag) {
        this.createFlag = createFlag;
    }

    public List<DeviceAttrBean> getDeviceAttr() {
        return deviceAttr;
    }

    public void setDeviceAttr(List<DeviceAttrBean> deviceAttr) {
        this.deviceAttr = deviceAttr;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
