/*
 * Input-panel action that sends a file chosen in the app's file browser as a file message. A click
 * opens the browser for a result and then notifies the listener given through setListener. The
 * browser's answer comes back through onActivityResult, which reads the chosen path and sends it
 * to the current session.
 */
package com.talbenex.app.application.chat.action;

import android.content.Intent;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.file.browser.FileBrowserActivity;
import com.talbenex.app.application.ui.message.adapter.StateListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 输入面板更多功能项：文件
 */

public class FileAction extends BaseAction {
    private StateListener listener;

    public FileAction() {
        super(R.drawable.icon_action_file, R.string.input_panel_file);
    }

    private void openFileBrowser() {
        // Opens the browser for a result; its answer arrives in onActivityResult under request
        // code 3.
        FileBrowserActivity.startForResult(getActivity(), makeRequestCode(3));
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 3) {
            // The path comes from the "EXTRA_DATA_PATH" extra, and the file's own name becomes the
            // message's display name.
            String path = data.getStringExtra("EXTRA_DATA_PATH");
            File file = new File(path);
            IMMessage message =
                    MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
            sendMessage(message);
        }
    }

    @Override
    public void onClick() {
        // 进入文件浏览模式
        openFileBrowser();
        // The listener is called after the browser has been started, and must be set before the
        // first click.
        listener.onStateChanged();
    }

}
