/*
 * Holds a list of VR entries with an int total; each nested ListBean carries four Strings: title,
 * cover, VR URL and brand id. total is stored separately and not derived from list.size(), so the
 * two can differ.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class VrListBean implements Serializable {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Shares its four fields with ProjectBean.ListBean, but the two are distinct types, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class ListBean implements Serializable {

        private String title;
        private String cover;
        private String vrUrl;
        private String brandId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }
    }
}
