/*
 * Renders a file message as an icon, the file name and a status line on a white rounded card, and
 * opens the download screen on tap. bindContentView reads the file attachment and then picks what
 * the status line shows. A local path shows only the size. Otherwise the attach status chooses
 * between the size with a downloaded or not-downloaded label, and a progress bar while
 * transferring.
 */
package com.talbenex.app.application.chat.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.chat.file.FileIconUtil;
import com.talbenex.app.application.im.activity.FileDownloadActivity;
import com.talbenex.app.application.util.DensityUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

/**
 * 文件消息
 *
 */

public class FileMessageViewHolder extends MsgViewHolderBase {

    private ImageView iconView;
    private TextView nameText;
    private TextView statusText;
    private ProgressBar progressBar;

    private FileAttachment attachment;

    public FileMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    public void inflateContentView() {
        iconView = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        nameText = (TextView) view.findViewById(R.id.message_item_file_name_label);
        statusText = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
        View layout = view.findViewById(R.id.message_item_file_detail_layout);
        // The card background is a white rectangle with 10 dp corners, built once at inflation.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius( DensityUtil.dpToPx(10.0F));
        drawable.setColor(Color.WHITE);

        layout.setBackground(drawable);

    }

    private void bindFileInfo() {
        // The icon resource is looked up from the display name, which is also shown as the name
        // text.
        int iconResId = FileIconUtil.getIconResId(attachment.getDisplayName());
        iconView.setImageResource(iconResId);

        nameText.setText(attachment.getDisplayName());
    }

    /**
     * 显示文件大小
     */
    private void showTransferSize() {
        // Shows only the formatted size and hides the progress bar.
        statusText.setVisibility(View.VISIBLE);
        String status = FileUtil.formatFileSize(attachment.getSize());

        statusText.setText("" + status);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示是否下载
     */
    private void showDownloadStatus() {
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The text is the size, two spaces, then the state label.
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtil.formatFileSize(attachment.getSize()));
        builder.append("  ");
        // Downloaded or not is decided by whether a file exists at the save path, not by the
        // message's attach status.
        if (AttachmentStore.isFileExist(attachment.getPathForSave())) {
            builder.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            builder.append(context.getString(R.string.file_transfer_state_undownload));
        }

        statusText.setText(builder.toString());
    }

    @Override
    public void bindContentView() {
        attachment = (FileAttachment) message.getAttachment();
        String filePath = attachment.getPath();
        bindFileInfo();
        // A non-empty local path takes priority over the attach status.
        if (!TextUtils.isEmpty(filePath)) {
            // 已有本地路径
            showTransferSize();
        } else {
            AttachStatusEnum status = message.getAttachStatus();
            // def, transferred and fail all show the same size-and-state line; only transferring
            // shows the progress bar.
            switch (status) {
                case def:
                    showDownloadStatus();
                    break;
                case transferring:
                    // 正在下载中
                    statusText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress is multiplied by 100 and truncated, so 0.375 becomes
                    // 37.
                    int progress = (int) (100 * getMsgAdapter().getProgress(message));
                    progressBar.setProgress(progress);
                    break;
                case transferred:
                    // 下载成功
                    showDownloadStatus();
                    break;
                case fail:
                    showDownloadStatus();
                    break;
            }
        }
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
        // Every tap opens the download screen with this message, even when the file already has a
        // local path.
        FileDownloadActivity.start(context, message);
    }
}
