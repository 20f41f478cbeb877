/*
 * Holds one brand entry for a dynamic feed. It carries ids, names, a category and an image, a
 * question text and id, an invest range, and text fields for a message, creation time, main
 * product and shop area. Every field has a plain getter and setter, and select also has a second
 * getter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class ImBrandDynamicBean implements Serializable {

    private String brandId;
    private String brandName;
    private String brandCategoryName;
    /**
     * An int rather than a boolean; getSelect and isSelect both return it unchanged, so a value of
     * 2 passes through as 2.
     */
    private int select;
    private String questionText;
    private String img;
    /**
     * Both bounds are ints with no check that min is at most max; a label built as joinInvestMin +
     * "-" + joinInvestMax shows 0-0 when neither was set.
     */
    private int joinInvestMin;
    private int joinInvestMax;
    private String questionId;
    private String brandAttribution;
    // 动态内容
    private String msg;
    /**
     * A String, so sorting by it compares characters, not time values.
     */
    private String createTime;
    // 主营产品
    private String mainProduct;
    // 店铺面积
    private String shopArea;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCategoryName() {
        return brandCategoryName;
    }

    public void setBrandCategoryName(String brandCategoryName) {
        this.brandCategoryName = brandCategoryName;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getJoinInvestMin() {
        return joinInvestMin;
    }

    public void setJoinInvestMin(int joinInvestMin) {
        this.joinInvestMin = joinInvestMin;
    }

    public int getJoinInvestMax() {
        return joinInvestMax;
    }

    public void setJoinInvestMax(int joinInvestMax) {
        this.joinInvestMax = joinInvestMax;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getBrandAttribution() {
        return brandAttribution;
    }

    public void setBrandAttribution(String brandAttribution) {
        this.brandAttribution = brandAttribution;
    }

    /** 是否选中 0 未选 1 选中（接口返回 int） */
    public int isSelect() {
        // Reads the same field as getSelect; neither getter keeps a copy, so the two always agree.
        return select;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }

    public String getShopArea() {
        return shopArea;
    }

    public void setShopArea(String shopArea) {
        this.shopArea = shopArea;
    }
}
