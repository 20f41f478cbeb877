/*
 * Binds SeriesVodBean items into recommendation rows, showing the title and the cover of the
 * item's vod entity with rounded corners.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.SeriesVodBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

public class RecommendAdapter extends BaseQuickAdapter<SeriesVodBean, BaseViewHolder> {

  public RecommendAdapter() {
    super(R.layout.recomend_demand_item, null);

  }



  @Override
  protected void convert(final BaseViewHolder helper, final SeriesVodBean item) {

    helper.setText(R.id.recomend_demand_name_tx, item.getTitle());

    // getVodEntity must not be null, since the cover is read from it directly.
    GlideImageUtil.loadRoundedCorners(mContext, item.getVodEntity().getCover(),
        helper.getView(R.id.recomend_demand_iv), R.drawable.bg_icon_default, 8);

  }

}
