// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final String appKey;
    private final int authType;

    public LoginInfo(String account, String token) {
        this(account, token, 0, null);
    }

    public LoginInfo(String account, String token, int authType, String appKey) {
        this.account = account;
        this.token = token;
        this.authType = authType;
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAuthType() {
        return authType;
    }

    public boolean valid() {
        return account != null && !account.isEmpty() && token != null && !token.isEmpty();
    }
}
