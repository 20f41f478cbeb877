// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Thumbnail rows (image / video) showing the local file through Glide. */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        return (int) (76.0 / 320.0 * ScreenUtil.screenWidth);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View onCreateContentView() {
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth(getImageMaxEdge());
        thumbnail.setMaxHeight(getImageMaxEdge());
        thumbnail.setMinimumWidth(getImageMinEdge());
        thumbnail.setMinimumHeight(getImageMinEdge());
        return thumbnail;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        MsgAttachment a = message.getAttachment();
        String path = a instanceof FileAttachment ? ((FileAttachment) a).getThumbPath() : null;
        if (thumbnail == null) {
            return;
        }
        if (path != null) {
            try {
                Glide.with(context).load(path).into(thumbnail);
                return;
            } catch (RuntimeException ignored) {
            }
        }
        thumbnail.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFFDDDDDD));
    }
}
