/*
 * Snapshot of one item's like and collect state, keyed by infoId so a receiving list can find the
 * matching row. All four values are fixed at construction and only have getters.
 */
package com.talbenex.app.application.event;

/**
 * 点播详情页点赞/收藏状态变更后发出，列表页收到后在 onResume 时刷新。
 */
public class RefreshEvent {
    private String infoId;
    private int likes;
    private int likeNum;
    private int collFlag;

    public RefreshEvent(String infoId, int likes, int likeNum, int collFlag) {
        this.infoId = infoId;
        this.likes = likes;
        this.likeNum = likeNum;
        this.collFlag = collFlag;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getLikes() {
        return likes;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCollFlag() {
        return collFlag;
    }
}
