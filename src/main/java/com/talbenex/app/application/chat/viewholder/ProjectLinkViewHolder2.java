/*
 * Shows a project link message as an image, a title and content text. inflateContentView finds the
 * three views and bindContentView fills them, taking the text from the ProjectLinkAttachment2 and
 * using the fixed logo drawable for the image. The class is marked @Deprecated, and only the
 * right-side background is overridden.
 */
package com.talbenex.app.application.chat.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.chat.attachment.ProjectLinkAttachment2;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

@Deprecated
public class ProjectLinkViewHolder2 extends MsgViewHolderBase {
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private ProjectLinkAttachment2 attachment;



    public ProjectLinkViewHolder2(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        attachment = (ProjectLinkAttachment2) message.getAttachment();
        // The image is always the app logo, set as the view's background; nothing about the image
        // comes from the attachment.
        imageView.setBackgroundResource(R.drawable.ic_logo);
        titleView.setText(attachment.getTitle());
        contentView.setText(attachment.getContent());
    }

    @Override
    public void inflateContentView() {
        imageView = (ImageView) findViewById(R.id.project_link_img);
        titleView = (TextView) findViewById(R.id.project_title_tv);
        contentView = (TextView) findViewById(R.id.project_content_tv);
    }

    /**
     * 若云信自带的消息UI不能满足需求，可完全自定义UI layout，以ID的方式开放
     */
    @Override
    public int getContentResId() {
        return R.layout.project_link_layout;
    }

    /**
     * Right-side messages use this selector drawable; left-side messages keep the base class's
     * default background.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

}
