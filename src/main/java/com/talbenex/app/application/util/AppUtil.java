/*
 * Two static pass-throughs, one for the app Context from AppUtils and one for the IM account
 * stored in AppPreferences. Nothing is cached here, so each call reads the current value.
 */
package com.talbenex.app.application.util;

import android.content.Context;

import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.i.account.AppPreferences;

/**
 * 直播聊天室用：应用 Context 和当前 IM 账号。
 */
public class AppUtil {

    private AppUtil() {
    }

    public static Context getContext() {
        return AppUtils.getContext();
    }

    /** 当前登录的云信 IM 账号 */
    public static String getAccount() {
        return AppPreferences.getImAccount();
    }
}
