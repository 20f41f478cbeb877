package com.talbenex.app.application.im.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class KdRecentContactAdapter
        extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {

    private RecentContactsCallback callback;

    public KdRecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        addItemType(1, R.layout.kd_nim_recent_contact_list_item, ConsultantItemHolder.class);
        addItemType(2, R.layout.kd_nim_recent_contact_list_item, NoticeViewHolder.class);
        addItemType(3, R.layout.kd_nim_recent_contact_list_item, PinnedItemHolder.class);
        addItemType(4, R.layout.kd_nim_recent_contact_list_item, BrandItemHolder.class);
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String getItemKey(RecentContact item) {
        return item.getSessionType().getValue() + "_" + item.getContactId();
    }

    @Override
    protected int getViewType(RecentContact item) {
        if (item.getSessionType() == SessionTypeEnum.None) {
            if (item instanceof NotificationRecentContact) {
                return RecentItemType.TYPE_SERVICE;
            } else if (item instanceof BrandRecentContact) {
                return RecentItemType.TYPE_PINNED;
            } else {
                return RecentItemType.TYPE_BRAND;
            }
        } else {
            return RecentItemType.TYPE_CONSULTANT;
        }
    }
}
