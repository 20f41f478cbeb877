/*
 * Builds the row view for one advice entry inside a list cell, choosing a layout from the entry's
 * content type and first-stage type. createItemView is the single entry point. It dispatches to
 * one builder per layout; each builder inflates its layout into the given RelativeLayout and fills
 * in the title, source, relative publish time, images and keyword tags. setupKeywordTags and
 * setTextOf are shared helpers. formatFileSize turns byte counts into readable sizes for the file
 * layout and is also public. Every image load goes through GlideImageUtil with the same default
 * drawable as placeholder.
 */
package com.talbenex.app.application.ui.circle.view;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.widget.FlowLayout;
import com.talbenex.app.application.common.widget.TagAdapter;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.NumberUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing is cached between calls and every call
 * inflates fresh views into the parent it is given.
 */
public class AdviceItemViews {

    /**
     * Dispatches on two string codes. Content type "01" goes to the right-layout builder for
     * first-stage "09", the file builder for "11" and the left-image builder otherwise. Content
     * type "03" goes to the choiceness builder for "10" and the banner builder otherwise. Any
     * other content type, a null context or null data falls back to a new empty View.
     */
    public static View createItemView(RelativeLayout parentView,Context context,AdviceBean data,BaseViewHolder helper) {

        if (context == null||data == null) {
            return new View(context);
        }

        View item = null;

        // 图文
        if("01".equals(data.getContentType())){
             // 右侧图标类文选
            if("09".equals(data.getFirstStageType())){
                item = createRightLayoutItem(parentView,context, data, helper);
            }
            // 文件
            else if("11".equals(data.getFirstStageType())){
                item = createDownloadItem(parentView,context, data, helper);
            }
            // 默认使用左侧图标
            else {
                item = createLeftImageItem(parentView,context, data, helper);
            }
        }
        // banner列表
        else if("03".equals(data.getContentType())){
            if("10".equals(data.getFirstStageType())){
                item = createChoicenessItem(parentView,context, data, helper);
            }
            else {
                item = createBannerImageItem(parentView,context, data, helper);
            }
        }

        // The banner builder returns null after filling the cell, so this fallback is what
        // createItemView returns for that layout.
        if(item == null){
            return new View(context);
        }

        return item;
    }

    // 左侧图标
    private static View createLeftImageItem(RelativeLayout parentView,Context context,AdviceBean data,BaseViewHolder helper) {
            // With a non-null root, View.inflate attaches the layout to parentView and returns
            // parentView itself, so item and parentView refer to the same view tree.
            View item = View.inflate(context, R.layout.item_advice_leftimage_view, parentView);

            DensityUtil.dp2px(context,4);

            List<AdviceBean.PhotosBean> photos = data.getPhotos();

            if(photos == null || photos.size() <= 0){
                item.findViewById(R.id.three_img_ll).setVisibility(View.GONE);
                item.findViewById(R.id.advice_info_ll).setVisibility(View.VISIBLE);
                ((ImageView)item.findViewById(R.id.left_image_iv)).setImageResource(R.drawable.bg_icon_default);
                helper.setText(R.id.title, data.getTitle());
                helper.setText(R.id.from_tx, data.getSource());
                // The relative time comes from the publish time and the current clock, both turned
                // into date strings first; every branch and the banner layout use the same pair.
                helper.setText(R.id.time_tx, TimeUtil2.getTimeSpanText(TimeUtil2.toDateString(data.getPublishTime()), TimeUtil2.toDateString(System.currentTimeMillis())));
            }else if(photos.size() == 3){
                item.findViewById(R.id.three_img_ll).setVisibility(View.VISIBLE);
                item.findViewById(R.id.advice_info_ll).setVisibility(View.GONE);

                GlideImageUtil.loadUrlRounded(context, photos.get(0).getUrl(),
                        (ImageView) item.findViewById(R.id.advice_item_image1), R.drawable.bg_icon_default);

                GlideImageUtil.loadUrlRounded(context, photos.get(1).getUrl(),
                        (ImageView) item.findViewById(R.id.advice_item_image2), R.drawable.bg_icon_default);

                GlideImageUtil.loadUrlRounded(context, photos.get(2).getUrl(),
                        (ImageView) item.findViewById(R.id.advice_item_image3), R.drawable.bg_icon_default);

                setTextOf(item, R.id.title2, data.getTitle());
                setTextOf(item, R.id.from_tx2, data.getSource());
                setTextOf(item, R.id.time_tx2, TimeUtil2.getTimeSpanText(TimeUtil2.toDateString(data.getPublishTime()), TimeUtil2.toDateString(System.currentTimeMillis())));
            }else{
                item.findViewById(R.id.three_img_ll).setVisibility(View.GONE);
                item.findViewById(R.id.advice_info_ll).setVisibility(View.VISIBLE);

                if (data.getPhotos() != null) {
                    GlideImageUtil.loadUrlRounded(context, photos.get(0).getUrl(),
                            (ImageView) item.findViewById(R.id.left_image_iv), R.drawable.bg_icon_default);
                }

                setTextOf(item, R.id.title, data.getTitle());
                setTextOf(item, R.id.from_tx, data.getSource());
                setTextOf(item, R.id.time_tx, TimeUtil2.getTimeSpanText(TimeUtil2.toDateString(data.getPublishTime()), TimeUtil2.toDateString(System.currentTimeMillis())));
            }
            return item;
    }

