package com.talbenex.app.application.im.adapter;

import android.view.View;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class PinnedItemHolder extends RecentContactViewHolder {
    PinnedItemHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }




    @Override
    protected String getContent(RecentContact recent) {
        return recent.getContent();
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        headImage.setImageResource(R.mipmap.icon_ding);
    }

    @Override
    protected void updateNewIndicator(RecentContact recent) {
        MsgStatusEnum status = recent.getMsgStatus();
        dotView.setVisibility(status == MsgStatusEnum.unread ? View.VISIBLE : View.GONE);
        unreadTip.setVisibility(View.GONE);
        unreadTip.setText(null);
    }


    @Override
    protected String getSubtitle(RecentContact recent) {
        return null;
    }

    @Override
    protected boolean isOfficialIconShown() {
        return true;
    }


    @Override
    protected int getNickReservedWidth() {
        return 130;
    }
}
