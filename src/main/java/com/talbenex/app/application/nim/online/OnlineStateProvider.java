/*
 * Answers the UI kit's online-state queries with an empty string for every account, for both the
 * short and the detailed text.
 */
package com.talbenex.app.application.nim.online;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 会话列表与聊天标题里的在线状态文案。应用不订阅在线状态事件，所以不显示任何在线状态。
 */
public class OnlineStateProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return "";
    }

    @Override
    public String getDetailDisplay(String account) {
        return "";
    }
}
