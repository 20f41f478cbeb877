package com.talbenex.app.application.im.adapter;

import com.talbenex.app.application.util.SpannableStringUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class ConsultantItemHolder extends RecentContactViewHolder {
    ConsultantItemHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getSubtitle(RecentContact recent) {
        String subTitle = null;
        if (recent instanceof TelesaleRecentContact) {
            subTitle = "官方";
        }

        return subTitle;
    }


    String descOfMsg(RecentContact message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }

        String content = null;
        if (message.getMsgType() == MsgTypeEnum.tip) {
            if (getCallback() != null) {
                content = getCallback().getDigestOfTipMsg(message);
            }
            return content != null ? content : NimUIKitImpl.getRecentCustomization()
                    .getDefaultDigest(message);
        } else if (message.getAttachment() != null) {
            if (getCallback() != null) {
                content = getCallback().getDigestOfAttachment(message, message.getAttachment());
            }
            return content != null ? content : NimUIKitImpl.getRecentCustomization()
                    .getDefaultDigest(message);
        } else {
            if (message.getSessionType() == SessionTypeEnum.Ysf) {
                return message.getContent();
            }
            return "[未知]";
        }
    }

    @Override
    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    @Override
    protected String getOnlineStateContent(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider()
                    .getSimpleDisplay(recent.getContactId());
        }

        return super.getOnlineStateContent(recent);
    }

    @Override
    protected void updateNickLabel(String nick) {
        int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(getNickReservedWidth());
        if (maxWidth > 0) {
            nicknameView.setMaxWidth(maxWidth);
        }
        SpannableStringUtils.applyBoldAntiAlias(nicknameView);
        nicknameView.setText("加盟顾问");
    }
}
