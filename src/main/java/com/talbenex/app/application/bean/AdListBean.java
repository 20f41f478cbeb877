/*
 * Describes one ad list entry: business ID, H5 and icon links, option type, promotion copy, title
 * and a sort number. Every field is a plain value behind a getter and setter. Nothing is derived,
 * validated or ordered here, so any ordering by sortNum happens in the caller.
 */
package com.talbenex.app.application.bean;

/**
 * 广告列表
 */
public class AdListBean {
    /**
     * 业务ID
     */
    private String busId ;
    /**
     * H5链接
     */
    private String h5Href ;
    /**
     * 图标链接
     */
    private String iconHref ;
    /**
     * 选项类型
     */
    private String optionType ;
    /**
     * 推广文案
     */
    private String promotionCopy ;
    /**
     * 顺序
     */
    private int sortNum ;
    /**
     * 标题
     */
    private String title ;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getH5Href() {
        return h5Href;
    }

    public void setH5Href(String h5Href) {
        this.h5Href = h5Href;
    }

    public String getIconHref() {
        return iconHref;
    }

    public void setIconHref(String iconHref) {
        this.iconHref = iconHref;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getPromotionCopy() {
        return promotionCopy;
    }

    public void setPromotionCopy(String promotionCopy) {
        this.promotionCopy = promotionCopy;
    }

    /**
     * sortNum is a primitive int, so an entry whose order is never set reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
