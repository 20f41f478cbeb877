package com.talbenex.app.application.bean;

import java.io.Serializable;

public class AttentionProjectBean implements Serializable {

    private BrandListBean brand;
    // 收藏的资讯
    private ReCommendBean information;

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
}
