/*
 * Describes a brand by its name and id, an ImageBean and an invest range, each with a plain getter
 * and setter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class LikeBrandBean implements Serializable {

    private String brandName;
    private String brandId;
    /**
     * An ImageBean, so serializing this bean also serializes the image object, which works because
     * ImageBean is Serializable too.
     */
    private ImageBean img;
    /**
     * The range bounds are Strings here, unlike the int fields in ImBrandDynamicBean, so copying
     * between the two needs parsing or formatting.
     */
    private String joinInvestMin;
    private String joinInvestMax;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public ImageBean getImg() {
        return img;
    }

    public void setImg(ImageBean img) {
        this.img = img;
    }

    public String getJoinInvestMin() {
        return joinInvestMin;
    }

    public void setJoinInvestMin(String joinInvestMin) {
        this.joinInvestMin = joinInvestMin;
    }

    public String getJoinInvestMax() {
        return joinInvestMax;
    }

    public void setJoinInvestMax(String joinInvestMax) {
        this.joinInvestMax = joinInvestMax;
    }

}
