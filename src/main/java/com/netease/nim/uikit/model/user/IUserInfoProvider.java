/*
 * Looks up user info of type T by account, for one account or many, either returning it directly
 * or delivering it later through a SimpleCallback.
 */
package com.netease.nim.uikit.model.user;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public interface IUserInfoProvider<T extends UserInfo> {
    T getUserInfo(String userAccount);

    List<T> getUserInfo(List<String> accounts);

    void getUserInfoAsync(String userAccount, SimpleCallback<T> callback);

    void getUserInfoAsync(List<String> accounts, SimpleCallback<List<T>> callback);
}
