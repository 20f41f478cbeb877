/*
 * Displays a sticker message. The StickerAttachment's category and sticker name are turned into a
 * URI by StickerManager, and Glide loads that URI into an image view capped at the thumbnail
 * maximum edge, showing a failure drawable if the load fails. Incoming and outgoing stickers get
 * white and blue bubble drawables respectively.
 */
package com.talbenex.app.application.chat.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talbenex.app.application.R;
import com.talbenex.app.application.chat.attachment.StickerAttachment;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 贴图消息展示ViewHolder
 */
public class StickerViewHolder extends MsgViewHolderBase {

    private ImageView stickerView;

    public StickerViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        stickerView = findViewById(R.id.message_item_sticker_image);
        // The width cap reuses the limit from MsgViewHolderThumbBase, so stickers are sized no
        // wider than image thumbnails.
        stickerView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // With no attachment nothing is loaded, and the image view keeps whatever it showed
        // before.
        if (attachment == null) {
            return;
        }
        // DiskCacheStrategy.NONE keeps this request out of Glide's disk cache, so the URI is read
        // from its source each time it is not in memory; the error drawable replaces the image if
        // loading fails.
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCategoryName(),
                        attachment.getStickerName()))
                .apply(new RequestOptions()
                        .error(R.drawable.nim_default_img_failed)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(stickerView);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }
}
