/*
 * Binds a list of AdviceBean items into rows whose layout depends on each item's type. The types
 * are a three-image article, two types drawn by AdviceItemViews into a shared placeholder, a
 * video, a live stream and a left-image advertisement. The constructor registers each type's
 * layout with BaseMultiItemQuickAdapter, which inflates rows by the item's type. convert then
 * fills the recycled holder for that type and finally makes the bottom view visible. Images load
 * through GlideImageUtil with a default drawable, and publish times become relative text through
 * TimeUtil2.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.ui.circle.view.AdviceItemViews;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.List;

public class AdviceDetailAdapter extends BaseMultiItemQuickAdapter<AdviceBean, BaseViewHolder> {

    /**
     * Context passed to every GlideImageUtil call and to AdviceItemViews; pixel sizes use the
     * library's own mContext instead.
     */
    private Context context;

    public AdviceDetailAdapter(Context context, List<AdviceBean> data) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.item_advice_threeimage_view);
        // Types 3 and 1 share this placeholder layout, and convert builds their content in code.
        addItemType(3, R.layout.item_advice_placeholder);
        addItemType(1, R.layout.item_advice_placeholder);
        addItemType(5, R.layout.item_advice_living_view);
        addItemType(4, R.layout.item_advice_video_view);
        addItemType(6, R.layout.item_advice_ad_view);

    }


    /**
     * 显示最后一条样式
     */
    private void showLastView(BaseViewHolder holder, AdviceBean item) {
        // Runs for every row after binding, whatever its position, so each row whose layout has
        // last_view shows it.
        setViewVisibility(holder,R.id.last_view, View.VISIBLE);
    }

    /**
     * Skips ids missing from the row's layout, because getView returns null when no view is found;
     * this lets one call serve all six layouts.
     */
    private void setViewVisibility(BaseViewHolder holder,int id, int visibility) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceBean item) {
        // The view type is the item's type, so each case works on the layout registered for that
        // number in the constructor.
        switch (helper.getItemViewType()) {
            case 2:
                // With no photos, all three slots get the default image. Every slot is set
                // explicitly because the holder may be recycled from an item whose images are
                // still showing.
                if (item.getPhotos() == null||item.getPhotos().size() == 0) {
                    ((ImageView) helper.getView(R.id.advice_item_image1)).setImageResource(R.drawable.bg_icon_default);
                    helper.setImageResource(R.id.advice_item_image2, R.drawable.bg_icon_default);
                    helper.setImageResource(R.id.advice_item_image3, R.drawable.bg_icon_default);
                    helper.setText(R.id.title, item.getTitle());
                    helper.setText(R.id.from_tx, item.getSource());
                    // Both the publish time and the current time pass through TimeUtil2.formatTime
                    // before getTimeDiffText compares them; the video and live rows build their
                    // time text the same way.
                    helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                } else if (item.getPhotos().size()>=3) {
                    // Three or more photos fill the slots from indices 0, 1 and 2, so a fourth or
                    // fifth photo is never shown. The last argument is 4 dp converted to pixels
                    // with the library's mContext.
                    GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(0).getUrl(),helper.getView(R.id.advice_item_image1),R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,4));
                    GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(1).getUrl(),helper.getView(R.id.advice_item_image2),R.drawable.bg_icon_default,DensityUtil.dpToPx(mContext,4));
                    GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(2).getUrl(),helper.getView(R.id.advice_item_image3),R.drawable.bg_icon_default,DensityUtil.dpToPx(mContext,4));
                    helper.setText(R.id.title, item.getTitle());
                    helper.setText(R.id.from_tx, item.getSource());
                    helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                } else {
                    // With one or two photos, slots fill from the left and the remaining slots show
                    // the default image.
                    if (item.getPhotos().size() == 2) {
                        // Two photos fill the first two slots, and the third gets the default
                        // image so no picture from a recycled item remains.
                        GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(0).getUrl(),helper.getView(R.id.advice_item_image1),R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,4));
                        GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(1).getUrl(),helper.getView(R.id.advice_item_image2),R.drawable.bg_icon_default,DensityUtil.dpToPx(mContext,4));
                        helper.setImageResource(R.id.advice_item_image3, R.drawable.bg_icon_default);
                        helper.setText(R.id.title, item.getTitle());
                        helper.setText(R.id.from_tx, item.getSource());
                        helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                    } else if (item.getPhotos().size() == 1) {
                        GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(0).getUrl(),helper.getView(R.id.advice_item_image1),R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,4));
                        helper.setImageResource(R.id.advice_item_image2, R.drawable.bg_icon_default);
                        helper.setImageResource(R.id.advice_item_image3, R.drawable.bg_icon_default);
                        helper.setText(R.id.title, item.getTitle());
                        helper.setText(R.id.from_tx, item.getSource());
                        helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                    }
                }
                break;
            case 1:
            case 3:
                RelativeLayout view = helper.getView(R.id.rl_root);
                // Clearing first is required because holders are recycled; without it, the new
                // item's views would be added on top of those built for an earlier item.
                view.removeAllViews();
                AdviceItemViews.createItemView(view, context, item, helper);
                break;
            case 6://左图右文广告
                // The ad shows only the first photo, or the default image when there is none. Its
                // second text line shows the promotion copy rather than a time.
                if (item.getPhotos() == null || item.getPhotos().size() == 0) {
                    helper.setImageResource(R.id.left_ad_image_iv, R.drawable.bg_icon_default);
                } else {
                    GlideImageUtil.loadUrlRoundedWithPlaceholder(context,item.getPhotos().get(0).getUrl(),helper.getView(R.id.left_ad_image_iv),R.drawable.bg_icon_default,DensityUtil.dpToPx(mContext,4));
                }
                helper.setText(R.id.ad_title, item.getTitle());
                helper.setText(R.id.time_tx, item.getPromotionCopy());
                break;
            case 4: //视频
                // Only an item with a video entity loads a cover; title and time are set either
                // way.
                if (item.getVodEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context,item.getVodEntity().getCover(),helper.getView(R.id.advice_image_iv),R.drawable.bg_icon_default);
                }
                helper.setText(R.id.advice_item_title, item.getTitle());
                helper.setText(R.id.advice_item_time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                break;
            case 5: //直播
                if (item.getActivityEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context,item.getActivityEntity().getIntroPic(),helper.getView(R.id.advice_image_iv),R.drawable.bg_icon_default);

                    // Status "1" changes the tag text, hides the watch count and shows the static
                    // horn icon.
                    if (item.getActivityEntity().getVideoStatus().equals("1")) {//预约
                        helper.setText(R.id.advice_item_tag_tx,R.string.live_orde);
                        helper.setVisible(R.id.advice_item_num_tv,false);
                        helper.setImageResource(R.id.advice_live_status_iv,R.mipmap.icon_horn);
                    } else if (item.getActivityEntity().getVideoStatus().equals("2")) {//直播中
                        helper.setText(R.id.advice_item_tag_tx,R.string.live_playing);
                        // The image must be set before it is read back, so that getDrawable
                        // returns the voice_anim drawable; the cast expects that resource to be an
                        // AnimationDrawable. start is needed because an AnimationDrawable does not
                        // play on its own.
                        helper.setImageResource(R.id.advice_live_status_iv,R.drawable.voice_anim);
                        helper.setVisible(R.id.advice_item_num_tv,true);
                        AnimationDrawable drawable=(AnimationDrawable) helper.<ImageView>getView(R.id.advice_live_status_iv).getDrawable();
                        if(drawable!=null){
                            drawable.start();
                        }
                        // An empty watch number shows a count of zero.
                        if (StringUtils.isEmpty(item.getActivityEntity().getWatchNumber())) {
                            helper.setText(R.id.advice_item_num_tv,"0人在看");
                        } else {
                            // The string is parsed as an int, so text that is not a number or lies
                            // outside the int range throws NumberFormatException.
                            long count = Integer.parseInt(item.getActivityEntity().getWatchNumber());
                            // Counts below 10000 show the original string unchanged, e.g. "9876"
                            // becomes "9876人在看".
                            if (count < 10000) {
                                helper.setText(R.id.advice_item_num_tv,item.getActivityEntity().getWatchNumber() + "人在看");
                            } else {
                                // Larger counts are shown in units of ten thousand with one
                                // decimal, e.g. 12345 gives 1.2345, formatted as "1.2万人在看".
                                // String.format uses the default locale, so the decimal separator
                                // can vary.
                                float number = count / 10000f;
                                double dnumber = (double) number;
                                AbsNimLog.i(BaseQuickAdapter.TAG, "dnumber:" + dnumber);
                                helper.setText(R.id.advice_item_num_tv,String.format("%.1f", dnumber) + "万人在看");
                            }
                        }
                    } else if (item.getActivityEntity().getVideoStatus().equals("3")) {//已结束
                        // Status "3" restores the horn icon and hides the count, replacing what a
                        // recycled live row may have set.
                        helper.setText(R.id.advice_item_tag_tx,R.string.live_end);
                        helper.setImageResource(R.id.advice_live_status_iv,R.mipmap.icon_horn);
                        helper.setVisible(R.id.advice_item_num_tv,false);
                    }
                }
                // Title and time are set even when the activity entity is missing.
                helper.setText(R.id.advice_item_title, item.getTitle());
                helper.setText(R.id.advice_item_time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                break;
        }
        showLastView(helper, item);
    }


}
