/*
 * Groups three search result lists of AdviceBean, kept as ckList, ghList and ttList, with plain
 * accessors.
 */
package com.talbenex.app.application.bean;

import java.util.List;

public class AdviceSearchResultBean {

    private List<AdviceBean> ckList;
    private List<AdviceBean> ghList;
    private List<AdviceBean> ttList;

    /**
     * Each getter hands back the stored list itself, which stays null until its setter runs.
     */
    public List<AdviceBean> getCkList() {
        return ckList;
    }

    public List<AdviceBean> getGhList() {
        return ghList;
    }

    public List<AdviceBean> getTtList() {
        return ttList;
    }

    public void setCkList(List<AdviceBean> ckList) {
        this.ckList = ckList;
    }

    public void setGhList(List<AdviceBean> ghList) {
        this.ghList = ghList;
    }

    public void setTtList(List<AdviceBean> ttList) {
        this.ttList = ttList;
    }
}
