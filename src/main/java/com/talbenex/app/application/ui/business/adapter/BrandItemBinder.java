/*
 * Binds one brand row in a recycler list: up to three colored tag chips, the name and products,
 * either a match rate or an investment range, a new-brand mark, a cover image, and a ranking badge
 * shown only when it fits beside the name. Callers get an instance from create(), may set the
 * match mode, then call bindItem for each row with the holder, bean, context and owning adapter.
 * The tag list is a field reused across rows, and the first nonzero row height seen is kept. The
 * row divider is shown or hidden by checking the type of the next item in the adapter.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandItemBinder {

    // 每个ItemView占的高度
    @Deprecated
    public int rootHeight;

    /**
     * When true, rows show the match label, match rate and consulting view instead of the category
     * and investment range.
     */
    private boolean matchBrand;

    List<String> tags = new ArrayList<>();
    /**
     * Indexed by tag position and paired with tagBackgrounds, so the first, second and third tags
     * each get a fixed color and background.
     */
    int[] tagTextColors = new int[]{
            0xFFFD5353,
            0xFF287CFA,
            0xFF747474,
    };
    int[] tagBackgrounds = new int[]{
            R.drawable.bg_1afd5353_corner2dp,
            R.drawable.bg_1a287cfa_corner2dp,
            R.drawable.bg_f7f7f7_corner2dp,
    };

    public static BrandItemBinder create() {
        return new BrandItemBinder();
    }

    private BrandItemBinder() {
    }

    public void setMatchBrand(boolean matchBrand) {
        this.matchBrand = matchBrand;
    }

    public void bindItem(BaseViewHolder helper, BrandListBean item, Context mContext, BaseQuickAdapter adapter){
        helper.itemView.setTag(item);
        // Cleared on each call because the list is shared by every row bound through this
        // instance.
        tags.clear();
        LinearLayout llbrandTagLinearLayout = helper.getView(R.id.brand_tag_ll); //获取品牌标签容器
        if (item != null) {
            llbrandTagLinearLayout.removeAllViews();
            // 设置品牌标签 限定最大是3个
            List<String> tagList = item.getTagList();
            if (tagList != null) {
                // The cap of 3 keeps i within the three-entry color and background arrays. For
                // example, five tags yield only the first three.
                for (int i = 0; i < tagList.size() && tags.size() < 3; i++) {
                    tags.add(tagList.get(i));
                }
            }
            if (tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 1));
                    textView.setBackground(mContext.getResources().getDrawable(tagBackgrounds[i]));
                    textView.setTextColor(tagTextColors[i]);
                    textView.setTextSize(10);
                    textView.setSingleLine(true);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(tags.get(i));
                    llbrandTagLinearLayout.addView(textView);
                }
                llbrandTagLinearLayout.setVisibility(View.VISIBLE);//显示品牌标签布局
            } else {
                // A null or empty tag list hides the container entirely.
                llbrandTagLinearLayout.setVisibility(View.GONE);//设置品牌标签布局隐藏
            }
            TextView tvBrandName = helper.getView(R.id.project_title_tv);
            tvBrandName.setText(item.getBrandName());
            // Null products show as empty text rather than the word null.
            helper.setText(R.id.tv_main_products, item.getMainProducts() != null ? item.getMainProducts() : "");
            SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv_franchise_fee));//加粗
            if (matchBrand) {
                helper.setText(R.id.tv_category, "匹配度：");
                // 设置加入费14sp
                ((TextView) helper.getView(R.id.tv_franchise_fee)).setTextSize(14);
                // For example, a match rate of 85 gives "85%", and a null rate leaves the field
                // empty.
                helper.setText(R.id.tv_franchise_fee, item.getMatchRate() != null ? item.getMatchRate() + "%" : "");
                // 品牌匹配页面，提交后显示
                helper.setGone(R.id.bd_match_brand_consulting_tv, true);
            } else {
                helper.setText(R.id.tv_category, String.format("#%1$s | ", item.getCategory()));
                // For example, a minimum of 5 and a maximum of 10 give "5~10" followed by the unit
                // character.
                helper.setText(R.id.tv_franchise_fee, item.getJoinInvestMin() + "~" + item.getJoinInvestMax() + "万");
                // 品牌匹配页面，提交后显示
                helper.setGone(R.id.bd_match_brand_consulting_tv, false);
            }
            // The mark shows only when the flag is exactly 1. Null or any other value hides it.
            helper.setGone(R.id.new_brand_angel_mark_iv, item.getNewBrandFlag() != null && item.getNewBrandFlag() == 1);
            ImageView projectImg = helper.getView(R.id.project_cover_img);
            GlideImageUtil.loadRoundedCorners(mContext, item.getListPicUrl(), projectImg, R.drawable.bg_icon_default, DensityUtil.radiusPx(mContext, 8));

            ImageView brandTeaIv = helper.getView(R.id.brand_list_tea_iv);
            TextView brandTeaText = helper.getView(R.id.brand_list_tea_text);
            // UNSPECIFIED specs measure the name and icon at their natural size, which works even
            // before the row has been laid out.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tvBrandName.measure(w, h);
            brandTeaIv.measure(w, h);
            // Room left is the screen width minus 153dp minus the name width. For example, a
            // 1080px screen, 459px for the 153dp and a 400px name leave 221px, so a 150px icon
            // fits and a 250px one does not.
            boolean isHaveTeaIcon = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(153) - tvBrandName.getMeasuredWidth()) > brandTeaIv.getMeasuredWidth();
            LogUtils.logVerboseTagged("打印相关宽度值", "品牌名称宽度：：：：" + tvBrandName.getMeasuredWidth() + "屏幕宽度：：："
                    + (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(153) ) + "图标宽度：：："
                    + brandTeaIv.getMeasuredWidth());
            // The badge needs a ranking, a category and enough room. For example, ranking 3 shows
            // "TOP3".
            if (item.getRanking() != null && item.getCategory() != null && isHaveTeaIcon) {
                brandTeaIv.setVisibility(View.VISIBLE);
                brandTeaText.setVisibility(View.VISIBLE);
                brandTeaText.setText("TOP" + item.getRanking());
                // Only the three listed category names have a badge image. Any other category
                // hides both badge views even though room was found.
                switch (item.getCategory()) {
                    case "饮品甜品":
                        brandTeaIv.setImageResource(R.drawable.brand_list_tea_top);
                        break;
                    case "中西快餐":
                        brandTeaIv.setImageResource(R.drawable.brand_list_fast_food);
                        break;
                    case "特色小吃":
                        brandTeaIv.setImageResource(R.drawable.brand_list_street_food);
                        break;
                    default:
                        brandTeaIv.setVisibility(View.GONE);
                        brandTeaText.setVisibility(View.GONE);
                        break;
                }
            } else {
                brandTeaIv.setVisibility(View.GONE);
                brandTeaText.setVisibility(View.GONE);
            }
        }
        // getHeight returns 0 before the row is laid out, so later binds retry until a height of
        // at least 1 is recorded.
        if (rootHeight < 1) {
            rootHeight = helper.getView(R.id.ll_root).getHeight();
        }

        // 多添加一项，用于那条灰色分割线
        // 获取当前position
        int currentPos = helper.getLayoutPosition();
        // 获取总数
        int totalNum = adapter.getItemCount();
        // 下一项类型为3时隐藏分割线
        if ((totalNum > (currentPos + 1) && adapter.getItem(currentPos + 1) instanceof MultipleItem)) {
            // A label as the next item hides the divider as INVISIBLE, keeping its space. Any
            // other type shows it.
            helper.setVisible(R.id.last_visible_view, ((MultipleItem) adapter.getItem(currentPos + 1)).getItemType() == MultipleItem.LABEL ? false : true);
        }
    }
}
