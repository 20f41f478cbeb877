/*
 * Holds an activity configuration: a backend switch, a claim state, a link and a list of coupons,
 * each with a code and a name. The flag methods compare the two state strings with the constants,
 * so those two fields decide which flags return true. isStart starts as open, so a fresh instance
 * reports the activity as open until setIsStart changes it.
 */
package com.talbenex.app.application.bean;

import java.util.List;

/**
 * 拉新活动配置实体
 */
public class ActivityFoodJoinBookBean {
    /**
     * 活动状态
     */
    public static final String ACTIVITY_STATE_TYPE_OPEN = "1";
    public static final String ACTIVITY_STATE_TYPE_CLOSE = "2";

    /**
     * 是否已领取(领取结果)
     */
    public static final String ACTIVITY_RECEIVE_TYPE_GET = "1";
    public static final String ACTIVITY_RECEIVE_TYPE_NOT_GET = "2";

    //管理后台活动开关(1开启，2关闭)
    private String isStart = ACTIVITY_STATE_TYPE_OPEN;

    //是否已领取
    private String isReceive = "0";

    //活动链接
    private String url;

    /**
     * Stays null until setCouponList is called.
     */
    private List<CouponBean> couponList;


    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public String getIsStart() {
        return isStart;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpenActivity() {
        if (isStart.equals(ACTIVITY_STATE_TYPE_OPEN)) {
            return true;
        }
        return false;
    }

    // 关闭 领取状态无意义（默认为false）
    public boolean isOpenAndGet() {
        // isReceive defaults to "0", which matches neither claim constant, so this method and
        // isOpenAndNotGet both return false until setIsReceive stores "1" or "2".
        return isStart.equals(ACTIVITY_STATE_TYPE_OPEN)
                && isReceive.equals(ACTIVITY_RECEIVE_TYPE_GET);
    }

    public boolean isOpenAndNotGet() {
        return isStart.equals(ACTIVITY_STATE_TYPE_OPEN)
                && isReceive.equals(ACTIVITY_RECEIVE_TYPE_NOT_GET);
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One coupon entry in couponList, holding its code and display name.
     */
    public static class CouponBean{
        private String code;
        private String couponName;

        public String getCode() {
            return code;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
