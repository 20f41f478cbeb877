/*
 * Serializable holder for one device tag record: creation time, device number, remark, tag id and
 * tag type id. All five are strings, stored and returned exactly as set, with no parsing or
 * validation.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class DeviceAttrBean implements Serializable{

    /**
     * Kept as text; no date parsing happens here.
     */
    private String createTime;
    private String deviceNumber;
    private String remark;
    private String tagId;
    private String tagTypeId;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagTypeId() {
        return tagTypeId;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagTypeId(String tagTypeId) {
        this.tagTypeId = tagTypeId;
    }
}
