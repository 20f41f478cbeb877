// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
