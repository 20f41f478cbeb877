/*
 * Binds VrListBean.ListBean items into rows whose layout the caller chooses. Each row gets the
 * title text and a cover image, or the default drawable when the cover is empty.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VrListBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

public class VrLookShopAdapter extends BaseQuickAdapter<VrListBean.ListBean, BaseViewHolder> {

    public VrLookShopAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VrListBean.ListBean item) {
        helper.setText(R.id.vr_title_tv, item.getTitle());
        // An empty cover skips GlideImageUtil and sets bg_icon_default on the image view directly.
        if (!StringUtils.isEmpty(item.getCover())) {
            // The last argument is 3.0 passed through DensityUtil.dpToPx with the row's context,
            // so the value scales with screen density.
            GlideImageUtil.loadUrlRoundedWithPlaceholder(mContext, item.getCover(),
                    helper.getView(R.id.vr_img), R.drawable.bg_icon_default,
                    DensityUtil.dpToPx(mContext, 3.0F));
        } else {
            ((ImageView) helper.getView(R.id.vr_img)).setImageResource(R.drawable.bg_icon_default);
        }
    }
}
