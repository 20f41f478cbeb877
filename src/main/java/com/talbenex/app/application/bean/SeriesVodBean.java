/*
 * Describes one entry of a video series: a title, an information id and a nested VodEntityBean
 * holding a cover image and three stream URLs. The outer bean keeps the nested object by
 * reference, so changes made through getVodEntity() apply to the same instance.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class SeriesVodBean implements Serializable {

    private String title;
    private VodEntityBean vodEntity;
    private String informationId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VodEntityBean getVodEntity() {
        return vodEntity;
    }

    public void setVodEntity(VodEntityBean vodEntity) {
        this.vodEntity = vodEntity;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    /**
     * Holds sd, hd and shd URLs as separate Strings; nothing here picks one or falls back when a
     * quality is missing, so callers choosing a stream must handle null for each.
     */
    public static class VodEntityBean implements Serializable {

        private String cover;
        private String sdUrl;
        private String hdUrl;
        private String shdUrl;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSdUrl() {
            return sdUrl;
        }

        public void setSdUrl(String sdUrl) {
            this.sdUrl = sdUrl;
        }

        public String getHdUrl() {
            return hdUrl;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public String getShdUrl() {
            return shdUrl;
        }

        public void setShdUrl(String shdUrl) {
            this.shdUrl = shdUrl;
        }

    }
}
