/*
 * Binds each ImageBean to a horizontal cell with a rounded image and its title. The image size is
 * set from the screen width in the 155:375 ratio on the first bind, then the one stored
 * LayoutParams object is reused for every row. Each cell except the last gets 10dp of right
 * padding as the gap between cells.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

/**
 * 品牌url图片adapter
 */
public class BrandShowAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    private String type;
    private LinearLayout.LayoutParams imageLayoutParams;

    public BrandShowAdapter(List<ImageBean> dataValue,String data) {
        super(R.layout.item_brand_show1, dataValue);
        type=data;
    }

    public BrandShowAdapter() {
        super(R.layout.item_brand_show1);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        //设置图片宽高
        if (imageLayoutParams == null) {
            // Scales a 155-wide design onto a 375-wide screen and keeps a 155:112 aspect. On a
            // 1080 px screen, 1080*155/375 = 446.4 gives 446, and 446*112/155 = 322.27 gives 322.
            int displayWidth=mContext.getResources().getDisplayMetrics().widthPixels;
            int imageWidth=(int)(displayWidth*155/375f);
            int imageHeight=(int)(imageWidth*112/155f);
            imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        }
        //设置圆角
        int cornerRadius = DensityUtil.dp2px(mContext, 8);
        ImageView imageView = helper.getView(R.id.iv);
        imageView.setLayoutParams(imageLayoutParams);
        // Padding is set in both branches because recycled views keep old padding; only the last
        // position has none on the right.
        if(helper.getLayoutPosition()!=getItemCount()-1)
        {
            helper.itemView.setPadding(0,0,DensityUtil.dp2px(mContext,10),0);
        }
        else
        {
            helper.itemView.setPadding(0,0,0,0);
        }
        GlideImageUtil.loadRoundedCorners(mContext, item.getImgUrl(), imageView, R.drawable.bg_icon_default, cornerRadius);
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
