package com.talbenex.app.application.im;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.i.account.AppPreferences;

/** A logged-in state for the chat tests: what the login code stores, and the IM logged in as the app does. */
public final class ImLogin {
    private ImLogin() {
    }

    /** Logs in user `id` (account id = user id = id, IM account "im" + id) and returns the IM account. */
    public static String as(String id) throws InterruptedException {
        String im = "im" + id;
        AppPreferences.setToken("token-" + id);
        AppPreferences.setAccountId(id);
        AppPreferences.setUserId(id);
        AppPreferences.setAccount("1380000" + id);
        AppPreferences.setImAccount(im);
        AppPreferences.setImToken("imtoken-" + id);
        AppPreferences.setLoginFlag(true);
        // a new user: the quick phrases have not been dismissed yet
        AppPreferences.setPhrasePanelDismissed(false);
        ImSession.setAccount(im);
        NimUIKit.login(new LoginInfo(im, "imtoken-" + id), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        AppDriver.settle();
        return im;
    }
}
