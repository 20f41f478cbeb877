/*
 * Binds BrandListBean items into a hot-brand ranking. Each row shows the brand name, the
 * investment range in 万 with anti-aliased bold text, and a rounded picture. The rank badge depends
 * on layout position: the first three rows use matching entries of the two drawable arrays, and
 * later rows show a 1-based number with the backgrounds cleared.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

public class SearchBrandAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {

  /**
   * Parallel arrays of three, indexed only by positions 0–2.
   */
  int[] rankIcons;
  int[] rankBackgrounds;

  public SearchBrandAdapter(@Nullable List<BrandListBean> data) {
    super(R.layout.item_hot_search_brand, data);
    rankIcons = new int[]{R.drawable.icon_num_1, R.drawable.icon_num_2, R.drawable.icon_num_3};
    rankBackgrounds = new int[]{R.drawable.bg_ffc100_corner8dp, R.drawable.bg_d2d0e6_corner8dp,
        R.drawable.bg_e3b398_corner8dp};

  }

  @Override
  protected void convert(BaseViewHolder helper, BrandListBean item) {
    // The bean is stored as the row's tag so code holding only the item view can get it back.
    helper.itemView.setTag(item);
    helper.setText(R.id.hot_search_brand_name_tv, item.getBrandName());
    SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv_join_fee));
    // A minimum of 10 and a maximum of 50 is shown as "10~50万".
    helper.setText(R.id.tv_join_fee, item.getJoinInvestMin() + "~" + item.getJoinInvestMax() + "万");
    ImageView imgTopic =
        helper.getView(R.id.hot_search_brand_iv);
    GlideImageUtil.loadRoundedCorners(mContext, item.getListPicUrl(), imgTopic,
        R.drawable.bg_icon_default, DensityUtil.dp2px(8));
    int position = helper.getLayoutPosition();
    TextView tvNum = helper.getView(R.id.tv_num);
    if (position == 0 || position == 1 || position == 2) {
      tvNum.setText(null);
      tvNum.setBackgroundResource(rankIcons[position]);
      imgTopic.setBackgroundResource(rankBackgrounds[position]);
    } else {
      // Position 3 shows "4". Clearing the backgrounds keeps a recycled top-three row from showing
      // its old badge.
      tvNum.setText(String.valueOf((position + 1)));
      tvNum.setBackground(null);
      imgTopic.setBackground(null);
    }
  }
}
