/*
 * Describes one banner entry: display and link strings at the top level, plus an AttachBean
 * holding ids, file fields, a DemandBean, its own photo list and three stream strings. Every
 * method only stores or returns a field, and nothing is computed, validated or defaulted. Absent
 * values read back as null, and any choice among the fields is left to callers.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {

    /**
     * Null when the input carries no attachment, so callers must test it before reading any
     * AttachBean value.
     */
    private BannerBean.AttachBean attach;
    private String h5Url;
    private String title;
    private String iconHref;
    /**
     * optionType is a plain string; this class gives it no fixed set of values, and nothing here
     * picks between h5Url and attach based on it.
     */
    private String optionType;
    private String bannerId;
    /**
     * Kept as a string like bannerId, so ids with leading zeros or non-digit characters survive
     * unchanged.
     */
    private String progSecondId;

    public BannerBean.AttachBean getAttach() {
        return attach;
    }

    public void setAttach(BannerBean.AttachBean attach) {
        this.attach = attach;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getProgSecondId() {
        return progSecondId;
    }

    public void setProgSecondId(String progSecondId) {
        this.progSecondId = progSecondId;
    }

    public static class AttachBean implements Serializable {

        private String newsId;
        private String title;
        /**
         * newsType and infoFirstStageType are separate strings; the bean does not derive one from
         * the other.
         */
        private String newsType;
        private String infoFirstStageType;
        private String subtitle;
        private String fileUrl;
        private String fileType;
        /**
         * Stored as a string, so numeric forms are not normalized, and "0" and "00" stay different
         * values.
         */
        private String errorCode;
        private String brandId;
        /**
         * Same DemandBean type as AdviceBean.vodEntity, so both places hold values of one shape.
         */
        private DemandBean vodEntity;
        /**
         * Resolves to the nested BannerBean.AttachBean.PhotosBean below, not
         * AdviceBean.PhotosBean, so these photos carry url and description but no photoId.
         */
        private List<PhotosBean> photos;
        private String videoId;
        /**
         * lowStream, standardStream and highStream are three independent strings; the class
         * neither picks one nor falls back when one is null, so that choice rests with the caller.
         */
        private String lowStream;
        private String standardStream;
        private String highStream;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public String getInfoFirstStageType() {
            return infoFirstStageType;
        }

        public void setInfoFirstStageType(String infoFirstStageType) {
            this.infoFirstStageType = infoFirstStageType;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public DemandBean getVodEntity() {
            return vodEntity;
        }

        public void setVodEntity(DemandBean vodEntity) {
            this.vodEntity = vodEntity;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getLowStream() {
            return lowStream;
        }

        public void setLowStream(String lowStream) {
            this.lowStream = lowStream;
        }

        public String getStandardStream() {
            return standardStream;
        }

        public void setStandardStream(String standardStream) {
            this.standardStream = standardStream;
        }

        public String getHighStream() {
            return highStream;
        }

        public void setHighStream(String highStream) {
            this.highStream = highStream;
        }

        /**
         * A two-field photo holder scoped to the attachment; being nested here keeps its name from
         * clashing with AdviceBean.PhotosBean.
         */
        public static class PhotosBean implements Serializable {

            private String url;
            private String description;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
