/*
 * Holds join-in details for a brand: a top-level count and main name, plus a list of
 * JoinDetailListBean entries. Each entry carries a description, child name, its own count and main
 * name, a device type, entry and brand ids, and picture URLs. The outer class and the nested class
 * are both Serializable, so the whole tree can be serialized together.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class JoinInDetailsBean implements Serializable {

    /**
     * Stored on its own; nothing ties this count to the size of joinDetailList.
     */
    private int detailsNum;

    private String mainName;
    /**
     * Assigned by reference in the setter. To serialize it, the list and its entries must be
     * serializable.
     */
    private List<JoinDetailListBean> joinDetailList;

    public int getDetailsNum() {
        return detailsNum;
    }

    public String getMainName() {
        return mainName;
    }

    public List<JoinDetailListBean> getJoinDetailList() {
        return joinDetailList;
    }

    public void setDetailsNum(int detailsNum) {
        this.detailsNum = detailsNum;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setJoinDetailList(List<JoinDetailListBean> joinDetailList) {
        this.joinDetailList = joinDetailList;
    }

    /**
     * Implements Serializable so that serializing the outer bean does not fail on its list
     * elements. Each entry repeats detailsNum and mainName at its own level.
     */
    public static class JoinDetailListBean implements Serializable{

        private String describe;
        private String childName;
        private int detailsNum;
        /**
         * An int with no meaning defined here; it defaults to 0 when not set.
         */
        private int deviceType;
        private String id;
        private String brandId;
        private String mainName;
        /**
         * The setter stores the caller's list reference as it is.
         */
        private List<String> pictureUrlList;

        public String getDescribe() {
            return describe;
        }

        public String getChildName() {
            return childName;
        }

        public int getDetailsNum() {
            return detailsNum;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getId() {
            return id;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getMainName() {
            return mainName;
        }

        public List<String> getPictureUrlList() {
            return pictureUrlList;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public void setDetailsNum(int detailsNum) {
            this.detailsNum = detailsNum;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public void setPictureUrlList(List<String> pictureUrlList) {
            this.pictureUrlList = pictureUrlList;
        }
    }
}
