// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Text row; also the fallback for messages without a registered view holder. */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Returns 0 and builds the text view in code, unlike UIKit, which inflates a layout
        // resource for text rows.
        return 0;
    }

    @Override
    protected View onCreateContentView() {
        bodyTextView = new TextView(context);
        int p = (int) (10 * context.getResources().getDisplayMetrics().density);
        bodyTextView.setPadding(p, p, p, p);
        bodyTextView.setTextSize(16);
        bodyTextView.setTextColor(0xFF222222);
        bodyTextView.setBackgroundColor(0xFFFFFFFF);
        return bodyTextView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        if (bodyTextView != null) {
            bodyTextView.setText(getDisplayText());
        }
    }

    protected String getDisplayText() {
        MsgTypeEnum type = message.getMsgType();
        String content = message.getContent();
        if (type == MsgTypeEnum.text || type == MsgTypeEnum.tip || (content != null && !content.isEmpty())) {
            return content == null ? "" : content;
        }
        return type == null ? "" : type.getSendMessageTip();
    }
}
