/*
 * Binds HomeBean items into cards that are half the display width less 60dp wide, with a 158:89
 * width-to-height ratio. The card at layout position 0 gets a 24dp left margin. Type 1 items are
 * live entries: they show the second business picture and then branch on video status, where 1 is
 * an appointment and 2 is live with an animated voice icon. Every other type is a review entry
 * showing hitImage2, or the default image when that is null.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.talbenex.app.application.util.ScreenUtils;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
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

public class HomeLiveAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

  /**
   * Read once when the adapter is built; the field initializer runs before the constructor body,
   * so the constructor's log already sees the value.
   */
  int sreenWidth = ScreenUtils.getDisplayWidth();

  public HomeLiveAdapter() {

    super(R.layout.home_live_item_layout, null);
    AbsNimLog.i(BaseQuickAdapter.TAG, "sreenWidth:" + sreenWidth);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final HomeBean item) {

    RelativeLayout reviewRl = helper.getView(R.id.review_rl);
    RecyclerView.LayoutParams liveparams = (RecyclerView.LayoutParams) reviewRl.getLayoutParams();
    // Two columns share the display width after 60dp of spacing. At 1080 px and 3 px per dp this
    // is (1080 - 180) / 2 = 450.
    liveparams.width = (sreenWidth - DensityUtil.dip2px(mContext, 60f)) / 2;
    // Multiplying before dividing keeps integer precision. At 3 px per dp: 450 * 267 / 474 = 253.
    liveparams.height =
        liveparams.width * DensityUtil.dip2px(mContext, 89f) / DensityUtil.dip2px(mContext, 158f);

    AbsNimLog.i(BaseQuickAdapter.TAG, "liveparams.width:" + liveparams.width);

    // Recycled holders can move between positions, so the else branch resets the margin; without
    // it a former first card would keep its 24dp offset.
    if (helper.getLayoutPosition() == 0) {
      liveparams.setMargins(DensityUtil.dip2px(mContext, 24f), 0, 0, 0);
      reviewRl.setLayoutParams(liveparams);
    } else {
      liveparams.setMargins(0, 0, 0, 0);
      reviewRl.setLayoutParams(liveparams);
    }

    if (item.getType() == 1) {//直播

      GlideImageUtil.loadRoundedCorners(mContext, item.getBusinessLivePicSecond(),
          helper.getView(R.id.home_live_iv), R.drawable.bg_icon_default, 10);
      // Sets the appointment label, icon and red background. A type 1 item with a status other
      // than 1 or 2 leaves these views as the previous binding left them.
      if (item.getVideoStatus() == 1) {//预约状态，直播预约小图标
        helper.setText(R.id.video_status_tv, "直播预约");
        helper.setImageResource(R.id.video_status_iv, R.mipmap.icon_time_small);
        helper.setVisible(R.id.live_review_item_ll, true);
        helper.setBackgroundRes(R.id.live_review_item_ll, R.mipmap.bg_red_zhiboyuyuyue);
        helper.setVisible(R.id.live_item_status_ll, false);
        helper.getView(R.id.video_status_tv).setVisibility(View.INVISIBLE);
        helper.getView(R.id.video_status_iv).setVisibility(View.INVISIBLE);
        helper.getView(R.id.live_review_item_ll).setVisibility(View.INVISIBLE);
      } else if (item.getVideoStatus() == 2) {//直播状态
        // The cast requires the voice icon's drawable to be an AnimationDrawable; the null check
        // only covers an image view with no drawable.
        AnimationDrawable animationDrawable =
            (AnimationDrawable) ((ImageView) helper.getView(R.id.voice_item_iv)).getDrawable();
        if (animationDrawable != null) {
          animationDrawable.start();
        }
        helper.setVisible(R.id.live_item_status_ll, true);
        helper.setVisible(R.id.live_review_item_ll, false);
        helper.getView(R.id.live_item_status_ll).setVisibility(View.INVISIBLE);
      }

    } else {//回顾
      helper.setText(R.id.video_status_tv, "直播回顾");
      helper.setImageResource(R.id.video_status_iv, R.mipmap.icon_eye);
      helper.setVisible(R.id.live_item_status_ll, false);
      helper.setVisible(R.id.live_review_item_ll, true);
      helper.setBackgroundRes(R.id.live_review_item_ll, R.mipmap.bg_green_zhibohuigu);

      // A null hitImage2 sets the default image directly instead of going through Glide.
      if (item.getHitImage2() != null) {
        GlideImageUtil.loadRoundedCorners(mContext, item.getHitImage2(),
            helper.getView(R.id.home_live_iv), R.drawable.bg_icon_default, 12);
      } else {
        ((ImageView) helper.getView(R.id.home_live_iv)).setImageResource(R.drawable.bg_icon_default);
      }
      helper.getView(R.id.live_review_item_ll).setVisibility(View.INVISIBLE);
    }

  }

}
