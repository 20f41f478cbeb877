/*
 * Supplies pages to a BannerViewPager. Each page inflates one fixed layout and loads the banner's
 * iconHref URL into its image, passing a default drawable as the placeholder.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 首页轮播Banner
 * Every page shows the banner's iconHref image; corners and clicks are set on the BannerViewPager.
 */
public class HomeBannerAdapter extends BaseBannerAdapter<BannerBean> {
    /**
     * The context handed to the image loader for every page.
     */
    private Context context;

    public HomeBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerBean> holder, BannerBean data, int position, int pageSize) {
        ImageView bannerImage = holder.findViewById(R.id.banner_image);
        GlideImageUtil.loadUrlWithPlaceholder(context, data.getIconHref(), bannerImage, R.drawable.bg_icon_default);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is used for every view type.
        return R.layout.item_home_banner_mode;
    }
}
