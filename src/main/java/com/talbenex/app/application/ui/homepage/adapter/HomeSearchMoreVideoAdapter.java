/*
 * Binds DemandBean items into rows of a layout the caller picks, filling each row's title text and
 * cover image.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

/**
 * 首页(更多里面的搜索页)的视频列表
 * 
 */
public class HomeSearchMoreVideoAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {



  /**
   * The layout passed in must contain search_video_title_tv and search_video_iv, since convert
   * looks both up. The list starts with no data.
   */
  public HomeSearchMoreVideoAdapter(int layoutResId) {

    super(layoutResId, null);

  }

  @Override
  protected void convert(final BaseViewHolder helper, final DemandBean item) {


    helper.setText(R.id.search_video_title_tv, item.getTitle());

    GlideImageUtil.loadUrlOrPlaceholder(mContext, item.getCover(),
        helper.getView(R.id.search_video_iv), R.drawable.bg_icon_default);


  }



}