    // 精选
    private static View createChoicenessItem(RelativeLayout parentView, Context context, AdviceBean data, BaseViewHolder helper){
        View item = View.inflate(context, R.layout.item_circle_choiceness, parentView);
        setTextOf(item,R.id.tv_title, data.getTitle());
        // Looked up through parentView rather than item; since inflate with a root returns
        // parentView, both searches cover the same tree.
        TextView subView = parentView.findViewById(R.id.tv_subtitle);
        // 无数据时隐藏
        if (TextUtils.isEmpty(data.getSubtitle())) {
            subView.setVisibility(View.GONE);
        } else {
            subView.setText(data.getSubtitle());
            subView.setVisibility(View.VISIBLE);
        }
        ImageView imageIv = item.findViewById(R.id.iv);

        // 修改图片高度, 为宽度的0.388
        View parentView2 = helper.itemView;
        // item全部宽度-左边距-右边距
        int itemWidth =  ScreenUtils.getScreenWidth() - parentView2.getPaddingLeft() - parentView2.getPaddingRight();
        int imgHeight = (int)(itemWidth * 0.388);
        ViewGroup.LayoutParams  lp = imageIv.getLayoutParams();
        // When the image has no layout params, the height from the layout file is left unchanged.
        if(lp != null){
            lp.height = imgHeight;
            imageIv.setLayoutParams(lp);
        }

        // imgUrl stays null when there are no photos or the first entry is null, and is passed as
        // null to the loader together with the default drawable.
        String imgUrl = null;
        List<AdviceBean.PhotosBean> list = data.getPhotos();
        if (list != null && list.size() > 0) {
            AdviceBean.PhotosBean bean = list.get(0);
            if(bean != null)
                imgUrl = bean.getUrl();
        }
        // The corner radius is 4 dp, converted to pixels for this context.
        GlideImageUtil.loadRoundedCorners(context, imgUrl, imageIv,R.drawable.bg_icon_default, DensityUtil.dp2px(context, 4));

        //流式布局
        TagFlowLayout tagFlowLayout = (TagFlowLayout) item.findViewById(R.id.tag_flow);
        // The tags are hidden when the list is null or empty, but setupKeywordTags still runs, so
        // the flow layout gets an adapter over an empty list.
        int visible = (data.getKeyWords() == null || data.getKeyWords().size() == 0) ? View.GONE : View.VISIBLE;
        tagFlowLayout.setVisibility(visible);
        setupKeywordTags(context,data.getKeyWords(), tagFlowLayout);

        return item;
    }

    // 右侧图标（图强类文选）
    private static View createRightLayoutItem(RelativeLayout parentView,Context context,AdviceBean data,BaseViewHolder helper) {
        View item = View.inflate(context, R.layout.item_right_layout, parentView);
        item.setBackgroundResource(R.color.color_white_ffffffff);

        setTextOf(item,R.id.tv_righttitle,data.getTitle());
        TextView tipView = item.findViewById(R.id.tv_sub_righttitle);
        tipView.setText(data.getSubtitle());
        tipView.setVisibility( TextUtils.isEmpty(data.getSubtitle()) ? View.GONE : View.VISIBLE);

        //流式布局
        TagFlowLayout tagFlowLayout = item.findViewById(R.id.tag_flow);
        // Clickable is turned off only in this layout; the other builders leave the tag layout's
        // clickable state as inflated.
        tagFlowLayout.setClickable(false);
        int visible = (data.getKeyWords() == null || data.getKeyWords().size() <= 0) ? View.GONE : View.VISIBLE;
        tagFlowLayout.setVisibility(visible);
        setupKeywordTags(context,data.getKeyWords(),tagFlowLayout);
        return item;
    }

