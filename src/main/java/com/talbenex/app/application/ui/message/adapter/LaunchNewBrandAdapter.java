/*
 * Shows a mixed list of time title rows and brand rows, choosing a layout from each item's type. A
 * title row is bound from a TimeContentItem and shows only its time. A brand row is bound from a
 * BrandItemBean and shows its name in bold, its main point, a fee line with the amount in red, and
 * a rounded image.
 */
package com.talbenex.app.application.ui.message.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandItemBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

public class LaunchNewBrandAdapter extends BaseMultiItemQuickAdapter<LaunchItem, BaseViewHolder> {
    private int imageRadius;

    public LaunchNewBrandAdapter(@Nullable List<LaunchItem> data) {
        super(data);
        addItemType(LaunchItem.TYPE_BRAND, R.layout.item_launch_new_brand_rv);
        addItemType(LaunchItem.TYPE_TITLE, R.layout.item_launch_new_brand_title);
        // The 3 dp image corner radius is converted to pixels once, not on every bind.
        imageRadius = DensityUtil.dp2pxNoContext(3);
    }

    @Override
    protected void convert(BaseViewHolder helper, LaunchItem item) {
        if (item == null) {
            return;
        }
        // Each type must match its class: a TYPE_TITLE item that is not a TimeContentItem, or a
        // TYPE_BRAND item that is not a BrandItemBean, throws ClassCastException, and any other
        // type is left unbound.
        switch (item.getItemType()) {
            case LaunchItem.TYPE_TITLE:
                bindTitleItem(helper, (TimeContentItem) item);
                break;
            case LaunchItem.TYPE_BRAND:
                bindBrandItem(helper, (BrandItemBean) item);
                break;
        }
    }

    private void bindBrandItem(BaseViewHolder helper, BrandItemBean t) {
        SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv_name));
        helper.setText(R.id.tv_name, t.getBrandName());
        // A null main point becomes an empty string, so the label shows alone and never the text
        // "null".
        helper.setText(R.id.tv_mainpoint, String.format("核心特色：%1$s", StringUtils.nullToEmpty(t.getMainPoint())));
        String franchiseFee = t.getFranchiseFee();
        // With no fee, only the label is shown, so no colored span is needed.
        if (StringUtils.isEmpty(franchiseFee)) {
            helper.setText(R.id.tv_fee, "加盟费用：");
        } else {
            String fee = String.format("加盟费用：%1$s万", franchiseFee);
            // The span starts after the five-character label; for fee "12" the text "加盟费用：12万" has
            // length 8, so characters 5 to 8, "12万", are colored.
            helper.setText(R.id.tv_fee, SpannableStringUtils.createColorSpan(fee, 5, fee.length(), mContext.getResources().getColor(R.color.color_D53D3E)));
        }
        GlideImageUtil.loadRoundedCorners(mContext, t.getImgUrl(), helper.getView(R.id.iv), R.drawable.bg_icon_default, imageRadius);
    }

    private void bindTitleItem(BaseViewHolder helper, TimeContentItem item) {
        helper.setText(R.id.tv_time, item.getTime());
    }
}
