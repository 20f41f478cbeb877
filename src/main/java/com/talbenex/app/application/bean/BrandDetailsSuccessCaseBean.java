/*
 * Holds one success case shown on a brand detail page: text content, title, founder name and
 * avatar, city, tag, cover and detail images, video name and link, and related information fields.
 * It is a plain Serializable value holder. The only twist is that caseDesc is reachable through
 * two accessor pairs, getDesc/setDesc and getCaseDesc/setCaseDesc, which read and write the same
 * field.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 品牌详情页，成功案例
 */

public class BrandDetailsSuccessCaseBean implements Serializable{

    /**
     * 内容
     */
    private String content;
    /**
     * 类型
     */
    private Integer type;
    /**
     *  创建时间
     */
    private String createTimeStr;
    /**
     * 标题
     */
    private String title;
    /**
     * id
     */
    private Integer id;
    /**
     * 模块类型
     */
    private Integer modelType;
    /**
     * 姓名
     */
    private String founderName;
    /**
     * 头像
     */
    private String headUrl;
    /**
     * 标签
     */
    private String tag;
    /**
     * 案例描述
     */
    private String caseDesc;
    /**
     * 详情页图片
     */
    private String detailImgUrl;
    /**
     * 城市
     */
    private String city;
    /**
     * 封面图片
     */
    private String coverImgUrl;
    /**
     * 展示时间
     */
    private String showTime;
    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 资讯id
     */
    private String informationId;
    /**
     * 资讯标记
     */
    private String informationFlag;

    public String getContent() {
        return content;
    }

    /**
     * type, id and modelType are boxed Integers. They are null when never set, so unboxing them
     * into an int throws NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    /**
     * createTimeStr and showTime are kept as preformatted strings; nothing here parses or compares
     * them as dates.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    public Integer getModelType() {
        return modelType;
    }

    public String getFounderName() {
        return founderName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Alias for getCaseDesc: both return the caseDesc field, so a value set through setCaseDesc is
     * visible here.
     */
    public String getDesc() {
        return caseDesc;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * informationId and informationFlag are plain strings, and nothing here checks one against the
     * other.
     */
    public String getInformationId() {
        return informationId;
    }

    public String getInformationFlag() {
        return informationFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModelType(Integer modelType) {
        this.modelType = modelType;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Writes caseDesc, the same field setCaseDesc writes, so the last call of either wins. For
     * example, setDesc("a") then setCaseDesc("b") leaves both getters returning "b".
     */
    public void setDesc(String desc) {
        this.caseDesc = desc;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public void setInformationFlag(String informationFlag) {
        this.informationFlag = informationFlag;
    }

    /**
     * Returns the same value as getDesc. Tools that map properties by accessor name see this as
     * the caseDesc property and getDesc as a separate desc property.
     */
    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }
}
