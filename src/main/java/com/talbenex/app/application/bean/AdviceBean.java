/*
 * Carries one content item for a multi-type list, with its text and media fields, a DemandBean,
 * photo and keyword lists, comment paging data, series lists and file attachment details. Through
 * MultiItemEntity, the list adapter asks each item for getItemType, which turns the contentType
 * string into the view-type number that selects a layout. The nominates list holds further
 * AdviceBean objects, so one item can embed others that resolve their own view types the same way.
 * Apart from getItemType, every method just stores or returns a field.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * MultiItemEntity lets the adapter library in com.chad.library read getItemType per item.
 * Serializable lets the whole object graph go through Java serialization, as long as every
 * non-null field value is serializable too.
 */
public class AdviceBean implements Serializable, MultiItemEntity {

    private List<PhotosBean> photos;
    private String contentType;
    private String firstStageType;
    private String infoId;
    private String title;
    /**
     * The same DemandBean type is used by BannerBean.AttachBean.vodEntity.
     */
    private DemandBean vodEntity;
    private String optionType;
    private String h5Href;
    private String busId;
    private String author;
    /**
     * Primitive long, so an absent value reads back as 0, not null, and 0 cannot be told apart
     * from a value that was never sent.
     */
    private long publishTime;
    private ActivityEntityBean activityEntity;
    private String promotionCopy;
    /**
     * collFlag, likes and likeNum are primitive ints that default to 0; the class keeps likes and
     * likeNum as two separate counters and never syncs them.
     */
    private int collFlag;
    private int likes;
    private int likeNum;
    private CommentEntityBean commentEntity;
    private String sourceUrl;
    private String content;
    private List<KeyWordsBean> keyWords;
    /**
     * Self-referential list: each element is another AdviceBean with its own contentType, photos
     * and even its own nominates, so the structure can nest as deep as the input goes.
     */
    private List<AdviceBean> nominates;
    private String sourceTitle;
    private String specialSettings;
    private String disclaimer;
    private String source;
    private String seriesName;
    /**
     * Defaults to 0 when absent; nothing here ties it to the size of seriesResp.
     */
    private int seriesNum;
    /**
     * seriesResp and typeRecResp share the SeriesVodBean element type, but each is filled and read
     * on its own.
     */
    private List<SeriesVodBean> seriesResp;
    private List<SeriesVodBean> typeRecResp;
    private String seriesId;
    private String fileUrl;
    private String fileName;
    private String fileType;
    private String subtitle;
    /**
     * Primitive long, so sizes beyond int range fit; 0 is also what an absent value reads as.
     */
    private long fileSize;
    private String columnTagName;

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFirstStageType() {
        return firstStageType;
    }

    public void setFirstStageType(String firstStageType) {
        this.firstStageType = firstStageType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DemandBean getVodEntity() {
        return vodEntity;
    }

    public void setVodEntity(DemandBean vodEntity) {
        this.vodEntity = vodEntity;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getH5Href() {
        return h5Href;
    }

    public void setH5Href(String h5Href) {
        this.h5Href = h5Href;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public ActivityEntityBean getActivityEntity() {
        return activityEntity;
    }

    public void setActivityEntity(ActivityEntityBean activityEntity) {
        this.activityEntity = activityEntity;
    }

    public String getPromotionCopy() {
        return promotionCopy;
    }

    public void setPromotionCopy(String promotionCopy) {
        this.promotionCopy = promotionCopy;
    }

    public int getCollFlag() {
        return collFlag;
    }

    public void setCollFlag(int collFlag) {
        this.collFlag = collFlag;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public CommentEntityBean getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(CommentEntityBean commentEntity) {
        this.commentEntity = commentEntity;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<KeyWordsBean> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<KeyWordsBean> keyWords) {
        this.keyWords = keyWords;
    }

    public List<AdviceBean> getNominates() {
        return nominates;
    }

    public void setNominates(List<AdviceBean> nominates) {
        this.nominates = nominates;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSpecialSettings() {
        return specialSettings;
    }

    public void setSpecialSettings(String specialSettings) {
        this.specialSettings = specialSettings;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }

    public List<SeriesVodBean> getSeriesResp() {
        return seriesResp;
    }

    public void setSeriesResp(List<SeriesVodBean> seriesResp) {
        this.seriesResp = seriesResp;
    }

    public List<SeriesVodBean> getTypeRecResp() {
        return typeRecResp;
    }

    public void setTypeRecResp(List<SeriesVodBean> typeRecResp) {
        this.typeRecResp = typeRecResp;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getColumnTagName() {
        return columnTagName;
    }

    public void setColumnTagName(String columnTagName) {
        this.columnTagName = columnTagName;
    }

    /**
     * 列表条目类型取自 contentType："01"图文、"02"图集、"03"、"04"视频、"05"直播、"6"广告，
     * 与适配器 addItemType 的 1~6 对应；无法解析时按图文处理。
     */
    @Override
    public int getItemType() {
        // Integer.parseInt accepts leading zeros and a sign, so "02" gives 2, "6" gives 6 and "07"
        // gives 7; no range check follows, so numbers outside the adapter's registered types are
        // returned as they are.
        try {
            return Integer.parseInt(contentType);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * A single-field holder; an element with no name reads back null rather than an empty string.
     */
    public static class KeyWordsBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Differs from BannerBean.AttachBean.PhotosBean by the extra photoId, so the two photo types
     * are not interchangeable even though both carry url and description.
     */
    public static class PhotosBean implements Serializable {

        private String url;
        private String description;
        private String photoId;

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

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

    }

    /**
     * All three values, watchNumber included, are kept as strings, so any numeric use needs the
     * caller to parse them.
     */
    public static class ActivityEntityBean implements Serializable {

        private String introPic;
        private String videoStatus;
        private String watchNumber;

        public String getIntroPic() {
            return introPic;
        }

        public void setIntroPic(String introPic) {
            this.introPic = introPic;
        }

        public String getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(String videoStatus) {
            this.videoStatus = videoStatus;
        }

        public String getWatchNumber() {
            return watchNumber;
        }

        public void setWatchNumber(String watchNumber) {
            this.watchNumber = watchNumber;
        }
    }

    /**
     * One page of AdviceCommentBean entries alongside total, pageNum and pages; the bean stores
     * these counts as given and keeps no relation between them and the size of data.
     */
    public static class CommentEntityBean implements Serializable {

        private int total;
        /**
         * Null when the input has no comment list, which is distinct from an empty page.
         */
        private List<AdviceCommentBean> data;
        private int pageNum;
        private int pages;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<AdviceCommentBean> getData() {
            return data;
        }

        public void setData(List<AdviceCommentBean> data) {
            this.data = data;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

    }
}
