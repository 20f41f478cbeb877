/*
 * Phone numbers dialled from pages. All four equal AppConstants.SERVICE_PHONE, so changing that
 * constant changes every one of them.
 */
package com.talbenex.app.application.constant;

/**
 * 页面上拨打的电话号码
 */
public class PageConstants {

    public static final String SERVICE_PHONE = AppConstants.SERVICE_PHONE;
    public static final String PHONE_NUMBER = AppConstants.SERVICE_PHONE;
    /** 点播页悬浮电话 */
    public static final String FLOAT_CALL = AppConstants.SERVICE_PHONE;
    /** 点播页底部电话 */
    public static final String DEMAND_CALL = AppConstants.SERVICE_PHONE;
}
