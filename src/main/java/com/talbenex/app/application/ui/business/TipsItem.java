/*
 * List item carrying a tips text, a second text colorTips and a top margin, all read and changed
 * through accessors.
 */
package com.talbenex.app.application.ui.business;

import com.talbenex.app.application.bean.MultipleItem;

/**
 * 显示提示文本
 */
public class TipsItem extends MultipleItem {

    private String tips;

    private String colorTips;

    /**
     * Package-private, and 0 unless set through setTopMargin.
     */
    int topMargin;

    public TipsItem(String tips) {
        // The one-argument form leaves colorTips null.
        this(tips, null);
    }

    public TipsItem(String tips, String colorTips) {
        // Every TipsItem passes the same EMPTY_LAYOUT to MultipleItem.
        super(MultipleItem.EMPTY_LAYOUT);
        this.tips = tips;
        this.colorTips = colorTips;
    }

    public String getColorTips() {
        return colorTips;
    }

    public String getTips() {
        return tips;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setColorTips(String colorTips) {
        this.colorTips = colorTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
