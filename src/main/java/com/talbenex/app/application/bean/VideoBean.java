/*
 * Holds one page of VideoInfoBean results with int pages and pageNum, both 0 until set; nothing
 * here relates pageNum to pages or to the list size.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {

    private int pages;
    private List<VideoInfoBean> list;
    private int pageNum;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<VideoInfoBean> getList() {
        return list;
    }

    public void setList(List<VideoInfoBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

}
