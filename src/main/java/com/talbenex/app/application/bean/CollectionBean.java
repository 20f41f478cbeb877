/*
 * Represents one collected entry as a MultiItemEntity for a multi-layout list. busType decides
 * whether the row's view type comes from the embedded AdviceBean or is the fixed video-on-demand
 * type.
 */
package com.talbenex.app.application.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollectionBean implements MultiItemEntity {


    private String busId;
    private String busType;
    private long collTime;
    private String showFlag;
    private AdviceBean information;
    private DemandBean vod;
    /**
     * View type ids 1 to 6. VIDEO_VOD_TYPE is the only one this class returns on its own; any
     * other value must come from information.getItemType().
     */
    public static final int LEFT_IMG_TYPE = 1;
    public static final int THREE_IMAGE_TYPE = 2;
    public static final int ONE_IMAGE_TYPE = 3;
    public static final int VIDEO_VIEW_TYPE = 4;
    public static final int LIVING_VIEW_TYPE = 5;
    public static final int VIDEO_VOD_TYPE= 6;

    public CollectionBean() {
    }

    public String getBusId() {
        return busId;
    }

    public String getBusType() {
        return busType;
    }

    public long getCollTime() {
        return collTime;
    }

    public AdviceBean getInformation() {
        return information;
    }

    /**
     * When busType is "information", information must be set, because its own item type is
     * returned. Any other busType gives 6 (VIDEO_VOD_TYPE). busType must be non-null, because
     * equals is called on it first.
     */
    @Override
    public int getItemType() {
        if (busType.equals("information") || busType == "information" )
        return information.getItemType();
        else
        return VIDEO_VOD_TYPE;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public DemandBean getVod() {
        return vod;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setCollTime(long collTime) {
        this.collTime = collTime;
    }

    public void setInformation(AdviceBean information) {
        this.information = information;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setVod(DemandBean vod) {
        this.vod = vod;
    }
}
