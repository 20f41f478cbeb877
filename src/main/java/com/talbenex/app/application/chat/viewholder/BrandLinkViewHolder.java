/*
 * Renders a brand card in the message list from a BrandAttachment and opens the brand's detail
 * screen on tap. inflateContentView looks up the views once and makes the three texts bold.
 * bindContentView, run for each message, rounds the container corners, stores the attachment, and
 * fills in logo, name, investment and location. onItemClick reads that stored attachment, so it
 * relies on an earlier bind.
 */
package com.talbenex.app.application.chat.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.view.RCRelativeLayout;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 消息列表项-品牌卡片
 */
public class BrandLinkViewHolder extends MsgViewHolderBase {

    /**
     * Replaced on every bind and read by onItemClick.
     */
    private BrandAttachment attachment;

    private RCRelativeLayout container;

    private ImageView coverImage;

    private TextView nameText;

    private TextView investText;

    private TextView cityText;

    public BrandLinkViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.brank_link_layout;
    }

    @Override
    public void inflateContentView() {
        container = (RCRelativeLayout) view.findViewById(R.id.rcrl);
        coverImage = (ImageView) view.findViewById(R.id.brank_link_cover);
        nameText = (TextView) view.findViewById(R.id.project_link_name);
        investText = (TextView) view.findViewById(R.id.brank_link_invest);
        cityText = (TextView) view.findViewById(R.id.project_headquarters_city);
        // Bold styling is applied once at inflation, so every later bind keeps it.
        SpannableStringUtils.applyBoldAntiAlias(nameText);
        SpannableStringUtils.applyBoldAntiAlias(investText);
        SpannableStringUtils.applyBoldAntiAlias(cityText);
    }

    /**
     * All four corners get the same 6 dp radius, whichever side the message is on.
     */
    private void layoutDirection() {
        int radius6Px = DensityUtil.dpToPx(6.0F);
        DensityUtil.dpToPx(4.0F);

        container.setCornerRadii(radius6Px, radius6Px, radius6Px, radius6Px);
    }

    @Override
    public void bindContentView() {

        layoutDirection();

        attachment = (BrandAttachment) message.getAttachment();

        // With an empty picture URL nothing is loaded, and the image view shows the default
        // picture.
        if (!StringUtil.isEmpty(attachment.getBrandLogo())) {
            // The logo is loaded with a rounding argument of 6, and the default picture shows
            // until it arrives.
            GlideImageUtil.loadUrlRoundedWithPlaceholder(context, attachment.getBrandLogo(), coverImage, R.drawable.bg_icon_default, 6);
        } else {
            coverImage.setImageResource(R.drawable.bg_icon_default);
        }

        // 标题
        nameText.setText(attachment.getName());
        // The investment text is set as given, with no size spans.
        investText.setText(attachment.getInvestmentAmount());
        cityText.setText(attachment.getLocation());
    }

    /**
     * Shows every character but the last at 16 dp and the last one at 9 dp; for example "20万" gets
     * 16 dp on "20" and 9 dp on "万". Empty input comes back without spans.
     */
    private SpannableString buildPriceSpan(String price) {
        SpannableString spanStr = new SpannableString(price);
        if (!StringUtils.isEmpty(price)) {
            spanStr.setSpan(new AbsoluteSizeSpan(16, true), 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(9, true), price.length() - 1, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    @Override
    protected int leftBackground() {
        // Returns 0 instead of a bubble drawable id, for sent messages as well as received ones.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {
        // The base click handling runs first, then the detail screen opens with the brand's name
        // and id.
        super.onItemClick();
        NewBrandDetailsActivity.launch(context, attachment.getName(), attachment.getBrandId());
    }
}
