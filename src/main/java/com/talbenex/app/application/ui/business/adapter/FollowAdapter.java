/*
 * Binds a mixed feed of MultipleItem rows into a RecyclerView. The constructor registers each item
 * type constant to a layout, and convert switches on the holder's view type to fill that layout.
 * Brand rows of both kinds go to one BrandItemBinder built at construction. Empty placeholders,
 * labels, downloaded advice cards, entrepreneur cards, encyclopedia entries and "more" footers are
 * filled inline. Some rows depend on their layout position, so their look changes with where they
 * sit in the list.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.EntrepreneurTalkBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.ui.business.TipsItem;
import com.talbenex.app.application.ui.circle.view.AdviceItemViews;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

/**
 * 关注
 */
public class FollowAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Shared by every brand and hot-search row of this adapter, so any state it keeps applies to
     * all of them.
     */
    private BrandItemBinder brandBinder;

    public FollowAdapter(Context context, List<MultipleItem> data) {
        super(data);

        // A type constant must be registered here before convert can bind it. BRAND and
        // IM_BRAND_HOT_SEARCH_LAYOUT reuse the same brand layout and differ only in how convert
        // treats the hot-search label.
        addItemType(MultipleItem.BRAND, R.layout.item_brand_recycleview);

        addItemType(MultipleItem.IM_BRAND_HOT_SEARCH_LAYOUT, R.layout.item_brand_recycleview);

        addItemType(MultipleItem.ENTREPRENEURTALK, R.layout.entrepreneurs_say_coll_item);

        addItemType(MultipleItem.LABEL, R.layout.entrepreneurs_tv_item);

        addItemType(MultipleItem.DOWNLOADDATA, R.layout.item_advice_placeholder);

        addItemType(MultipleItem.EMPTY_LAYOUT, R.layout.item_guess_like_empty_layout);

        addItemType(MultipleItem.MORE_LAYOUT, R.layout.item_bottom_look_more);

        addItemType(MultipleItem.SEARCH_LAYOUT_BRAND_ENCYCLOPEDIAS, R.layout.item_brand_encyclopedias);

        brandBinder = BrandItemBinder.create();

    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleItem multipleItem) {
        // Dispatch is on the holder's view type, which the multi-item base adapter takes from the
        // item's type, so a type with no case here falls to default and is left unbound.
        switch (holder.getItemViewType()) {
            case MultipleItem.SEARCH_LAYOUT_BRAND_ENCYCLOPEDIAS:
                // The category text comes from the parent of the brand's category, and the year
                // gets a "年" suffix, so a business time of 2015 shows as "2015年".
                holder.setText(R.id.ibe_brand_name_text,multipleItem.getProjectBeanList().getBrandName());
                holder.setText(R.id.ibe_brand_category_text,multipleItem.getProjectBeanList().getCategoryVo().parent.name);
                holder.setText(R.id.ibe_brand_year_text,multipleItem.getProjectBeanList().getBusinessTime()+"年");
                GlideImageUtil.loadRoundedCorners(mContext,multipleItem.getProjectBeanList().getBrandLogo(),holder.getView(R.id.ibe_brand_logo_image),R.drawable.bg_icon_default, DensityUtil.dp2px(8));

                break;
            case MultipleItem.EMPTY_LAYOUT:
                // Both tip texts are cleared first, so a recycled holder never keeps text from an
                // earlier item when the new item fills only one of them.
                holder.setText(R.id.im_advice_placeholder_tips1, null);
                holder.setText(R.id.im_advice_placeholder_tips2, null);
                if (multipleItem instanceof TipsItem) {
                    TipsItem tip = (TipsItem) multipleItem;
                    holder.setText(R.id.im_advice_placeholder_tips1, tip.getTips());
                    holder.setText(R.id.im_advice_placeholder_tips2, tip.getColorTips());
                    int topMargin = tip.getTopMargin();
                    // The margin is applied only when it is positive; zero or negative restores the
                    // layout's original constraints.
                    if (holder.itemView instanceof ConstraintLayout) {
                        ConstraintLayout layout = (ConstraintLayout) holder.itemView;
                        // The layout's untouched constraints are cloned once and cached as a view
                        // tag keyed by R.id.iv_status. Every later bind starts from that cached
                        // copy, so a margin from a previous item never piles up on a recycled
                        // view.
                        Object original = layout.getTag(R.id.iv_status);
                        if (!(original instanceof ConstraintSet)) {
                            original = new ConstraintSet();
                            ((ConstraintSet) original).clone(layout);
                            layout.setTag(R.id.iv_status, original);
                        }
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone((ConstraintSet) original);
                        if (topMargin > 0) {
                            constraintSet.setMargin(R.id.iv_status, ConstraintSet.TOP, topMargin);
                        }
                        constraintSet.applyTo(layout);
                    }
                } else {
                    // Plain items carry both tips in one string split at the full-width comma, so
                    // "A，B" gives "A，" and "B". Text with no such comma still gets one appended
                    // and leaves the second line empty.
                    if (!TextUtils.isEmpty(multipleItem.getContent())) {
                        String s = multipleItem.getContent();
                        String[] strings = s.split("，");
                        if (strings.length > 0) {
                            holder.setText(R.id.im_advice_placeholder_tips1, strings[0] + "，");
                            if (strings.length > 1) {
                                holder.setText(R.id.im_advice_placeholder_tips2, strings[1]);
                            }
                        }
                    }
                }
                break;
            case MultipleItem.IM_BRAND_HOT_SEARCH_LAYOUT:
                TextView hotSearchView = holder.getView(R.id.im_brand_hot_search_stv);
                // 前三名显示排名，其余显示热搜品牌
                if (holder.getLayoutPosition() <= 2) {
                    // Layout positions 0, 1 and 2 become "热搜TOP1" to "热搜TOP3"; for example
                    // position 2 reads "热搜TOP3".
                    hotSearchView.setText(String.format("热搜TOP%d", holder.getLayoutPosition() + 1));
                } else {
                    hotSearchView.setText("热搜品牌");
                }
                // With this holder, setGone(id, true) makes the view visible and false hides it,
                // so the label is always shown for hot-search rows.
                holder.setGone(R.id.im_brand_hot_search_stv, true);
                brandBinder.bindItem(holder, multipleItem.getProjectBeanList(),mContext,this);
                break;
            case MultipleItem.LABEL:
                // Only the label at layout position 0 hides label_view1; every other label row
                // shows it.
                if (holder.getLayoutPosition() == 0) {
                    holder.setGone(R.id.label_view1, false);
                } else {
                    holder.setGone(R.id.label_view1, true);
                }
                holder.setText(R.id.entrepreneurs_tv, multipleItem.getContent());

                break;
            case MultipleItem.DOWNLOADDATA:
                RelativeLayout relativeLayout = holder.getView(R.id.rl_root);
                // Views from the previous bind are removed first, so the container holds only the
                // views built for this item.
                relativeLayout.removeAllViews();
                AdviceItemViews.createItemView(relativeLayout, mContext, multipleItem.getAdviceBean(), holder);
                break;
            case MultipleItem.ENTREPRENEURTALK:

                EntrepreneurTalkBean.ListBean entrepreneurTalkBeans = multipleItem.getEntrepreneurTalkBeans();
                // A missing talk bean leaves the card as it was last bound. When the bean is
                // present, entrepreneursRsp is expected to be non-null.
                if (entrepreneurTalkBeans != null) {
                    ImageView iv_entrepreneurs = holder.getView(R.id.iv_entrepreneurs);
                    // An empty cover URL sets the default drawable directly instead of asking
                    // Glide to load it.
                    if (!StringUtils.isEmpty(entrepreneurTalkBeans.entrepreneursRsp.headImageCoverd)) {
                        GlideImageUtil.loadRoundedCorners(mContext, entrepreneurTalkBeans.entrepreneursRsp.headImageCoverd, iv_entrepreneurs, R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext, 1.5f));
                    } else {
                        iv_entrepreneurs.setImageResource(R.drawable.bg_icon_default);
                    }
                    GlideImageUtil.loadRoundedCorners(mContext, entrepreneurTalkBeans.entrepreneursRsp.headUrl, holder.getView(R.id.iv_entrepreneurs_brand), R.drawable.bg_icon_default, 0);
                    holder.setText(R.id.tv_entrepreneurs, entrepreneurTalkBeans.entrepreneursRsp.describe);
                    holder.setText(R.id.tv_entrepreneurs_brand_name, entrepreneurTalkBeans.entrepreneursRsp.founderName);
                    TextView tv_entrepreneurs_collection = holder.getView(R.id.tv_entrepreneurs_collection);

                    // Counts are capped for display: 9999 shows as "9999", and 10000 or 12345 also
                    // show "9999".
                    if (entrepreneurTalkBeans.entrepreneursRsp.totalFocusNum >= 10000) {
                        tv_entrepreneurs_collection.setText("9999");
                    } else {
                        tv_entrepreneurs_collection.setText("" + entrepreneurTalkBeans.entrepreneursRsp.totalFocusNum);
                    }

                    // Status 1 picks the highlighted collection icon and any other value picks the
                    // normal one. Both get explicit 11×10 dp bounds because setCompoundDrawables
                    // draws a drawable only within bounds already set on it.
                    if (entrepreneurTalkBeans.status == 1) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_collection_hover);
                        drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 11), DensityUtil.dip2px(mContext, 10));
                        tv_entrepreneurs_collection.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shoucang_normal);
                        drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 11), DensityUtil.dip2px(mContext, 10));
                        tv_entrepreneurs_collection.setCompoundDrawables(drawable, null, null, null);
                    }

                }


                break;
            case MultipleItem.BRAND:
                brandBinder.bindItem(holder, multipleItem.getProjectBeanList(),mContext,this);
                break;
            case MultipleItem.MORE_LAYOUT:
                // MORE_LAYOUT has no break and runs on into default, which only breaks.
                holder.setText(R.id.tv,multipleItem.getContent());
            default:
                break;
        }

    }
}
