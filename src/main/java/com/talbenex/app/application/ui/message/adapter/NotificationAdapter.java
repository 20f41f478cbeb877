/*
 * Fills notification rows with the send time and the message details of each NotificationBean.
 */
package com.talbenex.app.application.ui.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.NotificationBean;

public class NotificationAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {

    public NotificationAdapter() {
        // Starts with no initial data list.
        super(R.layout.item_notificaton, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean item) {
        //通知消息
        helper.setText(R.id.tx_notification_time, item.getSendTime());
        // Neither field is checked here, so a null item would throw when bound.
        helper.setText(R.id.tx_notofication_info, item.getMsgDetails());
    }
}
