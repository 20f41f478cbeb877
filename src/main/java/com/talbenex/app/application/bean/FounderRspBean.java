/*
 * Serializable founder profile: a description, name, head image, head video with its cover, an
 * introduction and a list of tag strings. All values are passed through unchanged by getters and
 * setters.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class FounderRspBean implements Serializable{

    private String bewrite;
    private String founderName;
    private String headUrl;
    private String headVideoCoverd;
    private String headVideoUrl;
    private String introduction;
    /**
     * The setter stores the caller's list reference itself and the getter returns that same list.
     * Changes made to it outside show up here, and the elements must be serializable for this bean
     * to serialize.
     */
    private List<String> founderTag;

    public String getBewrite() {
        return bewrite;
    }

    public String getFounderName() {
        return founderName;
    }

    public List<String> getFounderTag() {
        return founderTag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeadVideoCoverd() {
        return headVideoCoverd;
    }

    public String getHeadVideoUrl() {
        return headVideoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public void setFounderTag(List<String> founderTag) {
        this.founderTag = founderTag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeadVideoCoverd(String headVideoCoverd) {
        this.headVideoCoverd = headVideoCoverd;
    }

    public void setHeadVideoUrl(String headVideoUrl) {
        this.headVideoUrl = headVideoUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
