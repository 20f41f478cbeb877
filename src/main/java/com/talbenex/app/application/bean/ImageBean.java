/*
 * Describes one image or video slide by its title, description, image URL, cover image, layout
 * type, video URL and video cover.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String title;
    private String imgDesc;
    private String imgUrl;
    /**
     * coverImage and coverdUrl are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String coverImage;
    // 轮播页类型：1 视频，2 图片
    private int layoutType;
    private String videoUrl;
    // 视频封面
    private String coverdUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Returns 0 when never set, which is neither of the two listed types, so a switch on it should
     * also handle other values.
     */
    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverdUrl() {
        return coverdUrl;
    }

    public void setCoverdUrl(String coverdUrl) {
        this.coverdUrl = coverdUrl;
    }
}
