/*
 * Models one row of a multi-layout list. itemType picks the layout, and each public constructor
 * fills a single payload: a BrandListBean, an entrepreneur talk entry, a label string or an
 * AdviceBean. Payloads not set stay null, so the adapter must read the one that suits the type.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /**
     * Layout ids 1, 2, 3 and 7 to 11 are defined here; 4 to 6 are not.
     */
    public static final int BRAND = 1;
    public static final int ENTREPRENEURTALK = 2;
    public static final int LABEL = 3;

    public static final int DOWNLOADDATA =7;//下载资料
    //精选列表
    private BrandListBean mProjectBeanList;
    //创客说列表
    private EntrepreneurTalkBean.ListBean mEntrepreneurTalkBeans;
    //标签
    private String content;
    //资讯
    private AdviceBean mAdviceBean;
    private int itemType;
    public static final int EMPTY_LAYOUT =8;
    public static final int MORE_LAYOUT =9;
    public static final int IM_BRAND_HOT_SEARCH_LAYOUT =10;
    public static final int SEARCH_LAYOUT_BRAND_ENCYCLOPEDIAS = 11;


    /**
     * Callable only from subclasses and the same package. It leaves every payload null, for
     * layouts that need only the type.
     */
    protected MultipleItem(int itemType) {
        this.itemType = itemType;

    }

    /**
     * Stores the talk entry as the payload, leaving the other payloads null.
     */
    public MultipleItem(int itemType, EntrepreneurTalkBean.ListBean content,int tag) {
        this.itemType = itemType;
        this.mEntrepreneurTalkBeans = content;

    }

    /**
     * Overloads are chosen by the static type of the second argument. A bare null matches the
     * BrandListBean, AdviceBean and String overloads, so the call is ambiguous and does not
     * compile.
     */
    public MultipleItem(int itemType, BrandListBean content) {
        this.itemType = itemType;
        this.mProjectBeanList = content;

    }

    public MultipleItem(int itemType, AdviceBean content) {
        this.itemType = itemType;
        this.mAdviceBean = content;

    }

    public MultipleItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;

    }

    public AdviceBean getAdviceBean() {
        return mAdviceBean;
    }

    public String getContent() {
        return content;
    }


    public EntrepreneurTalkBean.ListBean getEntrepreneurTalkBeans() {
        return mEntrepreneurTalkBeans;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BrandListBean getProjectBeanList() {
        return mProjectBeanList;
    }
}
