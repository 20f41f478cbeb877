/*
 * Binds brand rows for a list: up to two tag chips, name, headquarters location, description,
 * first region, investment, shop requirement, features, years in business, products, franchise
 * fee, investment range and cover image. The first nonzero row height seen is cached and exposed
 * through getRootHeight.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

/**
 * 搜索品牌下的品牌适配器（爆款）
 */
@Deprecated
public class SearchEmptyViewHotBrandAdapter
		extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {

	// 每个ItemView占的高度
	private int rootHeight;

	private int spacing;

	public SearchEmptyViewHotBrandAdapter(int layoutId) {
		super(layoutId);
	}

	@Override
	protected void convert(BaseViewHolder helper, BrandListBean item) {

		LinearLayout llbrandTagLinearLayout = helper.getView(R.id.brand_tag_ll); //获取品牌标签容器
		//设置字体间距
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One params object with a 6dp right margin is shared by every tag view made in this bind,
		// which spaces the chips apart.
		layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext,6), 0);

		if (item != null) {
			// A null tag list hides the container. An empty list leaves it visible with no chips.
			if (item.getTagList() != null) {
				// Cleared before adding, so a recycled row does not keep chips from its previous
				// item.
				llbrandTagLinearLayout.removeAllViews();
				llbrandTagLinearLayout.setVisibility(View.VISIBLE);
				// Caps the chip count at two. For example, four tags give 2 and one tag gives 1.
				int tagsIndex = item.getTagList().size() > 2 ? 2 : item.getTagList().size();
				for (int i = 0; i < tagsIndex; i++) {
					TextView textView = new TextView(mContext);
					textView.setLayoutParams(layoutParams);
					textView.setPadding(DensityUtil.dip2px(mContext,5), DensityUtil.dip2px(mContext,1), DensityUtil.dip2px(mContext,5), DensityUtil.dip2px(mContext,1));
					textView.setBackground(mContext.getResources().getDrawable(R.drawable.brand_tags_bg));
					textView.setTextColor(mContext.getResources().getColor(R.color.color_7C88A0));
					textView.setTextSize(9);
					textView.setSingleLine(true);
					textView.setGravity(Gravity.CENTER);
					textView.setText(item.getTagList().get(i));
					textView.setIncludeFontPadding(false);
					llbrandTagLinearLayout.addView(textView);
				}
			} else {
				llbrandTagLinearLayout.setVisibility(View.GONE);//设置品牌标签布局隐藏
			}
			helper.setText(R.id.project_title_tv, item.getBrandName());
			// An empty location leaves only the fixed prefix in the field.
			if (!StringUtils.isEmpty(item.getLocation())) {
				helper.setText(R.id.location_tv, "总部" + item.getLocation());
			} else {
				helper.setText(R.id.location_tv, "总部");
			}
			helper.setText(R.id.project_describe_tv, item.getMainPoint());
			// Only the first region is shown. A null or empty list clears the field.
			if (item.getRegions() != null && !item.getRegions().isEmpty()) {
				helper.setText(R.id.kaocha_area_tv, item.getRegions().get(0));
			} else {
				helper.setText(R.id.kaocha_area_tv, "");
			}
			helper.setText(R.id.amount_invested_tv, item.getInvestedAmount());
			helper.setText(R.id.shop_floor_area_tv, item.getJoinRequire());
			helper.setText(R.id.brand_coreFeatures_tv, item.getCoreFeatures());
			// For example, 5 shows "5" followed by the year character. Null leaves the field
			// empty.
			helper.setText(R.id.tv_brand_age,
					item.getBusinessTime() != null ? item.getBusinessTime() + "年" : "");
			helper.setText(R.id.tv_main_products,
					item.getMainProducts() != null ? item.getMainProducts() : "");
			SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv_franchise_fee));//加粗
			// The fee gets a unit suffix, and a null fee leaves the field empty.
			helper.setText(R.id.tv_franchise_fee,
					item.getFranchiseFeeName() != null ? item.getFranchiseFeeName() + "万" : "");
			SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv_joinfee));//加粗
			helper.setText(R.id.tv_joinfee,item.getJoinInvestMin()+"~"+item.getJoinInvestMax()+"万");

			ImageView projectImg = helper.getView(R.id.project_cover_img);
			// An empty URL sets the default drawable directly instead of starting a load.
			if (!StringUtils.isEmpty(item.getListPicUrl())) {
				GlideImageUtil.loadRoundedCorners(mContext, item.getListPicUrl(), projectImg, R.drawable.bg_icon_default, DensityUtil.radiusPx(mContext, 3));
			}else {
				projectImg.setImageResource(R.drawable.bg_icon_default);
			}
		}
		if (rootHeight < 1) {
			// getHeight is 0 before layout, so later binds retry until a height of at least 1 is
			// stored.
			rootHeight = helper.getView(R.id.ll_root).getHeight();
		}
	}

	/**
	 * 得到每项的高度
	 */
	public int getRootHeight() {
		// Returns 0 until a bound row has been laid out.
		return rootHeight;
	}
}
