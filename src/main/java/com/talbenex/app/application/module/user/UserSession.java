/*
 * Static read and write entry points for the logged-in user's data, each delegating straight to
 * AppPreferences. A user counts as logged in exactly when a token is stored there.
 */
package com.talbenex.app.application.module.user;

import com.talbenex.app.application.i.account.AppPreferences;

/**
 * 当前登录用户的会话信息。数据都存在 {@link AppPreferences}（登录成功时写入），这里只是读写入口。
 * 以存有 token 作为已登录。
 */
public class UserSession {

    private UserSession() {
    }

    /** 是否已登录 */
    public static boolean isLogin() {
        return AppPreferences.hasToken();
    }

    /**
     * Same result as isLogin.
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUserId() {
        return AppPreferences.getUserId();
    }

    /** 云信 IM 账号 */
    public static String getImAccount() {
        return AppPreferences.getImAccount();
    }

    /** 登录手机号 */
    public static String getPhone() {
        // Reads the stored account value, which is the login phone number.
        return AppPreferences.getAccount();
    }

    /** 客服咨询时上报的用户 IM 账号 */
    public static String getCustomerIm() {
        // Returns the same value as getImAccount; getCustomerPhone likewise returns getPhone.
        return getImAccount();
    }

    /** 客服咨询时上报的用户手机号 */
    public static String getCustomerPhone() {
        return getPhone();
    }

    public static void saveNimAccount(String nimAccount) {
        AppPreferences.setImAccount(nimAccount);
    }

    public static void saveNimToken(String nimToken) {
        AppPreferences.setImToken(nimToken);
    }

    public static void saveAccessToken(String accessToken) {
        // Writing the access token is what makes isLogin return true.
        AppPreferences.setToken(accessToken);
    }

    public static void savePhone(String phone) {
        AppPreferences.setAccount(phone);
    }

    public static void saveAccountId(String accountId) {
        AppPreferences.setAccountId(accountId);
    }

    public static void saveUserId(String userId) {
        AppPreferences.setUserId(userId);
    }
}
