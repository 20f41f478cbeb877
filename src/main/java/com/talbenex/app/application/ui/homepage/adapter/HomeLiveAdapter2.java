/*
 * Binds HomeBean items of the live review list into cards sized the same way as the home live
 * cards. Each card is half the display width less 60dp wide, with a 158:89 ratio. It shows
 * hitImage1 with rounded corners, or the default image when hitImage1 is null. Unlike the home
 * live cards, no card gets a per-position margin.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.talbenex.app.application.util.ScreenUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.HomeBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

/**
 * 首页的直播回顾列表
 * 
 */
public class HomeLiveAdapter2 extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

  int sreenWidth = ScreenUtils.getDisplayWidth();


  public HomeLiveAdapter2() {

    super(R.layout.home_live_item_layout2, null);
    AbsNimLog.i(BaseQuickAdapter.TAG, "sreenWidth:" + sreenWidth);



  }

  @Override
  protected void convert(final BaseViewHolder helper, final HomeBean item) {



    RelativeLayout reviewRl = helper.getView(R.id.review_rl);
    RecyclerView.LayoutParams liveparams = (RecyclerView.LayoutParams) reviewRl.getLayoutParams();
    liveparams.width = (sreenWidth - DensityUtil.dip2px(mContext, 60f)) / 2;
    liveparams.height =
        liveparams.width * DensityUtil.dip2px(mContext, 89f) / DensityUtil.dip2px(mContext, 158f);

    AbsNimLog.i(BaseQuickAdapter.TAG, "liveparams.width:" + liveparams.width);

    reviewRl.setLayoutParams(liveparams);


    // The null case sets the default image directly, so a recycled card never keeps another item's
    // picture.
    if (item.getHitImage1() != null) {
      GlideImageUtil.loadRoundedCorners(mContext, item.getHitImage1(),
          helper.getView(R.id.home_live_iv), R.drawable.bg_icon_default, 12);
    } else {
      ((ImageView) helper.getView(R.id.home_live_iv)).setImageResource(R.drawable.bg_icon_default);
    }


  }

}
