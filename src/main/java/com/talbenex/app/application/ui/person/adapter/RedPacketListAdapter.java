/*
 * Binds red packet entries to list rows, filling one row of the layout given by id at construction
 * for each item in the list.
 */
package com.talbenex.app.application.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.RedPacketBean;

import java.util.List;

public class RedPacketListAdapter extends BaseQuickAdapter<RedPacketBean, BaseViewHolder> {


    public RedPacketListAdapter(int layoutResId, List<RedPacketBean> data) {
        super(layoutResId, data);
    }

    /**
     * The price is shown with a yuan sign in front, e.g. a price of 5 becomes "￥5"; the type and
     * description are copied unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, RedPacketBean item) {
        helper.setText(R.id.tv_prise_redpacket_item, "￥" + item.getRedPrice());
        helper.setText(R.id.tv_type_redpacket_item, item.getRedType());
        helper.setText(R.id.tv_des_redpacket_item, item.getRedDes());
    }
}
