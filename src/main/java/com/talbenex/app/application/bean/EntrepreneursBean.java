package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * Serializable entrepreneur profile with private fields and plain accessors. It carries id, brand
 * id, head image and cover, founder name, follower counts, description, banners and body text,
 * plus an int status. No field is derived from another and no setter checks its value.
 */
public class EntrepreneursBean implements Serializable{

    private String id;
    private String brandId;
    private String headUrl;
    private String headImageCoverd;
    private String founderName;
    /**
     * Kept as a String, while totalFocusNum is an int. Nothing here converts between the two.
     */
    private String focusNum;
    private String describe;
    /**
     * A single string; any splitting into several banners has to happen outside this class.
     */
    private String banners;
    private int totalFocusNum;
    private String context;
    /**
     * A plain int whose values carry no meaning defined in this class; its default is 0.
     */
    private int status;

    public String getBanners() {
        return banners;
    }
    public String getBrandId() {
        return brandId;
    }
    public String getContext() {
        return context;
    }
    public String getDescribe() {
        return describe;
    }
    public String getFocusNum() {
        return focusNum;
    }
    public String getFounderName() {
        return founderName;
    }
    public String getHeadImageCoverd() {
        return headImageCoverd;
    }
    public String getHeadUrl() {
        return headUrl;
    }
    public String getId() {
        return id;
    }
    public int getStatus() {
        return status;
    }
    public int getTotalFocusNum() {
        return totalFocusNum;
    }
    public void setBanners(String banners) {
        this.banners = banners;
    }
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }
    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }
    public void setHeadImageCoverd(String headImageCoverd) {
        this.headImageCoverd = headImageCoverd;
    }
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTotalFocusNum(int totalFocusNum) {
        this.totalFocusNum = totalFocusNum;
    }
}
