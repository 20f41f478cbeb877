/*
 * Groups a brand, an information entry and an advice entry in one serializable wrapper.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class AttentionProjectBean implements Serializable {

    private BrandListBean brand;
    // 收藏的资讯
    private ReCommendBean information;
    // 看过的资料（足迹）
    private AdviceBean advice;

    public BrandListBean getBrand() {
        return brand;
    }

    public void setBrand(BrandListBean brand) {
        this.brand = brand;
    }

    public ReCommendBean getInformation() {
        return information;
    }

    public void setInformation(ReCommendBean information) {
        this.information = information;
    }

    /**
     * advice has no setter, so outside this class it can be filled only by reflection-based field
     * binding.
     */
    public AdviceBean getAdvice() {
        return advice;
    }
}
