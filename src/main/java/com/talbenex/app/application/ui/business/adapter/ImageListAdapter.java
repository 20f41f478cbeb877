/*
 * Shows a list of ImageBean pictures. Each image view's height is set from the screen width before
 * Glide loads the URL with 4 dp rounded corners, so every cell has the same height whatever the
 * picture.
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
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    private Context context;
    public ImageListAdapter(Context context, int layoutResId, List<ImageBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        // A null item leaves the recycled view as it was.
        if(item==null)return;
        final ImageView img=helper.getView(R.id.iv);
        //  图片高度=(屏幕宽度*0.5-宽度减去（左边距+右边距）)*图片高度/图片宽度
        ViewGroup.LayoutParams layoutParams=img.getLayoutParams();
        // Falls back to match-parent width and wrap-content height when the view has no params
        // yet, so the height below can still be set.
        if(layoutParams==null)layoutParams=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float padding=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18,displayMetrics);
        // On a 1080 px wide screen at density 3, the padding is 54 px and the height is (540 - 54)
        // * 94 / 159 = 287 px after truncation.
        layoutParams.height= (int) ((displayMetrics.widthPixels*0.5-padding)*94/159);
        img.setLayoutParams(layoutParams);
        GlideImageUtil.loadRoundedCorners(mContext,item.getImgUrl(), img,R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,4));
    }

}
