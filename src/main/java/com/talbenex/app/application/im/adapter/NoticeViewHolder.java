/*
 * Binds the notification row of the conversation list. It shows the app logo, no subtitle and the
 * official icon, and it shows an unread badge only when the entry is marked unread.
 */
package com.talbenex.app.application.im.adapter;

import android.view.View;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表"通知"行
 */
public class NoticeViewHolder extends RecentContactViewHolder {
    NoticeViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getSubtitle(RecentContact recent) {
        // A null subtitle makes the base refresh() hide the subtitle view.
        return null;
    }

    @Override
    protected String getContent(RecentContact recent) {
        return recent.getContent();
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        headImage.setImageResource(R.drawable.ic_logo);
    }

    @Override
    protected void updateNewIndicator(RecentContact recent) {
        int unreadNum = recent.getUnreadCount();
        // Unlike the base class, the badge needs both an unread status and a positive count. For
        // example, a read entry with a count of 3 shows no badge.
        boolean unread = recent.getMsgStatus() == MsgStatusEnum.unread;
        dotView.setVisibility(View.GONE);
        unreadTip.setVisibility(unread && unreadNum > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped as "99+", for example 150 becomes "99+".
        unreadTip.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
    }

    @Override
    protected boolean isOfficialIconShown() {
        return true;
    }

    @Override
    protected int getNickReservedWidth() {
        // Reserves 130 instead of the base class's 100.
        return 130;
    }
}
