/*
 * Binds each success case to a row with an 8dp-rounded cover image, a description, the city, the
 * founder's name and a head image with a 50dp radius. Whether the row's divider shows depends on
 * whether the row is last in the list.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandDetailsSuccessCaseBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @Description: 品牌详情点赞
 */
public class BrandPraiseAdapter extends BaseQuickAdapter<BrandDetailsSuccessCaseBean, BaseViewHolder> {
    public BrandPraiseAdapter(List<BrandDetailsSuccessCaseBean> data) {
        super(R.layout.item_brand_praise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandDetailsSuccessCaseBean item) {
        ImageView iData = helper.getView(R.id.iv);
        // Converts the radius from dp to pixels on each bind, so it follows the device's density.
        int cornerRadius2 = DensityUtil.dp2px(mContext, 8);
        GlideImageUtil.loadRoundedCorners(mContext, item.getCoverImgUrl(), iData, R.drawable.bg_icon_default, cornerRadius2);
        helper.setText(R.id.tv_entrepreneurs, item.getDesc());
        helper.setText(R.id.tv_entrepreneurs_location, item.getCity());// 成功案例城市
        helper.setText(R.id.tv_entrepreneurs_brand_name, item.getFounderName());// 品牌创始人
        RoundedImageView hData = helper.getView(R.id.iv_entrepreneurs_brand);
        int cornerRadius = DensityUtil.dp2px(mContext, 50);
        GlideImageUtil.loadRoundedCorners(mContext, item.getHeadUrl(), hData, R.drawable.bg_icon_default, cornerRadius);
        // setGone shows the divider when its flag is true and removes it otherwise. Only the row
        // at getItemCount()-1 passes false, so the last row has no divider and every other row has
        // one.
        helper.setGone(R.id.v,!(helper.getLayoutPosition() == getItemCount()-1));
    }
}
