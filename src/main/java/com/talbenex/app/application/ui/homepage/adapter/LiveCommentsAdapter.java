/*
 * Shows live comments in two row layouts, chosen by the item's type. Type 1 is a plain comment;
 * type 2 also shows a customer-service reply. Both fill a relative post time, the name, the
 * content and a circular avatar, with a default avatar when the URL is empty. The type 2 reply is
 * prefixed with "客服回复:" and the prefix and the reply text are coloured separately.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CommentBean;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

/**
 * 直播评论列表适配器
 */
public class LiveCommentsAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {

  private Context context;

  public LiveCommentsAdapter(Context context, List<CommentBean> data) {
    super(data);
    this.context = context;
    // 普通
    addItemType(1, R.layout.item_live_comments_layout);
    // 客服回复
    addItemType(2, R.layout.item_live_replay_comments_layout);

  }

  @Override
  protected void convert(BaseViewHolder helper, CommentBean item) {

    switch (helper.getItemViewType()) {

      case 1:// 普通评论

        // The current time is read at bind time, so the relative label only changes when the row
        // is bound again.
        helper.setText(R.id.live_comment_time_tx,
            TimeUtil2.getPostTime(TimeUtil2.formatTime(item.getCommentTime()),
                TimeUtil2.formatTime(System.currentTimeMillis())));
        helper.setText(R.id.comment_username_tx, item.getName());
        helper.setText(R.id.comment_info_tx, item.getCommentContent());
        // Both branches set the avatar, so an empty URL never loads and a recycled row drops the
        // old picture.
        if (!StringUtil.isEmpty(item.getUserAvatar())) {
          GlideImageUtil.loadCircleUrl(mContext,
              StringUtils.identity(item.getUserAvatar()),
              helper.getView(R.id.user_icon_iv1), R.mipmap.icon_defaultavatar);
        } else {
          helper.setImageResource(
              R.id.user_icon_iv1,
              R.mipmap.icon_defaultavatar);
        }
        break;

      case 2:// 客服回复

        helper.setText(R.id.live_comment_time_tx,
            TimeUtil2.getPostTime(TimeUtil2.formatTime(item.getCommentTime()),
                TimeUtil2.formatTime(System.currentTimeMillis())));
        helper.setText(R.id.comment_username_tx, item.getName());
        helper.setText(R.id.comment_info_tx, item.getCommentContent());
        // getReplyContent must not be null: concatenation would show "null", and
        // replayInfo.length() would throw.
        String replayInfo = item.getReplyContent();
        helper.setText(R.id.replay_text_tx, "客服回复:" + replayInfo);
        ForegroundColorSpan highlightSpan =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_CF2B10));
        ForegroundColorSpan backgroundSpan =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_373737));
        SpannableStringBuilder builder = new SpannableStringBuilder("客服回复:" + replayInfo);
        // The prefix "客服回复:" is five characters, so 0–5 covers it and 5 to length+5 covers the
        // reply. For the reply "好的" the spans are 0–5 and 5–7 of a 7-character string.
        builder.setSpan(highlightSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(backgroundSpan, 5, replayInfo.length() + 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.replay_text_tx, builder);


        builder.setSpan(highlightSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(backgroundSpan, 5, replayInfo.length() + 5,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.replay_text_tx, builder);

        if (!StringUtil.isEmpty(item.getUserAvatar())) {
          GlideImageUtil.loadCircleUrl(mContext,
              StringUtils.identity(item.getUserAvatar()),
              helper.getView(R.id.user_icon_iv2), R.mipmap.icon_defaultavatar);
        } else {
          helper.setImageResource(
              R.id.user_icon_iv2,
              R.mipmap.icon_defaultavatar);
        }

        break;

    }
  }



}
