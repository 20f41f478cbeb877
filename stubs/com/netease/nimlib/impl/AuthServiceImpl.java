// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Any non-empty account/token pair logs in; logout clears the login state. */
public class AuthServiceImpl implements AuthService {
    private final ImCore core;

    AuthServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final FutureImpl<LoginInfo> f = new FutureImpl<>();
        if (info == null || !info.valid()) {
            f.fail(ResponseCode.RES_EPASSWORD);
            return f;
        }
        core.post(() -> {
            if (f.isAborted()) {
                return;
            }
            core.applyLogin(info, true);
            f.success(info);
        });
        return f;
    }

    @Override
    public void logout() {
        core.applyLogout();
    }

    @Override
    public boolean openLocalCache(String account) {
        return account != null && !account.isEmpty();
    }
}
