/*
 * Shows chat entries in a list from a single row layout, one ChatBean per row. Each row gets the
 * seller's avatar with rounded corners, the seller's name, the message content and a formatted
 * talk time, while the arrow and unread dot are hidden.
 */
package com.talbenex.app.application.ui.message.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ChatBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ChatBean,BaseViewHolder> {
    private Context context;
    public ChatListAdapter(Context context, List<ChatBean> data) {
        super(R.layout.item_chat_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        // Null items are skipped and leave the recycled row with whatever it last showed.
        if(item ==null) {
            return;
        }
        //聊天消息
        GlideImageUtil.loadRoundedCorners(mContext, item.getSellerPhoto(), helper.getView(R.id.noti_img_head),R.mipmap.icon_defaultavatar, DensityUtil.dp2px(mContext, 25));
        helper.setText(R.id.noti_tv_nickname, item.getSeller());
        helper.setText(R.id.noti_tv_message, item.getContent());
        helper.setText(R.id.noti_tv_date_time, TimeUtil2.formatChatTime(item.getTalkTime()));
        // Hidden on every bind so a recycled row never shows the arrow or the unread dot.
        helper.setVisible(R.id.arrow_iv, false);
        helper.setVisible(R.id.read_status_dot_view, false);
    }
}
