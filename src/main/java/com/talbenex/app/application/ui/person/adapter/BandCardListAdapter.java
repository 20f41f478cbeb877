/*
 * Binds wallet bank cards to list rows: the base adapter inflates the layout id given to the
 * constructor for each row and calls convert with that row's card.
 */
package com.talbenex.app.application.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.WalletBean;

import java.util.List;

public class BandCardListAdapter extends BaseQuickAdapter<WalletBean.CardBean, BaseViewHolder> {

    public BandCardListAdapter(int layoutResId, List<WalletBean.CardBean> data) {
        super(layoutResId, data);
    }

    /**
     * Copies the card name, type and number unchanged into the row's three text views.
     */
    @Override
    protected void convert(BaseViewHolder helper, WalletBean.CardBean item) {
        helper.setText(R.id.tv_item_wal_band_name, item.getCardName());
        helper.setText(R.id.tv_item_wal_band_type, item.getCardType());
        helper.setText(R.id.tv_item_wal_band_card_num, item.getCardNo());
    }
}
