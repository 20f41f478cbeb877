/*
 * Binds a mixed list of collected items, choosing a row layout from the item's view type:
 * three-image articles, article rows built by AdviceItemViews, live events, videos and
 * video-on-demand entries. The constructor registers one layout per type. convert fills that
 * layout from the item's information or vod object and then sets the footer spacer views by list
 * position. Relative times are computed at bind time against the current clock, so they are only
 * refreshed when a row is rebound.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CollectionBean;
import com.talbenex.app.application.ui.circle.view.AdviceItemViews;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.List;

public class CollectionMutiAdapter extends BaseMultiItemQuickAdapter<CollectionBean, BaseViewHolder> {
    private Context context;

    /**
     * Types 1 and 3 share the placeholder layout, whose content is built in code during convert.
     * Every other type has its own layout.
     */
    public CollectionMutiAdapter(Context context, List<CollectionBean> data) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.item_advice_threeimage_view);
        addItemType(3, R.layout.item_advice_placeholder);
        addItemType(1, R.layout.item_advice_placeholder);
        addItemType(5, R.layout.item_advice_living_view);
        addItemType(4, R.layout.item_advice_video_view);
        addItemType(CollectionBean.VIDEO_VOD_TYPE, R.layout.demand_conlection_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        // Branches on the holder's view type, which BaseMultiItemQuickAdapter obtains from the
        // item, so every type used must have been registered in the constructor.
        switch (helper.getItemViewType()) {

            case 2:
                // Texts and default images are set first, then 1, 2 or 3 photos are bound. Any other
                // count keeps the default images.
                helper.setText(R.id.title, item.getInformation().getTitle());
                helper.setText(R.id.from_tx, item.getInformation().getAuthor());
                // The publish time and the current time are both passed through parseTime before
                // formatRelativeTime compares them.
                helper.setText(R.id.time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getInformation().getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis())));
                // Recycled holders may still show photos from an earlier item, so all three slots
                // are reset to the default image before the new photos are loaded. Each photo is
                // loaded with 4 dp rounded corners.
                helper.setImageResource(R.id.advice_item_image1, R.drawable.bg_icon_default);
                helper.setImageResource(R.id.advice_item_image2, R.drawable.bg_icon_default);
                helper.setImageResource(R.id.advice_item_image3, R.drawable.bg_icon_default);
                if (item.getInformation().getPhotos().size() == 3) {
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(1).getUrl(), helper.getView(R.id.advice_item_image2), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(2).getUrl(), helper.getView(R.id.advice_item_image3), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    helper.setText(R.id.title, item.getInformation().getTitle());
                    helper.setText(R.id.from_tx, item.getInformation().getAuthor());
                    helper.setText(R.id.time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getInformation().getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis())));
                } else if (item.getInformation().getPhotos().size() == 2) {
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(1).getUrl(), helper.getView(R.id.advice_item_image2), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    helper.setText(R.id.title, item.getInformation().getTitle());
                    helper.setText(R.id.from_tx, item.getInformation().getAuthor());
                    helper.setText(R.id.time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getInformation().getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis())));
                } else if (item.getInformation().getPhotos().size() == 1) {
                    GlideImageUtil.loadRoundedCorners(context, item.getInformation().getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 4));
                    helper.setText(R.id.title, item.getInformation().getTitle());
                    helper.setText(R.id.from_tx, item.getInformation().getAuthor());
                    helper.setText(R.id.time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getInformation().getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis())));
                }
                break;
            // Types 1 and 3 clear rl_root before building the content, so a recycled holder does
            // not stack a new item view on top of the old one.
            case 1:
                ((RelativeLayout) helper.getView(R.id.rl_root)).removeAllViews();
                AdviceItemViews.createItemView(helper.getView(R.id.rl_root), context, item.getInformation(), helper);
                break;
            case 3:
                ((RelativeLayout) helper.getView(R.id.rl_root)).removeAllViews();
                AdviceItemViews.createItemView(helper.getView(R.id.rl_root), context, item.getInformation(), helper);
                break;
            case 5:
                // When there is no activity entity, the image, tag and viewer count are left as
                // they were, but the title below is still set.
                if (item.getInformation().getActivityEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context, item.getInformation().getActivityEntity().getIntroPic(), helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);

                    // Status 1 shows 预约, 2 shows 直播中 and 3 shows 结束. Any other value leaves the
                    // tag text unchanged.
                    if (item.getInformation().getActivityEntity().getVideoStatus().equals("1")) {
                        helper.setText(R.id.advice_item_tag_tx, "预约");
                    } else if (item.getInformation().getActivityEntity().getVideoStatus().equals("2")) {
                        helper.setText(R.id.advice_item_tag_tx, "直播中");
                    } else if (item.getInformation().getActivityEntity().getVideoStatus().equals("3")) {
                        helper.setText(R.id.advice_item_tag_tx, "结束");
                    }
                    // An empty watch count shows as 0 viewers.
                    if (StringUtils.isEmpty(item.getInformation().getActivityEntity().getWatchNumber())) {
                        helper.setText(R.id.advice_item_num_tv, "0人在看");
                    } else {
                        // The count string must parse as an int, or the bind throws
                        // NumberFormatException.
                        long number = Integer.parseInt(item.getInformation().getActivityEntity().getWatchNumber());
                        if (number < 10000) {
                            helper.setText(R.id.advice_item_num_tv, item.getInformation().getActivityEntity().getWatchNumber() + "人在看");
                        } else {
                            // Counts of 10000 or more are shown in units of 万. For example, 25000
                            // gives 2.5 and shows as "2.5万人在看", and 12345 shows as "1.2万人在看".
                            double dnumber = number / 10000f;
                            AbsNimLog.i(BaseQuickAdapter.TAG, "dnumber:" + dnumber);
                            // String.format uses the default locale, so the decimal separator
                            // follows the device settings.
                            helper.setText(R.id.advice_item_num_tv, String.format("%.1f", dnumber) + "万人在看");
                        }
                    }
                }
                helper.setText(R.id.advice_item_title, item.getInformation().getTitle());
                break;
            case 4:
                // A missing vod entity leaves the cover image unchanged, but the title and time
                // are still set.
                if (item.getInformation().getVodEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context, item.getInformation().getVodEntity().getCover(), helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);
                }
                helper.setText(R.id.advice_item_title, item.getInformation().getTitle());
                helper.setText(R.id.advice_item_time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getInformation().getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis())));
                break;
            case CollectionBean.VIDEO_VOD_TYPE:
                // The play area is sized to the full screen width at a 16:9 ratio.
                ImageView imageView = helper.getView(R.id.videoplayer);
                RelativeLayout relativeLayout = helper.getView(R.id.play_root_view);
                int width = ScreenUtils.getScreenWidth(mContext);
                // The cast requires play_root_view's parent to be a LinearLayout.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Rounds to the nearest pixel. A 1080 px width gives 1080 × 9 / 16 = 607.5, plus
                // 0.5 gives 608 px.
                linearParams.height = (int) (width * 9.0f / 16 + 0.5f);
                linearParams.width = width;
                relativeLayout.setLayoutParams(linearParams);
                helper.setText(R.id.demand_title, item.getVod().getTitle());
                GlideImageUtil.loadUrlWithPlaceholder(mContext, item.getVod().getCover(), imageView, R.drawable.bg_icon_default);
                // The bottom bar of the demand layout is always hidden in this list.
                helper.getView(R.id.list_demand_bottom_ll).setVisibility(View.GONE);
                break;
        }
        // Runs for every view type, after its content has been bound.
        updateLastViewVisibility(helper);
    }

    /**
     * Hides last_visible_view only on the row whose layout position is two less than the item
     * count, for example position 8 of 10, and shows it on every other row. last_view is always
     * hidden.
     */
    private void updateLastViewVisibility(BaseViewHolder helper) {
        if (helper.getLayoutPosition() == this.getItemCount() - 2) {
            setViewVisibility(helper, R.id.last_visible_view, View.GONE);
        } else {
            setViewVisibility(helper, R.id.last_visible_view, View.VISIBLE);
        }
        setViewVisibility(helper, R.id.last_view, View.GONE);
    }


    /**
     * Skips ids that the row's layout lacks, because getView then returns null and not every
     * registered layout has these views.
     */
    private void setViewVisibility(BaseViewHolder helper, int id, int visibility) {
        View view = helper.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
