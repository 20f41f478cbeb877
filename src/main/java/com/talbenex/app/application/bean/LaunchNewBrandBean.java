/*
 * Serializable announcement of newly launched brands: title, content, send time and a list of
 * BrandItemBean.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class LaunchNewBrandBean implements Serializable{

    private String content;
    /**
     * Kept as a string; nothing parses it.
     */
    private String sendTime;
    private String title;
    /**
     * Stored by reference. Its elements must be serializable for this bean to serialize.
     */
    private List<BrandItemBean> brandList;

    public List<BrandItemBean> getBrandList() {
        return brandList;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBrandList(List<BrandItemBean> brandList) {
        this.brandList = brandList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
