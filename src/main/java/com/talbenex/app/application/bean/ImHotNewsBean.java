/*
 * Groups Hot items under a string key; the list is null until set, and the getter hands back the
 * stored list rather than a copy.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门资讯按日期分组：dataKey 为组标题
 */
public class ImHotNewsBean implements Serializable {

    private String dataKey;
    private List<Hot> hotList;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public List<Hot> getHotList() {
        return hotList;
    }

    public void setHotList(List<Hot> hotList) {
        this.hotList = hotList;
    }
}
