/*
 * Serializable brand recommendation: id, name, an ImageBean image, an investment range, location,
 * main products, a match degree and tag strings. Fields are stored and returned as set, with no
 * derived values and no validation.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class MatchBrandBean implements Serializable{

    private String brandId;
    private String brandName;
    /**
     * ImageBean must itself be serializable for this bean to serialize.
     */
    private ImageBean img;
    /**
     * The two bounds are set independently; nothing here makes min no greater than max, and no
     * unit is defined in this class.
     */
    private int joinInvestMax;
    private int joinInvestMin;
    private String location;
    private String mainProducts;
    /**
     * Kept as text, so this class does no numeric comparison or ordering on it.
     */
    private String matchDegree;
    /**
     * Stored and returned as the same list reference.
     */
    private List<String> brandTagList;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<String> getBrandTagList() {
        return brandTagList;
    }

    public ImageBean getImg() {
        return img;
    }

    public int getJoinInvestMax() {
        return joinInvestMax;
    }

    public int getJoinInvestMin() {
        return joinInvestMin;
    }

    public String getLocation() {
        return location;
    }

    public String getMainProducts() {
        return mainProducts;
    }

    public String getMatchDegree() {
        return matchDegree;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandTagList(List<String> brandTagList) {
        this.brandTagList = brandTagList;
    }

    public void setImg(ImageBean img) {
        this.img = img;
    }

    public void setJoinInvestMax(int joinInvestMax) {
        this.joinInvestMax = joinInvestMax;
    }

    public void setJoinInvestMin(int joinInvestMin) {
        this.joinInvestMin = joinInvestMin;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMainProducts(String mainProducts) {
        this.mainProducts = mainProducts;
    }

    public void setMatchDegree(String matchDegree) {
        this.matchDegree = matchDegree;
    }

}
