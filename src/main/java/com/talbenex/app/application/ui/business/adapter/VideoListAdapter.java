/*
 * Binds video cover images in a list. Each image's height is set from half the screen width minus
 * margins at a fixed aspect ratio, then the cover is loaded with rounded corners.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

/**
 * 视频列表适配器
 */

public class VideoListAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    private Context context;

    public VideoListAdapter(Context context,List<VideoInfoBean> data) {
        super(R.layout.item_video_list_fragment, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        // The height is rewritten on every bind, so recycled views always get the size computed
        // for the current screen.
        ViewGroup.LayoutParams attributes = imageView.getLayoutParams();
        // A view without layout params gets new ones so its height can still be set.
        if (attributes == null){
            attributes = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        DisplayMetrics dm=context.getResources().getDisplayMetrics();

        float marginTotal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
        // Height is (half the screen width minus 18dp) × 94/159. For example, a 1080px screen at
        // density 3 gives (540 − 54) × 94/159 ≈ 287px.
        attributes.height = (int) ((dm.widthPixels * 0.5 - marginTotal)* (double) 94/(double) 159);
        imageView.setLayoutParams(attributes);
        // Loads with a 4dp corner radius and shows the default drawable until the cover arrives.
        GlideImageUtil.loadRoundedCorners(mContext, item.getCoverdUrl(), imageView,
                R.drawable.bg_icon_default, DensityUtil.radiusPx(mContext, 4));
    }
}
