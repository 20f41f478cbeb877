// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** User info from the SDK's UserService cache; async lookups fetch missing accounts. */
public class DefaultUserInfoProvider implements IUserInfoProvider<UserInfo> {

    private static UserService service() {
        return NIMClient.getService(UserService.class);
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return service().getUserInfo(account);
    }

    @Override
    public List<UserInfo> getUserInfo(List<String> accounts) {
        return new ArrayList<UserInfo>(service().getUserInfoList(accounts));
    }

    @Override
    public void getUserInfoAsync(String account, final SimpleCallback<UserInfo> callback) {
        service().fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (callback != null) {
                    callback.onResult(true, param == null || param.isEmpty() ? null : param.get(0), ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }

    @Override
    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<UserInfo>> callback) {
        service().fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (callback != null) {
                    callback.onResult(true, param == null ? new ArrayList<>() : new ArrayList<UserInfo>(param), ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }
}
