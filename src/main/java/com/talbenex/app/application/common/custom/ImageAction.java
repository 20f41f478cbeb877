/*
 * Lets the user pick one image and sends it into the current conversation. onClick opens a system
 * content chooser. onActivityResult copies the chosen image into a cache file and builds a
 * chat-room image message or an ordinary image message, depending on the session type.
 */
package com.talbenex.app.application.common.custom;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.business.session.actions.PickMediaAction;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * 输入栏"图片"：从相册选一张图发送（聊天室发聊天室图片消息）
 */
public class ImageAction extends BaseAction {

    private static final int REQUEST_PICK_IMAGE = 1;

    public ImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        // Without a host activity no chooser can be started, so the click does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Limiting the request to openable images means the returned URI can be read as a stream
        // for the copy.
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), makeRequestCode(REQUEST_PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when the pick was cancelled, belongs to another request code, or came back
        // without a content URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = PickMediaAction.copyToCache(getActivity(), data.getData());
        // When the copy yields no file, nothing is sent.
        if (file == null) {
            return;
        }
        if (getSessionType() == SessionTypeEnum.ChatRoom) {
            sendMessage(ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName()));
        } else {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
