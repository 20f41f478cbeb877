/*
 * Holds three contact strings for a brand (a wechatCode, a wechat value and a phone), each with a
 * plain getter and setter and no checks, so any of them may be null.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class BrandContactBean implements Serializable {

    private String wechatCode;
    private String wechat;
    private String phone;

    public String getWechatCode() {
        return wechatCode;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
