/*
 * Holds one user's profile: avatar, name, gender, contact fields, address, birthday, education and
 * vocation as Strings, plus an int myEvolution and four counters. The counters footprintNum,
 * couponNum, focusNum and collNum are Strings, so any arithmetic on them needs parsing first.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String userAvatar;
    private String name;
    /**
     * gender is a free String; no set of allowed values is enforced here.
     */
    private String gender;
    /**
     * phoneNumber, email, weixin and qq are separate contact Strings, none validated or required
     * by this class.
     */
    private String phoneNumber;
    private String email;
    private String weixin;
    private String qq;
    private String address;
    /**
     * birthDay is kept as a String and not parsed as a date, so its format depends entirely on
     * what was set.
     */
    private String birthDay;
    private String edu;
    private String vocation;
    /**
     * myEvolution is the only int field, defaulting to 0, while the counters below it are Strings.
     */
    private int myEvolution;
    /**
     * As Strings, a counter like "9" sorts after "10" when compared as text, so numeric ordering
     * needs Integer.parseInt or similar.
     */
    private String footprintNum;
    private String couponNum;
    private String focusNum;
    private String collNum;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public int getMyEvolution() {
        return myEvolution;
    }

    public void setMyEvolution(int myEvolution) {
        this.myEvolution = myEvolution;
    }

    public String getFootprintNum() {
        return footprintNum;
    }

    public void setFootprintNum(String footprintNum) {
        this.footprintNum = footprintNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getCollNum() {
        return collNum;
    }

    public void setCollNum(String collNum) {
        this.collNum = collNum;
    }

}
