/*
 * Renders a project link card from a ProjectLinkAttachment as a cover image and a bold name, and
 * passes its target type and id to ChatNavigator on tap. Each bind shapes the card corners by
 * message direction before filling it in. The click reads the attachment stored by the last bind.
 */
package com.talbenex.app.application.chat.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.chat.extension.ProjectLinkAttachment;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.view.RCRelativeLayout;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 消息列表项-项目卡片
 */
public class ProjectLinkViewHolder extends MsgViewHolderBase {

    private ProjectLinkAttachment brankAttachment;

    private RCRelativeLayout linkContainer;

    private ImageView coverImage;

    private TextView nameText;

    public ProjectLinkViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.brank_change_layout;
    }

    @Override
    public void inflateContentView() {
        linkContainer = (RCRelativeLayout) view.findViewById(R.id.rcrl);

        coverImage = (ImageView) view.findViewById(R.id.brank_link_cover);
        nameText = (TextView) view.findViewById(R.id.project_link_name);
        SpannableStringUtils.applyBoldAntiAlias(nameText);
    }

    /**
     * One corner gets 4 dp and the other three 28 dp. A received message puts the small radius in
     * the first argument, a sent one in the second.
     */
    private void layoutDirection() {
        int radius28Px = DensityUtil.dpToPx(28.0F);
        int radius4Px = DensityUtil.dpToPx(4.0F);

        boolean isReceived = isReceivedMessage();
        if (isReceived) {
            linkContainer.setCornerRadii(radius4Px, radius28Px, radius28Px, radius28Px);
        } else {
            linkContainer.setCornerRadii(radius28Px, radius4Px, radius28Px, radius28Px);

        }
    }

    @Override
    public void bindContentView() {

        layoutDirection();

        brankAttachment = (ProjectLinkAttachment) message.getAttachment();

        // With an empty cover URL nothing is loaded, and the image view shows the placeholder.
        if (!StringUtil.isEmpty(brankAttachment.getCoverUrl())) {
            // The cover loads with a rounding argument of 6, and the default picture shows until
            // it arrives.
            GlideImageUtil.loadUrlRoundedWithPlaceholder(context, brankAttachment.getCoverUrl(), coverImage, R.drawable.bg_icon_default, 6);
        } else {
            coverImage.setImageResource(R.drawable.bg_icon_default);
        }

        // 标题
        nameText.setText(brankAttachment.getName());

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {
        // Navigation uses the attachment's target type and id, with null as the last argument.
        ChatNavigator.navigate(context, brankAttachment.getTargetType(), brankAttachment.getTargetId(), null);
    }
}
