/*
 * Holds three lists of ReCommendBean under separate fields; each may be null on its own, and each
 * getter returns the stored list itself.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯首屏：轮播、推荐和列表三组资讯
 */
public class InformationMergeBean implements Serializable {

    private List<ReCommendBean> bannerList;
    private List<ReCommendBean> recommendList;
    /**
     * Named just list and distinct from bannerList and recommendList; the class does not check
     * whether an item appears in more than one.
     */
    private List<ReCommendBean> list;

    public List<ReCommendBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ReCommendBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ReCommendBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ReCommendBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ReCommendBean> getList() {
        return list;
    }

    public void setList(List<ReCommendBean> list) {
        this.list = list;
    }
}
