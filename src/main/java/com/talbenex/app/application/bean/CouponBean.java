/*
 * Describes one coupon by name and description, plus a couponIsOutData flag.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {

    private String couponName;
    private String couponDes;
    /**
     * A primitive boolean, so a value that was never set reads as false rather than null.
     */
    private boolean couponIsOutData;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDes() {
        return couponDes;
    }

    public void setCouponDes(String couponDes) {
        this.couponDes = couponDes;
    }

    public boolean getCouponIsOutData() {
        return couponIsOutData;
    }

    public void setCouponIsOutData(boolean couponIsOutData) {
        this.couponIsOutData = couponIsOutData;
    }

}
