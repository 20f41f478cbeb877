package com.talbenex.app.application.im.adapter;

import android.view.View;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class BrandItemHolder extends RecentContactViewHolder {
    BrandItemHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getSubtitle(RecentContact recent) {
        String subTitle = null;
        if (recent.getSessionType() == SessionTypeEnum.None
                && recent instanceof AdviserRecentContact) {
            subTitle = "官方";
        }

        return subTitle;
    }


    @Override
    protected String getContent(RecentContact recent) {
        return recent.getContent();
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        officialIcon.setVisibility(View.GONE);
        if (recent.getSessionType() == SessionTypeEnum.None) {
            if (recent instanceof BrandHotSearchRecentContact) {
                headImage.setImageResource(R.drawable.im_brand_hot_img);
            } else if (recent instanceof HotNewsRecentContact) {
                headImage.setImageResource(R.drawable.im_hot_news);
            } else if (recent instanceof BrandDynamicRecentContact) {
                headImage.setImageResource(R.drawable.im_brand_dynamic);
            } else if (recent instanceof AdviserRecentContact) {
                headImage.setImageResource(R.mipmap.default_adviser);
            }
        }
    }

    @Override
    protected void updateNewIndicator(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.None) {
            if (recent instanceof AdviserRecentContact
                    || recent instanceof BrandDynamicRecentContact) {
                super.updateNewIndicator(recent);
            } else {
                MsgStatusEnum status = recent.getMsgStatus();
                dotView.setVisibility(status == MsgStatusEnum.unread ? View.VISIBLE : View.GONE);
                unreadTip.setVisibility(View.GONE);
                unreadTip.setText(null);
            }
        }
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
