/*
 * Base class for a conversation-list row. convert() first points the view fields at the holder
 * being bound, then refresh() fills them from the RecentContact. Subclasses change a row through
 * the hooks: loadPortrait, getSubtitle, getContent, updateNewIndicator, getOnlineStateContent and
 * isOfficialIconShown.
 */
package com.talbenex.app.application.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表行基类：头像、昵称（+官方标识/副标题）、摘要、时间、未读数
 */
public abstract class RecentContactViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    protected ImageView headImage;
    protected ImageView officialIcon;
    protected TextView nicknameView;
    protected TextView subtitleView;
    protected TextView messageView;
    protected TextView timeView;
    protected TextView unreadTip;
    protected View dotView;
    protected TextView onlineStateView;

    public RecentContactViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact data, int position, boolean isScrolling) {
        // The lookup runs on every bind, so the fields always refer to the views of the holder
        // currently passed in.
        inflate(holder);
        refresh(data);
    }

    private void inflate(BaseViewHolder holder) {
        headImage = holder.getView(R.id.img_head);
        officialIcon = holder.getView(R.id.img_official);
        nicknameView = holder.getView(R.id.tv_nick_name);
        subtitleView = holder.getView(R.id.tv_subtitle);
        messageView = holder.getView(R.id.tv_message);
        timeView = holder.getView(R.id.tv_date_time);
        unreadTip = holder.getView(R.id.unread_number_tip);
        dotView = holder.getView(R.id.new_message_indicator);
        onlineStateView = holder.getView(R.id.tv_online_state);
    }

    private void refresh(RecentContact recent) {
        // The hooks run in a fixed order, and updateNewIndicator runs last, after the text fields.
        officialIcon.setVisibility(isOfficialIconShown() ? View.VISIBLE : View.GONE);
        loadPortrait(recent);
        updateNickLabel(recent.getFromNick());
        String subtitle = getSubtitle(recent);
        subtitleView.setText(subtitle);
        // A null or empty subtitle hides the view, so no blank line is reserved.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        messageView.setText(getContent(recent));
        long time = recent.getTime();
        // A time of 0 or less shows an empty label. An example is a TelesaleRecentContact that has
        // no conversation yet.
        timeView.setText(time > 0 ? TimeUtil2.formatChatTime(time) : "");
        String online = getOnlineStateContent(recent);
        onlineStateView.setText(online);
        // The default hook returns "", so the online-state view stays hidden unless a subclass
        // supplies text.
        onlineStateView.setVisibility(TextUtils.isEmpty(online) ? View.GONE : View.VISIBLE);
        updateNewIndicator(recent);
    }

    protected void loadPortrait(RecentContact recent) {
        // The avatar URL is derived from the contact id, with the default avatar as the
        // placeholder.
        GlideImageUtil.loadUrlRoundedWithPlaceholder(headImage.getContext(),
                ImMessageHelper.getAvatarUrl(recent.getContactId()), headImage, R.mipmap.icon_defaultavatar, 0);
    }

    /**
     * 未读数：大于 99 显示 99+
     */
    protected void updateNewIndicator(RecentContact recent) {
        int unreadNum = recent.getUnreadCount();
        dotView.setVisibility(View.GONE);
        // A count of 0 hides the badge. Counts above 99 read "99+", for example 120 becomes "99+".
        unreadTip.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unreadTip.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
    }

    protected void updateNickLabel(String nick) {
        nicknameView.setText(nick);
    }

    protected String getOnlineStateContent(RecentContact recent) {
        return "";
    }

    protected RecentContactsCallback getCallback() {
        // Requires the adapter to be a KdRecentContactAdapter; any other adapter makes the cast
        // throw ClassCastException.
        return ((KdRecentContactAdapter) getAdapter()).getCallback();
    }

    protected boolean isOfficialIconShown() {
        return false;
    }

    protected int getNickReservedWidth() {
        return 100;
    }

    /**
     * The text for the subtitle line under the nickname. Null or empty hides that line.
     */
    protected abstract String getSubtitle(RecentContact recent);

    /**
     * The text for the message summary line.
     */
    protected abstract String getContent(RecentContact recent);
}
