/*
 * Groups the url, title and content of a share, each behind a getter and setter, together with a
 * time count.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class BrandShareBean implements Serializable {

    private String url;
    private String title;
    private String content;
    /**
     * Public and without a getter or setter, so callers read and write it directly; it starts at
     * 0.
     */
    public int time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
