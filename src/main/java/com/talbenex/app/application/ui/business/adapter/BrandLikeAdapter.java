/*
 * Binds each LikeBrandBean to a grid cell with a rounded brand image, the brand name and an
 * investment range. The image size is worked out once from the screen width and stored in
 * imageLayoutParams. Every later row reuses that same LayoutParams object, so each image in the
 * list gets the same square size.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.bean.LikeBrandBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

public class BrandLikeAdapter extends BaseQuickAdapter<LikeBrandBean, BaseViewHolder> {
    private LinearLayout.LayoutParams imageLayoutParams;

    public BrandLikeAdapter(List<LikeBrandBean> data) {
        // 父类的有参构造器
        super(R.layout.item_brand_like, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, LikeBrandBean item) {
        //设置图片宽高
        if (imageLayoutParams == null) {
            // Two cells share the screen width after a dp2px(40) margin. For example, a 1080 px
            // screen where dp2px(40) gives 120 yields (1080-120)/2 = 480, so each image is 480 by
            // 480.
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int imageWidth = (width - DensityUtil.dp2px(40)) / 2;
            int imageHeight = (imageWidth );
            imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        }
        ImageView imageView = helper.getView(R.id.id_index_gallery_item_image);
        imageView.setLayoutParams(imageLayoutParams);

        int corner = DensityUtil.dp2px(mContext,8);
        ImageBean imageBean = item.getImg();
        String imgUrl = null;
        // A missing ImageBean leaves the URL null, so the loader is given only the default
        // drawable to show.
        if(imageBean!=null)
        {
            imgUrl = imageBean.getImgUrl();
        }
        GlideImageUtil.loadRoundedCorners(mContext, imgUrl,  helper.getView(R.id.id_index_gallery_item_image), R.drawable.bg_icon_default, corner);
        helper.setText(R.id.sr_brand_name_text, item.getBrandName());

        // Joins the minimum and maximum with "~" and adds the 万 unit; for example, 5 and 10 read
        // as "5~10万".
        helper.setText(R.id.sr_brand_investment_joinfee, item.getJoinInvestMin()+"~"+item.getJoinInvestMax() + "万");

    }


}
