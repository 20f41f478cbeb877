/*
 * Shows each banner as an image loaded from its icon URL through Glide, with the row's title view
 * hidden.
 */
package com.talbenex.app.application.ui.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

public class DownPageHeadAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {


    /**
     * Starts with no data.
     */
    public DownPageHeadAdapter( ) {
        super(R.layout.item_down_page_head, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        helper.setVisible(R.id.tv_title, false);
        GlideImageUtil.loadUrlFromContext(mContext, item.getIconHref(), helper.getView(R.id.iv_img));
    }
}
