/*
 * Records whether a user has collected a business item, keyed by user id and business id.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class CollectStatus implements Serializable {

    private String userId;
    private String busId;
    private int status;

    /**
     * Only a status of exactly 1 counts as collected. The default 0, or any other value, gives
     * false.
     */
    public boolean isCollected(){
        return getStatus() == 1;
    }



    public String getBusId() {
        return busId;
    }
    public int getStatus() {
        return status;
    }
    public String getUserId() {
        return userId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
