/*
 * Renders a project card message: each bind clears the root LinearLayout and has CardViewBinder
 * rebuild it from the ProjectCardAttachment's card with a constant CardStyle, and both background
 * hooks return 0.
 */
package com.talbenex.app.application.chat.viewholder;

import android.widget.LinearLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.talbenex.app.application.ui.message.CardStyle;
import com.talbenex.app.application.ui.message.CardViewBinder;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 项目卡片
 */
public class ProjectCardViewHolder extends MsgViewHolderBase {
    private LinearLayout rootLayout;
    private ProjectCardAttachment attachment;

    public ProjectCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        attachment = (ProjectCardAttachment) message.getAttachment();
        // Views left from the message this recycled holder showed before are removed, so fillCard
        // starts from an empty layout.
        rootLayout.removeAllViews();
        // The style arguments are constants, so every project card in the chat gets the same
        // styling.
        CardViewBinder.fillCard(rootLayout, attachment.getProjectCard(),
                new CardStyle(0x0101, 14, 14, 16, 12, false, 4));

    }

    @Override
    public void inflateContentView() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_viewholder_project_card;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
