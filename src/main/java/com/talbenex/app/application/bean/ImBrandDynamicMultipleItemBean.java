/*
 * Wraps an ImBrandDynamicBean for a multi-type list, together with a stored item type, a show flag
 * and a content string.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class ImBrandDynamicMultipleItemBean implements Serializable, MultiItemEntity {

    private int itemType;
    private ImBrandDynamicBean imBrandDynamicBean;
    private boolean show;
    // 类型 4 的提示文字
    private String content;

    /**
     * Returns whatever setItemType stored, or 0 if it was never called, so each row must have its
     * type set before the adapter asks for it.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ImBrandDynamicBean getImBrandDynamicBean() {
        return imBrandDynamicBean;
    }

    public void setImBrandDynamicBean(ImBrandDynamicBean imBrandDynamicBean) {
        this.imBrandDynamicBean = imBrandDynamicBean;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
