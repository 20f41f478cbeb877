/*
 * Serves a list of ImageBeans as an endless carousel. getItemCount reports Integer.MAX_VALUE once
 * there are at least two images, and every adapter position is mapped back into the list by a
 * modulo. Each card shares one size derived from the screen width and one gradient drawable for
 * its bottom bar, and shows a type label, the image, a shortened title and a description. A click
 * reports the full list and the wrapped index to the OnItemClickListener2 set with
 * setItemClickListener.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌图片adapter
 */
public class BrandShowNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private String type;
    private ViewGroup.LayoutParams itemLayoutParams;
    private OnItemClickListener2 itemClickListener;
    private List<ImageBean> images;
    protected Context context;
    private GradientDrawable gd=null;
    public BrandShowNewAdapter(Context context,List<ImageBean> images, String data) {
        this.images = images;
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.context = context;
        this.type = data;
    }

    /**
     * Keeps at most 8 characters and adds "..." when the title is longer; "abcdefghij" becomes
     * "abcdefgh...". A title of exactly 8 characters, or null, is returned as it is.
     */
    private String textOverflow(String title) {
        if (title != null && title.length() > 8) {
            return title.substring(0, 8)+"...";
        } else {
            return title;
        }
    }

    public ImageBean getItem(int position) {
        return images.get(getRealPosition(position));
    }

    /**
     * Wraps an adapter position into the list; with 3 images, position 7 maps to 1. It relies on
     * getItemCount returning 0 for an empty list, so no bind reaches this modulo.
     */
    public int getRealPosition(int position) {
        return position % images.size();
    }

    /**
     * Swaps the whole backing list and redraws every row.
     */
    public void setImages(ArrayList images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (images == null) {
            return 0;
        }
        // With zero or one image the count is the real size, so a single image does not scroll.
        // Otherwise, MAX_VALUE lets the user scroll almost without end, while getRealPosition
        // reuses the same images.
        return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int pos) {
        final int position=pos;
        ImageBean item = getItem(position);

        //设置图片宽高
        if (itemLayoutParams == null) {
            // Scales a 294-wide design onto 375 and keeps a 284:179 aspect. On a 1080 px screen,
            // 1080*294/375 = 846.72 gives 846, and 846*179/284 = 533.22 gives 533.
            int displayWidth=context.getResources().getDisplayMetrics().widthPixels;
            int itemWidth=(int)(displayWidth*294/375f);
            int itemHeight=(int)(itemWidth*179/284f);
            itemLayoutParams=new ViewGroup.LayoutParams(itemWidth,itemHeight);
        }
        //设置圆角
        int cornerRadius = DensityUtil.dp2px(context, 5);
        // One GradientDrawable is built on the first bind and set as the background of every row's
        // bottom bar, so all cards share it. Its radius is taken from that first bind.
        if(gd==null)
        {
            gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[] {Color.parseColor("#5f6b99"),Color.parseColor("#8f8fbd")});
            gd.setShape(GradientDrawable.RECTANGLE);
            //渐变类型，共3种 LINEAR_GRADIENT（线性渐变），RADIAL_GRADIENT（径向渐变），SWEEP_GRADIENT（扫描线渐变）
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            float[] floats = new float[8];
            // The radii are four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. The first four values are 0 and the last four are the radius, so only
            // the bottom corners are rounded.
            floats[0]=0;floats[1]=0;floats[2]=0;float  f=cornerRadius;floats[3]=0;floats[4]=f;
            floats[5]=f;
            floats[6]=f;
            floats[7]=f;
            gd.setCornerRadii(floats);
        }
        helper.itemView.setLayoutParams(itemLayoutParams);
        helper.itemView.setPadding(0,0,DensityUtil.dp2px(context,10),0);
        helper.setText(R.id.tv_type,type);
        GlideImageUtil.loadRoundedCorners(context, item.getImgUrl(), helper.getView(R.id.iv), R.drawable.bg_icon_default, cornerRadius);
        LinearLayout root=helper.getView(R.id.ll_bottom);
        root.setBackground(gd);
        // Visibility is set in both branches because a recycled row may still hide or show the
        // title from a previous item.
        if(TextUtils.isEmpty(item.getTitle())){
            helper.setVisible(R.id.tv_title,false);
        }else{
            helper.setVisible(R.id.tv_title,true);
            helper.setText(R.id.tv_title, textOverflow(item.getTitle()));
        }
        helper.setText(R.id.tv_desc, item.getImgDesc());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Sends the wrapped index, not the adapter position, so the listener can index
                    // otherImages directly.
                    itemClickListener.onItemClick(v, images, getRealPosition(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutId = R.layout.item_brand_show;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new BaseViewHolder(v);
    }
    public interface OnItemClickListener2 {
        void onItemClick(View view, List<ImageBean> otherImages, int position);

    }
}
