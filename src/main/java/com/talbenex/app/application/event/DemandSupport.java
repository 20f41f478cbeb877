/*
 * Bundles the support and collect state of one demand, keyed by its id, into a single mutable
 * value whose fields are read and replaced through plain getters and setters.
 */
package com.talbenex.app.application.event;

/**
 * 需求列表收藏支持的更新
 */
public class DemandSupport {

    // 需求id
    private String demandId;

    // 支持状态
    private int supportStatus;

    // 点赞量
    private int supportTotal;

    // 收藏状态
    private int isCollect;

    /**
     * Arguments are stored as given, with no range or null checks, so the status, count and
     * collect ints keep whatever meaning the caller assigns them.
     */
    public DemandSupport(String demandId, int supportStatus, int supportTotal, int isCollect) {
        this.demandId = demandId;
        this.supportStatus = supportStatus;
        this.supportTotal = supportTotal;
        this.isCollect = isCollect;
    }

    public String getDemandId() {
        return demandId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getSupportStatus() {
        return supportStatus;
    }

    public int getSupportTotal() {
        return supportTotal;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setSupportStatus(int supportStatus) {
        this.supportStatus = supportStatus;
    }

    public void setSupportTotal(int supportTotal) {
        this.supportTotal = supportTotal;
    }

}
