// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Overlay that would draw the dragged unread badge; dragging is not drawn by the stand-in. */
public class DropCover extends View {
    public interface IDropCompletedListener {
        void onCompleted(Object id, boolean explosive);
    }

    public DropCover(Context context) {
        super(context);
    }

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
