/*
 * Binds the comment list of an on-demand video detail page with two row kinds: a plain user
 * comment (type 1) and a comment with a customer-service reply (type 2). Both show a relative
 * time, the user name, the text and a round avatar with a default fallback. Type 2 also colours
 * the reply prefix differently from the reply text. After binding, each row sets its last_view
 * spacer from its list position.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VodCommentBean;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

/**
 * des:点播详情评论列表
 */
public class DemandCommentsAdapter extends BaseMultiItemQuickAdapter<VodCommentBean, BaseViewHolder> {
    private Context context;
    /**
     * Type 1 binds the plain comment layout and type 2 the layout with a reply. The view type is
     * taken from each VodCommentBean.
     */
    public DemandCommentsAdapter(Context context, List data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_live_comments_layout);
        addItemType(2, R.layout.item_live_replay_comments_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VodCommentBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The relative time compares the parsed comment time with the parsed current time,
                // so the text only updates when the row is rebound.
                helper.setText(R.id.live_comment_time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getCommentTime()),
                        TimeUtil2.parseTime(System.currentTimeMillis())));
                helper.setText(R.id.comment_username_tx, item.getName());
                helper.setText(R.id.comment_info_tx, item.getCommentContent());
                // An empty avatar URL shows the default avatar directly, so a recycled view does
                // not keep another user's picture.
                if (!StringUtil.isEmpty(item.getUserAvatar()))
                    GlideImageUtil.loadCircleUrl(context, StringUtils.identity(item.getUserAvatar()),
                            helper.getView(R.id.user_icon_iv1), R.mipmap.icon_defaultavatar);
                else {
                    helper.setImageResource(R.id.user_icon_iv1, R.mipmap.icon_defaultavatar);
                }
                break;
            case 2:
                helper.setText(R.id.live_comment_time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getCommentTime()),
                        TimeUtil2.parseTime(System.currentTimeMillis())));
                helper.setText(R.id.comment_username_tx, item.getName());
                helper.setText(R.id.comment_info_tx, item.getCommentContent());
                // The reply text is used as is. Its length sets the end of the second colour span.
                String replyContent = item.getReplyContent();
                helper.setText(R.id.replay_text_tx, "客服回复:" + replyContent);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_CF2B10));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_373737));
                // With the reply "ok", the text is 7 characters long. Characters 0 to 5 (the
                // 5-character prefix) get colour CF2B10, and characters 5 to 7 get colour 373737.
                SpannableStringBuilder builder = new SpannableStringBuilder("客服回复:" + replyContent);
                builder.setSpan(colorSpan1, 0, "客服回复:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Uses the prefix length as the start, so the prefix and reply spans meet without
                // overlapping. This styled text replaces the plain text set above.
                builder.setSpan(colorSpan2, "客服回复:".length(), replyContent.length() + "客服回复:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.replay_text_tx, builder);
                if (!StringUtil.isEmpty(item.getUserAvatar()))
                    GlideImageUtil.loadCircleUrl(context, StringUtils.identity(item.getUserAvatar()), helper.getView(R.id.user_icon_iv2), R.mipmap.icon_defaultavatar);
                else
                    helper.setImageResource(R.id.user_icon_iv2, R.mipmap.icon_defaultavatar);
                break;
        }
        // Runs for both row types.
        updateLastViewVisibility(helper, item);
    }

    /**
     * last_view is hidden on the row at position getItemCount() - 2 and shown on all others. Both
     * layouts must contain last_view, because there is no null check here.
     */
    private void updateLastViewVisibility(BaseViewHolder helper, VodCommentBean item) {
        if (helper.getLayoutPosition() == this.getItemCount() - 2) {
            helper.getView(R.id.last_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.last_view).setVisibility(View.VISIBLE);
        }
    }

}
