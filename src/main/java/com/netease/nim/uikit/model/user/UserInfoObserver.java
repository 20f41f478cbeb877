package com.netease.nim.uikit.model.user;

import java.util.List;

/**
 * 用户资料变动监听
 */
public interface UserInfoObserver {
    /**
     * 用户变动回调
     *
     * @param accounts 有变动的用户列表
     */
    void onUserInfoChanged(List<String> accounts);
}
