/*
 * Binds LiveBean items into cards whose background is screen-wide at a 750:400 ratio. Each card
 * shows the title, city and comment count, plus a watch count shortened to 万 units from 10000
 * upward. A label and an icon are picked by video status: 1 is an appointment, 2 is live with an
 * animated icon, and 3 has ended. The intro picture is loaded, and the share button is registered
 * for child clicks.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import com.talbenex.app.application.util.ScreenUtils;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LiveBean;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

  public LiveListAdapter() {
    super(R.layout.live_item_layout);
  }

  /**
   * A custom layout must contain the same view ids convert looks up.
   */
  public LiveListAdapter(int layoutResId) {
    super(layoutResId, null);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final LiveBean item) {

    helper.getLayoutPosition();
    // 根据屏幕宽高,设置视频显示比例
    RelativeLayout liveBgLl = helper.getView(R.id.live_bg_ll);
    int sreenwidth = ScreenUtils.getScreenWidth(mContext);
    // On a 1080 px screen percent is 1.44 and the height is (int)(576 + 0.5) = 576.
    float percent = (float) 1.0f * sreenwidth / 750;
    int height = (int) (400 * percent + 0.5f);
    LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) liveBgLl.getLayoutParams();
    parms2.width = sreenwidth;
    parms2.height = height;
    liveBgLl.setLayoutParams(parms2);

    String tag = BaseQuickAdapter.TAG;
    AbsNimLog.i(tag, "width:" + sreenwidth);
    AbsNimLog.i(tag, "height:" + height);

    helper.setText(R.id.tx_peaple_name, item.getTitle());

    helper.setText(R.id.tx_location, item.getCity());
    helper.setText(R.id.live_comment_number, item.getCommentNumber());

    if (!StringUtil.isEmpty(item.getWatchNumber())) {

      // The watch number must be a decimal integer string; any other text throws
      // NumberFormatException.
      int watchNumber = Integer.parseInt(item.getWatchNumber());
      if (watchNumber < 10000) {
        helper.setText(R.id.live_watchnumber_tx, item.getWatchNumber() + "人在看");
      } else {
        // For 25300 this is 2.53, shown as "2.5万人在看"; values below 10000 are shown as they are.
        double dnumber = (float) watchNumber / 10000;
        AbsNimLog.i(tag, "dnumber:" + dnumber);
        helper.setText(R.id.live_watchnumber_tx, String.format("%.1f", dnumber) + "万人在看");
      }
    } else {
      helper.setText(R.id.live_watchnumber_tx, "0人在看");
    }


    // The animated drawable is set before it is read, so the cast relies on voice_anim being an
    // animation drawable. A status outside 1–3 leaves the label and icon from the previous
    // binding.
    if (item.getVideoStatus() == 2) {//直播状态
     
      helper.setText(R.id.live_status_tx, R.string.live_playing);
      helper.setVisible(R.id.live_watchnumber_tx, true);
      helper.setImageResource(R.id.live_status_small_iv, R.drawable.voice_anim);
      AnimationDrawable animationDrawable =
          (AnimationDrawable) ((ImageView) helper.getView(R.id.live_status_small_iv)).getDrawable();
      if (animationDrawable != null) {
        animationDrawable.start();
      }

    } else if (item.getVideoStatus() == 1) {//预约状态
      helper.setText(R.id.live_status_tx, R.string.live_orde);
      helper.setVisible(R.id.live_watchnumber_tx, false);
      helper.setImageResource(R.id.live_status_small_iv, R.mipmap.icon_horn);
    } else if (item.getVideoStatus() == 3) {//直播结束
      helper.setText(R.id.live_status_tx, R.string.live_end);
      helper.setVisible(R.id.live_watchnumber_tx, true);
      helper.setImageResource(R.id.live_status_small_iv, R.mipmap.bg_voice);
    }


    GlideImageUtil.loadUrlWithPlaceholder(mContext, item.getIntroPic(),
        helper.getView(R.id.iv_peaple_big_bg), R.drawable.bg_icon_default);

    helper.addOnClickListener(R.id.live_share_ll);

  }

}
