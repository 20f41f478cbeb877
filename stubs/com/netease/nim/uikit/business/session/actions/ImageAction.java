// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.api.model.session.OnTagClickListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/** "Picture" action: picks an image and sends it as an image message. */
public class ImageAction extends PickMediaAction {
    public ImageAction() {
        this(null);
    }

    public ImageAction(OnTagClickListener listener) {
        super(android.R.drawable.ic_menu_gallery, 0, "image/*", listener);
    }

    @Override
    public String getTitle(android.content.Context context) {
        return "图片";
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
