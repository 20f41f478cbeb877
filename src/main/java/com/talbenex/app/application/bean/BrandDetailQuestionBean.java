/*
 * Carries one question with a numeric id and its text, plus a select flag that code on the device
 * sets; a new instance starts unselected because boolean fields default to false.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

/**
 * 品牌详情页轮播的常见问题
 */
public class BrandDetailQuestionBean implements Serializable {

    private long id;
    private String content;
    // 本地选中状态，不来自接口
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
