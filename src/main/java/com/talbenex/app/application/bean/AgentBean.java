/*
 * Holds six string values for one agent record (accId, name, category, address, userAvatar and
 * gender), each set and read unchanged with no checks.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class AgentBean implements Serializable {

    private String accId;
    private String name;
    private String category;
    private String address;
    private String userAvatar;
    /**
     * A free String rather than an enum or code type, so any value, including null or empty, is
     * stored as given, and callers decide how to read it.
     */
    private String gender;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
