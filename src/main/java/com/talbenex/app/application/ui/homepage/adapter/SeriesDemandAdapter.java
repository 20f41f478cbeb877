/*
 * Binds each SeriesVodBean into a series_demand_item row: the title text and the cover of the
 * bean's vod entity, loaded through GlideImageUtil with bg_icon_default and 8. The adapter starts
 * with no data.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.SeriesVodBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

public class SeriesDemandAdapter extends BaseQuickAdapter<SeriesVodBean, BaseViewHolder> {
    public SeriesDemandAdapter() {
        // The data list passed to the base adapter is null, so items must be supplied through the
        // base adapter afterwards.
        super(R.layout.series_demand_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeriesVodBean data) {
        holder.setText(R.id.series_demand_name_tx, data.getTitle());
        // getVodEntity must return non-null, or binding the row fails.
        GlideImageUtil.loadRoundedCorners(mContext, data.getVodEntity().getCover(),
                holder.getView(R.id.series_demand_iv), R.drawable.bg_icon_default, 8);
    }
}
