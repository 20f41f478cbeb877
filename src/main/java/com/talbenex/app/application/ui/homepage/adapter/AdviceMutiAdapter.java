/*
 * Binds AdviceBean items into rows whose layout follows each item's type, with its own
 * advertisement layout and a bottom-view rule that depends on a list type string. The constructor
 * registers six layouts, and convert fills the recycled holder for the item's type.
 * updateLastViewState then picks which of the two bottom views each row shows. With type "01", the
 * last row shows last_visible_view and every other row shows last_view. Any other type, including
 * null from the two-argument constructor, shows last_view on every row.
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
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.List;

public class AdviceMutiAdapter extends BaseMultiItemQuickAdapter<AdviceBean, BaseViewHolder> {

    private Context context;
    /**
     * Fixed at construction; only "01" changes how the bottom views are shown.
     */
    private String type;

    public AdviceMutiAdapter(Context context, List<AdviceBean> data) {
        // Passes a null type, which selects the default bottom-view handling.
        this(context, data, null);
    }

    public AdviceMutiAdapter(Context context, List<AdviceBean> data, String type) {
        super(data);
        this.context = context;
        this.type = type;

        addItemType(2, R.layout.item_advice_threeimage_view);
        // Types 3 and 1 share the placeholder layout and are filled in code.
        addItemType(3, R.layout.item_advice_placeholder);
        addItemType(1, R.layout.item_advice_placeholder);
        addItemType(5, R.layout.item_advice_living_view);
        addItemType(4, R.layout.item_advice_video_view);
        // Type 6 uses advertisement_view here, so its view ids differ from those of the detail
        // adapter's ad row.
        addItemType(6, R.layout.advertisement_view);

    }

    private void updateLastViewState(BaseViewHolder holder, AdviceBean item) {
        if (type != null && type.equals("01")) {
            // 列表最后一项显示底部视图并隐藏分隔线
            if (holder.getLayoutPosition() == getItemCount() - 1) {
                // Both branches set the same visibilities, so a one-item list is handled like the
                // last row of a longer list.
                if (getItemCount() != 1) {
                    setViewVisibility(holder, R.id.last_visible_view, View.VISIBLE);
                    setViewVisibility(holder, R.id.last_view, View.GONE);
                } else {
                    setViewVisibility(holder, R.id.last_visible_view, View.VISIBLE);
                    setViewVisibility(holder, R.id.last_view, View.GONE);
                }
            } else {
                // Both views are set on every bind because a recycled holder may still carry the
                // last row's state. For example, a holder that showed the final row and is reused
                // mid-list gets last_view back and last_visible_view hidden.
                setViewVisibility(holder, R.id.last_view, View.VISIBLE);
                setViewVisibility(holder, R.id.last_visible_view, View.GONE);
            }
        } else {
            // Without type "01" only last_view is touched, and last_visible_view keeps the
            // visibility its layout gives it.
            setViewVisibility(holder, R.id.last_view, View.VISIBLE);
        }
    }

    /**
     * Ids missing from a layout are skipped, so the same calls work across all six row layouts.
     */
    private void setViewVisibility(BaseViewHolder holder, int id, int visibility) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                // Three or more photos fill all three slots from indices 0 to 2; any further
                // photos are not shown.
                if (item.getPhotos().size() >= 3) {
                    // loadUrlRounded takes no corner size here, unlike the detail adapter, which
                    // passes 4 dp.
                    GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default);
                    GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(1).getUrl(), helper.getView(R.id.advice_item_image2), R.drawable.bg_icon_default);
                    GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(2).getUrl(), helper.getView(R.id.advice_item_image3), R.drawable.bg_icon_default);
                    helper.setText(R.id.title, item.getTitle());
                    helper.setText(R.id.from_tx, item.getSource());
                    helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                } else {
                    // With one or two photos, slots fill from the left and the others show the
                    // default image.
                    if (item.getPhotos().size() == 2) {
                        GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default);
                        GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(1).getUrl(), helper.getView(R.id.advice_item_image2), R.drawable.bg_icon_default);
                        // Unused slots get the default image explicitly so a recycled holder does
                        // not keep pictures from another item.
                        helper.setImageResource(R.id.advice_item_image3, R.drawable.bg_icon_default);
                        helper.setText(R.id.title, item.getTitle());
                        helper.setText(R.id.from_tx, item.getSource());
                        helper.setText(R.id.time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                    } else if (item.getPhotos().size() == 1) {
                        GlideImageUtil.loadUrlRounded(context, item.getPhotos().get(0).getUrl(), helper.getView(R.id.advice_item_image1), R.drawable.bg_icon_default);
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
                // Removes the views built for the previous item bound to this holder before
                // AdviceItemViews adds the new ones.
                view.removeAllViews();
                AdviceItemViews.createItemView(view, context, item, helper);
                break;
            case 4: //视频
                if (item.getVodEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context, item.getVodEntity().getCover(), helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);
                }
                helper.setText(R.id.advice_item_title, item.getTitle());
                helper.setText(R.id.advice_item_time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                break;

            case 6: //广告
                // The ad image comes from the first photo, and the lower text shows the promotion
                // copy.
                GlideImageUtil.loadUrlOrPlaceholder(context, item.getPhotos().get(0).getUrl(), helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);
                helper.setText(R.id.advertisement_item_title, item.getTitle());
                helper.setText(R.id.advertisement_tv, item.getPromotionCopy());
                break;

            case 5: //直播
                if (item.getActivityEntity() != null) {
                    GlideImageUtil.loadUrlOrPlaceholder(context, item.getActivityEntity().getIntroPic(), helper.getView(R.id.advice_image_iv), R.drawable.bg_icon_default);

                    // Status "1" hides the watch count and uses the static horn icon.
                    if (item.getActivityEntity().getVideoStatus().equals("1")) {//预约
                        helper.setText(R.id.advice_item_tag_tx, R.string.live_orde);
                        helper.setVisible(R.id.advice_item_num_tv, false);
                        helper.setImageResource(R.id.advice_live_status_iv, R.mipmap.icon_horn);
                    } else if (item.getActivityEntity().getVideoStatus().equals("2")) {//直播中
                        helper.setText(R.id.advice_item_tag_tx, R.string.live_playing);
                        // Setting the animated resource before reading it back lets getDrawable
                        // return it. start is required because an AnimationDrawable does not play
                        // by itself.
                        helper.setImageResource(R.id.advice_live_status_iv, R.drawable.voice_anim);
                        helper.setVisible(R.id.advice_item_num_tv, true);
                        AnimationDrawable drawable=(AnimationDrawable) ((ImageView)helper.getView(R.id.advice_live_status_iv)).getDrawable();
                        if(drawable!=null){
                            drawable.start();
                        }
                        if (StringUtils.isEmpty(item.getActivityEntity().getWatchNumber())) {
                            helper.setText(R.id.advice_item_num_tv, "0人在看");
                        } else {
                            // Parsed as an int, so a non-numeric string or one beyond the int
                            // range throws NumberFormatException.
                            long count = Integer.parseInt(item.getActivityEntity().getWatchNumber());
                            // Below 10000 the original text is shown, e.g. "350" gives "350人在看".
                            if (count < 10000) {
                                helper.setText(R.id.advice_item_num_tv, item.getActivityEntity().getWatchNumber() + "人在看");
                            } else {
                                // At 10000 or more the count is divided by 10000 and printed with
                                // one decimal in the default locale, e.g. 25600 gives 2.56, shown
                                // as "2.6万人在看".
                                float number = count / 10000f;
                                double dnumber = (double) number;
                                AbsNimLog.i(BaseQuickAdapter.TAG, "dnumber:" + dnumber);
                                helper.setText(R.id.advice_item_num_tv, String.format("%.1f", dnumber) + "万人在看");
                            }
                        }
                    } else if (item.getActivityEntity().getVideoStatus().equals("3")) {//已结束
                        // Status "3" hides the count and puts the horn icon back in place of the
                        // animation.
                        helper.setText(R.id.advice_item_tag_tx, R.string.live_end);
                        helper.setImageResource(R.id.advice_live_status_iv, R.mipmap.icon_horn);
                        helper.setVisible(R.id.advice_item_num_tv, false);
                    }
                }
                // Title and relative time are set whether or not the activity entity exists.
                helper.setText(R.id.advice_item_title, item.getTitle());
                helper.setText(R.id.advice_item_time_tx, TimeUtil2.getTimeDiffText(TimeUtil2.formatTime(item.getPublishTime()), TimeUtil2.formatTime(System.currentTimeMillis())));
                break;
        }
        // Runs after every type so the bottom views match this row's current position.
        updateLastViewState(helper, item);
    }

}
