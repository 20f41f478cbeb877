/*
 * Holds a brand name, a count, a time string and a list of image URLs, each behind a plain getter
 * and setter.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已领取的招商手册
 */
public class InvestmentPromotionManualBean implements Serializable {

    private String brandName;
    // 领取人数
    private int receiveNum;
    // 领取时间
    private String receiveTime;
    // 产品图片
    private List<String> productImgList;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * An int, so an unset count reads as 0.
     */
    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * May be null or empty; code that shows the first image must check both before calling get(0),
     * which throws on an empty list.
     */
    public List<String> getProductImgList() {
        return productImgList;
    }

    public void setProductImgList(List<String> productImgList) {
        this.productImgList = productImgList;
    }
}
