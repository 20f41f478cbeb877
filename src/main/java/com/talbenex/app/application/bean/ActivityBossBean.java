/*
 * Holds one activity configuration: the backend switch, the claim state, a coupon code and a link,
 * and derives open and claim flags from them. The flag methods only recognise the string
 * constants. Neither isStart nor isReceive has a default, so both must be set before any flag
 * method is called.
 */
package com.talbenex.app.application.bean;

/**
 * 拉新活动配置实体
 */
@Deprecated
public class ActivityBossBean {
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
    private String isStart;

    //是否已领取
    private String isReceive;

    //优惠券码
    private String code;

    //活动链接
    private String url;

    public String getCode() {
        return code;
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

    /**
     * True only when isStart is "1"; "2" or any other value gives false.
     */
    public boolean isOpenActivity() {
        if (isStart.equals(ACTIVITY_STATE_TYPE_OPEN)) {
            return true;
        }
        return false;
    }

    // 关闭 领取状态无意义（默认为false）
    public boolean isOpenAndGet() {
        return isStart.equals(ACTIVITY_STATE_TYPE_OPEN)
                && isReceive.equals(ACTIVITY_RECEIVE_TYPE_GET);
    }

    /**
     * With isStart "1" and isReceive "2" this returns true; isReceive "1" instead makes it false
     * and makes isOpenAndGet true.
     */
    public boolean isOpenAndNotGet() {
        return isStart.equals(ACTIVITY_STATE_TYPE_OPEN)
                && isReceive.equals(ACTIVITY_RECEIVE_TYPE_NOT_GET);
    }

    public void setCode(String code) {
        this.code = code;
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
}
