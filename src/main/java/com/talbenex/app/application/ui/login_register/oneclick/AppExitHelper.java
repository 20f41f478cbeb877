/*
 * Signs the user out by logging out of the NIM UI kit, clearing the cached NIM user and IM
 * account, resetting the login sync observer and tearing down the drop manager.
 */
package com.talbenex.app.application.ui.login_register.oneclick;

import com.talbenex.app.application.cache.user.UserCacheManager;
import com.talbenex.app.application.im.ImSession;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.drop.DropManager;

/**
 * 退出登录助手
 */
public class AppExitHelper {

    public static void logout(){
        //退出云信
        NimUIKit.logout();
        //清楚nim帐号缓存
        UserCacheManager.clear();
        //清楚im登录信息
        ImSession.clearAccount();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
    }
}
