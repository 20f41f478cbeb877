/*
 * Binds each DemandBean into one row of a video list. The row's video player is sized to the full
 * screen width at a 750:420 ratio. The title and the like and comment counts are filled in, and
 * the like and collect icons are chosen from the item's status flags. Several child views are
 * registered so their clicks reach the base adapter's child-click listener. Finally the player
 * gets the play URL, the title, the demand uuid and the cover image as its thumbnail.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.talbenex.app.application.util.ScreenUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class DemandListAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

  private int tabId;

  public DemandListAdapter() {
    super(R.layout.demand_item_layout, null);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final DemandBean item) {

    helper.getLayoutPosition();
    JCVideoPlayerStandardShowTitleAfterFullscreen jcVideoPlayerStandard =
        helper.getView(R.id.videoplayer);
    int sreenwidth = ScreenUtils.getScreenWidth(mContext);
    LinearLayout.LayoutParams parms2 =
        (LinearLayout.LayoutParams) jcVideoPlayerStandard.getLayoutParams();
    // Scales the 420-unit design height from a 750-unit-wide design to the real width. A 1080 px
    // screen gives percent 1.44 and height (int)(604.8 + 0.5) = 605; the +0.5 rounds rather than
    // truncates.
    float percent = 1.0f * sreenwidth / 750;
    parms2.height = (int) (420 * percent + 0.5f);
    parms2.width = sreenwidth;
    jcVideoPlayerStandard.setLayoutParams(parms2);
    helper.setText(R.id.demand_title, item.getTitle());
    int dianzan = item.getSupportTotal();
    // Appending "" passes a CharSequence, because BaseViewHolder.setText with a plain int is taken
    // as a string resource id.
    helper.setText(R.id.demand_dianzhan_number_tx, dianzan + "");
    helper.setText(R.id.demand_comment_number_tx, item.getCommentsNum());

    // Only status 1 shows the highlighted icon; any other value shows the normal one. Both
    // branches set an icon, so a recycled row never keeps the previous item's state.
    if (item.getSupportStatus() == 1) {
      helper.setImageResource(R.id.demand_dianzhan_iv, R.mipmap.icon_dianzan_hover);
    } else {
      helper.setImageResource(R.id.demand_dianzhan_iv, R.mipmap.icon_dianzan);
    }
    if (item.getIsCollect() == 1) {
      helper.setImageResource(R.id.demand_conlection_iv, R.mipmap.icon_collection_hover);
    } else {//没有收藏
      helper.setImageResource(R.id.demand_conlection_iv, R.mipmap.icon_collection_normal);
    }
    // These views only report clicks through the adapter's item-child-click listener; no handling
    // happens here.
    helper.addOnClickListener(R.id.list_demand_conlection_ll);
    helper.addOnClickListener(R.id.list_demand_share_ll);
    helper.addOnClickListener(R.id.list_demand_upvote_ll);
    helper.addOnClickListener(R.id.list_demand_bottom_ll);
    helper.addOnClickListener(R.id.demand_top_title_rl);


    String url = item.getPlayUrl();//我的需求的视频播放地址
    // A non-empty URL sets up the player with that URL; an empty one clears the reused player's
    // URL. The demand id and cover below are applied either way.
    if (!StringUtil.isEmpty(url)) {
      AbsNimLog.i(BaseQuickAdapter.TAG, "playUrl:" + url);
      String videoTitile = item.getTitle();
      jcVideoPlayerStandard
          .setUp(url, 1,
              StringUtil.isEmpty(videoTitile) ? "" : videoTitile);

      jcVideoPlayerStandard.setUp(url, jcVideoPlayerStandard.currentScreen, StringUtil.isEmpty(videoTitile) ? "" : videoTitile);
    } else {
      String videoTitile = item.getTitle();
      jcVideoPlayerStandard.setUp("", jcVideoPlayerStandard.currentScreen,
          StringUtil.isEmpty(videoTitile) ? "" : videoTitile);
    }
    // Applied after either setUp branch, so the player always carries the current item's uuid,
    // even when it has no URL.
    jcVideoPlayerStandard.setDemandId(item.getUuid());

    // The cover goes into the player's own thumbnail view, with the default background shown until
    // it loads or when it fails.
    GlideImageUtil.loadUrlWithPlaceholder(mContext, item.getCover(), jcVideoPlayerStandard.thumbImageView,
        R.drawable.bg_icon_default);


  }



  /**
   * 设置当前的页面的tab位置
   * 
   * @param tabId
   */
  public void setTabId(int tabId) {
    this.tabId = tabId;
  }


}
