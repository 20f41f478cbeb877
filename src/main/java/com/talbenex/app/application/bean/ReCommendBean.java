/*
 * Holds one recommended content item: an id and title, content and cover type codes as ints, up to
 * three cover URL strings, like and collection counters, creator details both as a CreatorInfo
 * object and as flat name and portrait strings, an author string, a publish time as a long, a
 * video URL and brand fields. Everything is a plain field with an unchecked getter and setter; int
 * and long fields start at 0 and object fields at null.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class ReCommendBean implements Serializable {

    private String title;
    /**
     * contentType is an int code defaulting to 0; no values for it are defined in this class.
     */
    private int contentType;
    /**
     * likes and likeNum are two independent int fields; setting one leaves the other unchanged, so
     * code reading a like count must read the same one that was written.
     */
    private int likes;
    /**
     * Creator data appears twice: this nested object and the flat creatorName and
     * creatorHeadPortrait strings below; nothing here keeps them in step.
     */
    private CreatorInfo creatorInfo;
    private int likeNum;
    /**
     * collTotal is a count while collStatus is a separate int state code; both default to 0.
     */
    private int collTotal;
    private int collStatus;
    private String id;
    private String tag;
    /**
     * coverType is an int code beside three separate cover URL fields; no rule here ties its value
     * to how many of them are set.
     */
    private int coverType;
    private String coverUrl1;
    private String coverUrl2;
    private String coverUrl3;
    private String creatorName;
    private String creatorHeadPortrait;
    private String author;
    private String uniqueCode;
    /**
     * realReading is a String, not an int, so a value like "1200" needs parsing before it can be
     * added to.
     */
    private String realReading;
    /**
     * A long, so it can hold a millisecond epoch value without overflow; the unit is not fixed by
     * this class.
     */
    private long publishTime;
    private String videoUrl;
    private String brandName;
    private String brandId;
    private String brandLogo;
    private String contentDescription;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public CreatorInfo getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(CreatorInfo creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollTotal() {
        return collTotal;
    }

    public void setCollTotal(int collTotal) {
        this.collTotal = collTotal;
    }

    public int getCollStatus() {
        return collStatus;
    }

    public void setCollStatus(int collStatus) {
        this.collStatus = collStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCoverUrl1() {
        return coverUrl1;
    }

    public void setCoverUrl1(String coverUrl1) {
        this.coverUrl1 = coverUrl1;
    }

    public String getCoverUrl2() {
        return coverUrl2;
    }

    public void setCoverUrl2(String coverUrl2) {
        this.coverUrl2 = coverUrl2;
    }

    public String getCoverUrl3() {
        return coverUrl3;
    }

    public void setCoverUrl3(String coverUrl3) {
        this.coverUrl3 = coverUrl3;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorHeadPortrait() {
        return creatorHeadPortrait;
    }

    public void setCreatorHeadPortrait(String creatorHeadPortrait) {
        this.creatorHeadPortrait = creatorHeadPortrait;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getRealReading() {
        return realReading;
    }

    public void setRealReading(String realReading) {
        this.realReading = realReading;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
