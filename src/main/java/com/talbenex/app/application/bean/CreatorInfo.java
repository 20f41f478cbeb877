/*
 * Describes a creator by a string id, name, head portrait and signature, plus three boxed numbers,
 * filled either field by field through setters or all at once through the seven-argument
 * constructor.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 资讯创作者
 */
public class CreatorInfo implements Serializable {

    private String id;
    private String creatorName;
    private String headPortrait;
    private String personalSignature;
    // 已发布资讯数
    private Integer informationTotal;
    // 关注状态：1 已关注
    private Integer focusStatus;
    /**
     * Boxed like the other two numbers, so it may be null; unboxing a null, as in getFansTotal() +
     * 1, throws NullPointerException.
     */
    private Integer fansTotal;

    /**
     * Leaves every field null, so setters must fill them afterward.
     */
    public CreatorInfo() {
    }

    /**
     * Arguments follow the field order; informationTotal and focusStatus are adjacent Integer
     * parameters that can be swapped without a compile error, so check the order at each call.
     */
    public CreatorInfo(String id, String creatorName, String headPortrait, String personalSignature,
                       Integer informationTotal, Integer focusStatus, Integer fansTotal) {
        this.id = id;
        this.creatorName = creatorName;
        this.headPortrait = headPortrait;
        this.personalSignature = personalSignature;
        this.informationTotal = informationTotal;
        this.focusStatus = focusStatus;
        this.fansTotal = fansTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public Integer getInformationTotal() {
        return informationTotal;
    }

    public void setInformationTotal(Integer informationTotal) {
        this.informationTotal = informationTotal;
    }

    public Integer getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(Integer focusStatus) {
        this.focusStatus = focusStatus;
    }

    public Integer getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(Integer fansTotal) {
        this.fansTotal = fansTotal;
    }
}
