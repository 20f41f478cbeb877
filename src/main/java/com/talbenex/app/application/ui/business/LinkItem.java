/*
 * Plain holder for a link: a display name, a target URL and a buryPoint string, each replaceable
 * through setters after construction.
 */
package com.talbenex.app.application.ui.business;

public class LinkItem{

    private String name;

    private String url;

    private String buryPoint;

    /**
     * Note the argument order: the URL comes first, then the name, then buryPoint.
     */
    public LinkItem(String url, String name, String buryPoint) {
        this.name = name;
        this.buryPoint = buryPoint;
        this.url = url;
    }

    public String getBuryPoint() {
        return buryPoint;
    }

    public void setBuryPoint(String buryPoint) {
        this.buryPoint = buryPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
