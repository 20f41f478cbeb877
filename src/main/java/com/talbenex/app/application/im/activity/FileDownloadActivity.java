/*
 * Shows a file message's display name, its formatted size and whether it is already on disk.
 * start() passes the message as a serializable extra, and onCreate builds the two text views in
 * code.
 */
package com.talbenex.app.application.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 文件消息详情：文件名、大小、是否已在本地
 */
public class FileDownloadActivity extends AppCompatActivity {

    private static final String INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_DATA, message);
        intent.setClass(context, FileDownloadActivity.class);
        // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView nameView = new TextView(this);
        TextView statusView = new TextView(this);
        root.addView(nameView);
        root.addView(statusView);
        // The content is set before validation, and invalid input then finishes the screen
        // straight away.
        setContentView(root);
        // A missing message, or an attachment that is not a FileAttachment, closes the screen with
        // nothing shown.
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        setTitle(attachment.getDisplayName());
        nameView.setText(attachment.getDisplayName());
        // The file counts as downloaded if it exists at either the save path or the attachment's
        // own path.
        boolean downloaded = AttachmentStore.isFileExist(attachment.getPathForSave())
                || AttachmentStore.isFileExist(attachment.getPath());
        statusView.setText(FileUtil.formatFileSize(attachment.getSize()) + "  "
                + getString(downloaded ? R.string.file_transfer_state_downloaded : R.string.file_transfer_state_undownload));
    }
}
