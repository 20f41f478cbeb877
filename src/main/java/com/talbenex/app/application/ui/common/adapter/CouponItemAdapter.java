/*
 * Binds each coupon's name and description into a row. For expired coupons it also shows the
 * expired label and draws the whole row at half opacity.
 */
package com.talbenex.app.application.ui.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CouponBean;

/**
 * 优惠券列表项：名称、说明；已过期的券显示"已过期"并置灰。
 */
public class CouponItemAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_coupon_name, item.getCouponName());
        helper.setText(R.id.tv_coupon_des, item.getCouponDes());
        // setGone 的参数为可见性：true 显示
        helper.setGone(R.id.tv_coupon_out_data, item.getCouponIsOutData());
        // Alpha is set in both cases because a recycled row keeps the alpha of the coupon it
        // showed before.
        helper.itemView.setAlpha(item.getCouponIsOutData() ? 0.5f : 1f);
    }
}
