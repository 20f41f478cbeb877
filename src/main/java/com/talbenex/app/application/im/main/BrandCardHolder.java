/*
 * Shows a brand attachment as a card above the other children of a given root view. bind inflates
 * the card once and inserts it first, fills the logo, name, investment amount and location from
 * the message's BrandAttachment, and makes it visible. collapse only hides the card. The click
 * listener reads the attachment field at tap time, so it opens details for the brand bound most
 * recently. A root that isn't a ViewGroup turns every bind into a no-op returning false.
 */
package com.talbenex.app.application.im.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 顾问推送的品牌卡片，置顶显示在消息页上方；输入面板展开时收起
 */
public class BrandCardHolder {

    private final ViewGroup parent;
    private View cardView;
    private BrandAttachment attachment;

    public BrandCardHolder(View rootView) {
        this.parent = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
    }

    /**
     * @return true 当消息是品牌卡片并已显示
     */
    public boolean bind(IMMessage message) {
        // A message that isn't a brand card returns false and leaves any card already shown
        // untouched.
        if (parent == null || message == null || !(message.getAttachment() instanceof BrandAttachment)) {
            return false;
        }
        attachment = (BrandAttachment) message.getAttachment();
        // The card is inflated once. Later binds reuse the same view, so it is never added to the
        // parent twice.
        if (cardView == null) {
            cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brank_link_layout, parent, false);
            cardView.setOnClickListener(v -> {
                if (attachment != null) {
                    NewBrandDetailsActivity.launch(v.getContext(), attachment.getName(), attachment.getBrandId());
                }
            });
            // Index 0 places the card before the root's existing children.
            parent.addView(cardView, 0);
        }
        // Each child view is looked up every time and skipped if absent, so a layout without one
        // of these ids still binds.
        ImageView cover = cardView.findViewById(R.id.brank_link_cover);
        TextView name = cardView.findViewById(R.id.project_link_name);
        TextView invest = cardView.findViewById(R.id.brank_link_invest);
        TextView city = cardView.findViewById(R.id.project_headquarters_city);
        // An empty logo leaves the image view as it was, which may still show the previous brand's
        // logo.
        if (cover != null && !StringUtils.isEmpty(attachment.getBrandLogo())) {
            GlideImageUtil.loadUrlRoundedWithPlaceholder(parent.getContext(), attachment.getBrandLogo(), cover, R.drawable.bg_icon_default, 6);
        }
        if (name != null) {
            name.setText(attachment.getName());
        }
        if (invest != null) {
            invest.setText(attachment.getInvestmentAmount());
        }
        if (city != null) {
            city.setText(attachment.getLocation());
        }
        cardView.setVisibility(View.VISIBLE);
        return true;
    }

    public void collapse() {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }
}
