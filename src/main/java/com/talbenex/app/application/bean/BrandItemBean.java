/*
 * Holds one brand entry (name, franchise fee text, ID, image URL and core pitch) behind plain
 * accessors, and implements LaunchItem and Serializable.
 */
package com.talbenex.app.application.bean;

import com.talbenex.app.application.ui.message.adapter.LaunchItem;

import java.io.Serializable;

/**
 * 品牌列表项
 */

public class BrandItemBean implements LaunchItem, Serializable {
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 加盟费用
     */
    private String franchiseFee;
    /**
     * 品牌id
     */
    private String brandId;
    /**
     * 品牌图片
     */
    private String imgUrl;
    /**
     * 核心主张
     */
    private String mainPoint;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * franchiseFee is display text, not a number; nothing here parses it.
     */
    public String getFranchiseFee() {
        return franchiseFee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainPoint() {
        return mainPoint;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFranchiseFee(String franchiseFee) {
        this.franchiseFee = franchiseFee;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMainPoint(String mainPoint) {
        this.mainPoint = mainPoint;
    }

    @Override
    public int getItemType() {
        // The item type is fixed at 2 for every instance, whatever its fields hold, so any code
        // branching on getItemType treats all of these items alike.
        return 2;
    }
}
