/*
 * Pairs a tab id with a flag telling whether a refresh came from pull-down, as one mutable value.
 */
package com.talbenex.app.application.event;

public class TabRefreshState {
    private boolean pullToRefresh;// 下拉刷新
    private String tabId;


    /**
     * Neither argument is checked, so a null tabId is stored and later returned unchanged by
     * getTabId.
     */
    public TabRefreshState(boolean pullToRefresh, String tabId) {
        this.pullToRefresh = pullToRefresh;
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    public boolean getPullToRefresh() {
        return pullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