    /**
    *  文件类item
     **/
    private static View createDownloadItem(RelativeLayout parentView,Context context,AdviceBean data,BaseViewHolder helper) {
        View view = View.inflate(context, R.layout.item_down_list, parentView);

        // 根据文件类型， 设置不同icon
        if(!TextUtils.isEmpty(data.getFileType())){
            int fileIconId = R.drawable.bg_icon_default;
            switch (data.getFileType()){
                case "doc":
                case "docx":
                case "word":
                    fileIconId = R.drawable.word;
                    break;
                case "pdf":
                    fileIconId = R.drawable.pdf;
                    break;
                case "ppt":
                case "pptx":
                    fileIconId = R.drawable.ppt;
                    break;
                case "xls":
                case "xlsx":
                case "excel":
                    fileIconId = R.drawable.excel;
                    break;
                default:
                    break;
            }
            ((ImageView)view.findViewById(R.id.iv_file_type)).setImageResource(fileIconId);
        }

        ((TextView)view.findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView)view.findViewById(R.id.tv_des)).setText(data.getSubtitle());
        ((TextView)view.findViewById(R.id.tv_down_size)).setText(formatFileSize(data.getFileSize()));
        //流式布局
        TagFlowLayout tagFlowLayout = (TagFlowLayout)view.findViewById(R.id.tag_flow);
        setupKeywordTags(context,data.getKeyWords(), tagFlowLayout);
        return view;
    }


    /**
     * Fills the title, a column tag hidden when its name is empty, the source and the relative
     * time in the inflated view. The cover image is looked up through helper, in the holder's own
     * views.
     */
    private  static View createBannerImageItem(RelativeLayout parentView,Context context,AdviceBean data,BaseViewHolder helper ) {
        View item = View.inflate(context, R.layout.item_advice_bannerimage_view, parentView);
        setTextOf(item,R.id.advice_item_title, data.getTitle());
        TextView tagTx = (TextView) item.findViewById(R.id.advice_item_tag_tx);
        if (!StringUtils.isEmpty(data.getColumnTagName())) {
            tagTx.setVisibility(View.VISIBLE);
            tagTx.setText(data.getColumnTagName());
        } else {
            tagTx.setVisibility(View.GONE);
        }
        setTextOf(item, R.id.advice_item_from_tx, data.getSource());
        setTextOf(item, R.id.advice_item_time_tx, TimeUtil2.getTimeSpanText(TimeUtil2.toDateString(data.getPublishTime()),
                TimeUtil2.toDateString(System.currentTimeMillis())));

        String imgUrl = null;
        List<AdviceBean.PhotosBean> list = data.getPhotos();
        if (list != null && list.size() > 0) {
            AdviceBean.PhotosBean bean = list.get(0);
            if(bean != null)
                imgUrl = bean.getUrl();
        }
        // An empty or missing URL sets the default drawable directly instead of calling the
        // loader.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideImageUtil.loadUrlWithPlaceholder(context, imgUrl, helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);
        } else {
            ((ImageView) helper.getView(R.id.advice_image_iv)).setImageResource(R.drawable.bg_icon_default);
        }

        return null;
    }

    /**
     * 转换文件大小
     * @param fileS 以字节为单位
     */
    public static final String formatFileSize(long fileS){
        long gould = fileS / (1024*1024*1024);
        if(gould >= 1){
            return NumberUtils.formatDecimal((float)fileS/(1024*1024*1024)) + " GB";
        }

        long mould = fileS / (1024*1024);
        if(mould >= 1){
            return NumberUtils.formatDecimal((float)fileS / (1024*1024)) + " MB";
        }

        long kould = fileS / 1024;
        if(kould >= 1){
            return NumberUtils.formatDecimal(((float)fileS / 1024)) + " KB";
        }

        return fileS + " B";
    }

    /**
     * The id must exist in parent and be a TextView; otherwise the cast or the setText call
     * throws.
     */
    private static void setTextOf(View parent, int id, CharSequence value) {
        ((TextView) parent.findViewById(id)).setText(value);
    }

    /**
     * 配置该条记录上的关键字, 最多显示3个
     * @param keyWords  标签名称数据
     */
    private static void setupKeywordTags(final Context context, List<AdviceBean.KeyWordsBean> keyWords, TagFlowLayout tagFlowLayout) {

        //关键字 Hashtags
        if (keyWords == null) {
            keyWords = new ArrayList<>();
        }

        while (keyWords.size() > 3) {
            keyWords.remove(keyWords.size() - 1);
        }

        tagFlowLayout.setSingleLins(true);

        final List<AdviceBean.KeyWordsBean> tags = keyWords;

        // Sizes are converted from dp once per call and captured by the adapter: 6 dp side
        // padding, 2 dp for top and bottom padding and for the right margin, and a 2 dp corner
        // radius. Text size 12 is in sp, the default unit of TextView.setTextSize.
        final int TextPadingsize = DensityUtil.dip2px(context, 6);
        final int MarginSize = DensityUtil.dip2px(context, 2);
        final int TextSize = 12;
        final int cornorsize = DensityUtil.dip2px(context, 2);

        final int bgColor = Color.parseColor("#FFEBF0F2");
        final int textColor = Color.parseColor("#FF5F697D");

        tagFlowLayout.setAdapter(new TagAdapter<AdviceBean.KeyWordsBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, AdviceBean.KeyWordsBean tag) {

                TextView tv = new TextView(context);
                tv.setText(tag.getName());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(cornorsize);
                gradientDrawable.setColor(bgColor);
                tv.setBackground(gradientDrawable);
                tv.setTextColor(textColor);
                tv.setTextSize(TextSize);
                tv.setPadding(TextPadingsize, MarginSize, TextPadingsize, MarginSize);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, MarginSize, 0);
                tv.setLayoutParams(layoutParams);
                return tv;
            }

        });
    }
}
