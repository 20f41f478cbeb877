/*
 * Groups three parts of a home payload: a list of BannerBean, a brandList kept as one String
 * rather than a list, and a list of HomeTagBean.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class NewHomeBean implements Serializable {

    private List<BannerBean> appGet;
    /**
     * Typed as String, not a List, so any splitting or parsing of its contents happens outside
     * this class.
     */
    private String brandList;
    private List<HomeTagBean> homeTagList;

    public List<BannerBean> getAppGet() {
        return appGet;
    }

    public void setAppGet(List<BannerBean> appGet) {
        this.appGet = appGet;
    }

    public String getBrandList() {
        return brandList;
    }

    public void setBrandList(String brandList) {
        this.brandList = brandList;
    }

    public List<HomeTagBean> getHomeTagList() {
        return homeTagList;
    }

    public void setHomeTagList(List<HomeTagBean> homeTagList) {
        this.homeTagList = homeTagList;
    }

}
