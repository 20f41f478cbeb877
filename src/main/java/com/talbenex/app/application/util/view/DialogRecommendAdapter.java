/*
 * Binds each recommended brand to item_dialog_recommend, showing its name, its image loaded
 * through GlideImageUtil, and a tick image for selection.
 */
package com.talbenex.app.application.util.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

/**
 * "立即获取底价"弹窗里的推荐品牌列表：品牌图、品牌名和勾选框，isSelect()==1 为选中。
 */
public class DialogRecommendAdapter extends BaseQuickAdapter<ImBrandDynamicBean, BaseViewHolder> {

    public DialogRecommendAdapter() {
        // Null initial data means the adapter starts with no rows.
        super(R.layout.item_dialog_recommend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImBrandDynamicBean item) {
        helper.setText(R.id.dc_brand_name, item.getBrandName());
        GlideImageUtil.loadUrlFromContext(mContext, item.getImg(), helper.getView(R.id.dc_brand_img));
        ImageView selectImage = helper.getView(R.id.dc_select_image);
        // Only a value of exactly 1 shows the selected mark; 0 or any other number shows the plain
        // one.
        selectImage.setImageResource(item.isSelect() == 1 ? R.mipmap.login_privacy_selector : R.mipmap.login_privacy);
    }
}
