/*
 * Holds brand results as three separate lists of BrandListBean plus an int total; each list is
 * stored by reference and stays null until set. The nested ListBean is a four-String record of VR
 * URL, title, brand id and cover, and none of the outer lists use it.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectBean implements Serializable {

    private List<BrandListBean> list;
    private List<BrandListBean> searchList;
    private List<BrandListBean> wikiBrandList;
    /**
     * total is an int independent of the list sizes; nothing here keeps it equal to any list's
     * length.
     */
    private int total;

    public List<BrandListBean> getList() {
        return list;
    }

    public void setList(List<BrandListBean> list) {
        this.list = list;
    }

    public List<BrandListBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<BrandListBean> searchList) {
        this.searchList = searchList;
    }

    public List<BrandListBean> getWikiBrandList() {
        return wikiBrandList;
    }

    public void setWikiBrandList(List<BrandListBean> wikiBrandList) {
        this.wikiBrandList = wikiBrandList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The same four String fields as VrListBean.ListBean in a different order; the two are
     * separate types and not interchangeable.
     */
    public static class ListBean implements Serializable {

        private String vrUrl;
        private String title;
        private String brandId;
        private String cover;

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

    }
}
