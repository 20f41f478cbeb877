/*
 * Holds takeout statistics for one brand: shop score, good and bad review rates, monthly averages
 * of amount and order count, and total comments and orders. The numbers use boxed Float and
 * Integer, so a value that was never set stays null instead of 0.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class TakeOutStaticsBean implements Serializable {

    /**
     * A boxed type, so the getter can return null. Assigning that result to a primitive float
     * throws NullPointerException.
     */
    private Float averageScore;//店铺评分
    private String brandName;//品牌名称
    /**
     * Set separately from noGoodRate. Nothing here makes the two rates add up to anything.
     */
    private Float goodRate;//好评率
    private Float noGoodRate;//差评率
    private Float poiAverageFund;//月均金额
    private Float poiAverageOrderSum;//月均单量
    /**
     * The counts are boxed Integer, so null and 0 stay distinct.
     */
    private Integer poiCommentSum;//累计评论
    private Integer poiOrderSum;//累计订单

    /**
     * Returns the stored object, which may be null, so callers should check before unboxing.
     */
    public Float getAverageScore() {
        return averageScore;
    }

    public String getBrandName() {
        return brandName;
    }

    public Float getGoodRate() {
        return goodRate;
    }

    public Float getNoGoodRate() {
        return noGoodRate;
    }

    public Float getPoiAverageFund() {
        return poiAverageFund;
    }

    public Float getPoiAverageOrderSum() {
        return poiAverageOrderSum;
    }

    /**
     * Returns null when the count was never set, not 0.
     */
    public Integer getPoiCommentSum() {
        return poiCommentSum;
    }

    public Integer getPoiOrderSum() {
        return poiOrderSum;
    }

    public void setAverageScore(Float averageScore) {
        this.averageScore = averageScore;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setGoodRate(Float goodRate) {
        this.goodRate = goodRate;
    }

    public void setNoGoodRate(Float noGoodRate) {
        this.noGoodRate = noGoodRate;
    }

    public void setPoiAverageFund(Float poiAverageFund) {
        this.poiAverageFund = poiAverageFund;
    }

    public void setPoiAverageOrderSum(Float poiAverageOrderSum) {
        this.poiAverageOrderSum = poiAverageOrderSum;
    }

    public void setPoiCommentSum(Integer poiCommentSum) {
        this.poiCommentSum = poiCommentSum;
    }

    public void setPoiOrderSum(Integer poiOrderSum) {
        this.poiOrderSum = poiOrderSum;
    }
}
