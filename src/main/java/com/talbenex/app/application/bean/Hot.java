/*
 * Holds one news item with its id, title, image, tags, read count and publish time, plus two flags
 * that code on the device sets: read and showSplitLine.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门资讯的一条
 */
public class Hot implements Serializable {

    private String id;
    private String title;
    private String imgUrl;
    // 标签
    private List<String> tagList;
    // 阅读人数
    private int readSum;
    /**
     * A long, so an unset time reads as 0 rather than null.
     */
    private long publishTime;
    // 是否已读
    private boolean read;
    // 是否显示分割线，每组最后一条不显示
    private boolean showSplitLine = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getReadSum() {
        return readSum;
    }

    public void setReadSum(int readSum) {
        this.readSum = readSum;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns the read flag, which is false until setRead(true) is called.
     */
    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Returns the same field as isShowSplitLine below, so either getter name works; that field
     * starts true, while every other field starts at its language default.
     */
    public boolean getShowSplitLine() {
        return showSplitLine;
    }

    public void setShowSplitLine(boolean showSplitLine) {
        this.showSplitLine = showSplitLine;
    }

    public boolean isShowSplitLine() {
        return showSplitLine;
    }
}
