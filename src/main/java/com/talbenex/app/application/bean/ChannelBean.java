/*
 * Pairs a channel code with a brand ID as two strings with plain accessors; nothing checks either
 * for null or emptiness.
 */
package com.talbenex.app.application.bean;

/**
 * 品牌渠道
 */
public class ChannelBean {
    //渠道code
    private String channelCode;
    //品牌id
    private String brandId;

    public String getBrandId() {
        return brandId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
