/*
 * Models one row of a multi-layout information list. itemType picks the layout, and the
 * constructor used decides which single payload is filled: a string, one ReCommendBean, or a list
 * of them. The other payloads stay null, so the adapter must read the one that suits the type.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InformationMultipleItem implements MultiItemEntity {
    /**
     * Layout ids 1 to 8, returned by getItemType.
     */
    public static final int INFORMATION_BANNER = 1;
    public static final int INFORMATION_ADVERTISEMENT = 2;
    public static final int INFORMATION_IMAGE_TEXT = 3;
    public static final int INFORMATION_BIG_IMAGE = 4;
    public static final int INFORMATION_THREE_IMAGE = 5;
    public static final int INFORMATION_GUESS_LIKE = 6;
    public static final int INFORMATION_GUESS_LIKE_LIST = 7;
    public static final int INFORMATION_LIST_EMPTY = 8;


    private String content;
    private List<ReCommendBean> mReCommendBeanList;
    private ReCommendBean mReCommendBean;
    private int itemType;

    /**
     * Leaves every payload null, for layouts that need only the type.
     */
    public InformationMultipleItem(int itemType) {
        this.itemType = itemType;

    }
    public InformationMultipleItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;

    }
    /**
     * The overload is chosen by the static type of the second argument. A bare null literal
     * matches the String, ReCommendBean and List overloads, so the call is ambiguous and does not
     * compile.
     */
    public InformationMultipleItem(int itemType, ReCommendBean content) {
        this.itemType = itemType;
        this.mReCommendBean = content;

    }
    /**
     * Stores the caller's list reference itself, not a copy.
     */
    public InformationMultipleItem(int itemType, List<ReCommendBean> content) {
        this.itemType = itemType;
        this.mReCommendBeanList = content;

    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ReCommendBean getReCommendBean() {
        return mReCommendBean;
    }

    public List<ReCommendBean> getReCommendBeanList() {
        return mReCommendBeanList;
    }

    /**
     * Changes the layout without touching the payload, so the payload already set must suit the
     * new type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setReCommendBeanList(List<ReCommendBean> reCommendBeanList) {
        mReCommendBeanList = reCommendBeanList;
    }
}
