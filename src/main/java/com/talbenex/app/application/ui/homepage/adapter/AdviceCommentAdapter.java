/*
 * Binds comment rows in two layouts: a plain comment, and one that also shows a customer-service
 * reply. Every row gets a relative time, name, content and avatar. The reply row also gets a
 * two-coloured reply text and uses a different avatar view id.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceCommentBean;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

/**
 * des:资讯详情评论列表
 * Same rows as the demand comments: type 1 is a plain comment, type 2 also shows the customer-service reply.
 */
public class AdviceCommentAdapter extends BaseMultiItemQuickAdapter<AdviceCommentBean, BaseViewHolder> {
    /**
     * Null when the one-argument constructor is used; convert then falls back to the adapter's own
     * mContext.
     */
    private Context context;

    public AdviceCommentAdapter(List<AdviceCommentBean> data) {
        this(null, data);
    }

    public AdviceCommentAdapter(Context context, List<AdviceCommentBean> data) {
        super(data);
        this.context = context;
        // 普通
        addItemType(AdviceCommentBean.DEFAULT_TYPE, R.layout.item_live_comments_layout);
        // 客服回复
        addItemType(AdviceCommentBean.REPLY_TYPE, R.layout.item_live_replay_comments_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceCommentBean item) {
        Context ctx = context != null ? context : mContext;
        // The comment time and the current time both go through TimeUtil2.parseTime before
        // formatRelativeTime compares them.
        helper.setText(R.id.live_comment_time_tx, TimeUtil2.formatRelativeTime(TimeUtil2.parseTime(item.getCommentTime()),
                TimeUtil2.parseTime(System.currentTimeMillis())));
        helper.setText(R.id.comment_username_tx, item.getName());
        helper.setText(R.id.comment_info_tx, item.getCommentContent());
        int avatarId = R.id.user_icon_iv1;
        // The view type chose the layout, so the avatar id must follow it; the reply layout uses
        // its own avatar id.
        if (helper.getItemViewType() == AdviceCommentBean.REPLY_TYPE) {
            avatarId = R.id.user_icon_iv2;
            String prefix = "客服回复:";
            // The prefix gets one colour and the reply text after it another. The span bounds come
            // from the prefix length, so changing the prefix needs no other edit.
            SpannableStringBuilder builder = new SpannableStringBuilder(prefix + item.getReplyContent());
            builder.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_CF2B10)),
                    0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_373737)),
                    prefix.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.replay_text_tx, builder);
        }
        // 空头像用默认头像, 防止复用的条目显示上一个用户的头像
        if (!StringUtil.isEmpty(item.getUserAvatar())) {
            GlideImageUtil.loadCircleUrl(ctx, StringUtils.identity(item.getUserAvatar()),
                    helper.getView(avatarId), R.mipmap.icon_defaultavatar);
        } else {
            helper.setImageResource(avatarId, R.mipmap.icon_defaultavatar);
        }
    }
}
