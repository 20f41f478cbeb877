package com.talbenex.app.application.common.view.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 礼物动画的容器：addGiftPath 把礼物View加进来并按路径播放，播放完成后移除。
 */
public class BSRGiftLayout extends FrameLayout {

    public BSRGiftLayout(Context context) {
        super(context);
    }

    public BSRGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BSRGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 加入一条礼物路径；autoStart 为 true 时等布局完成后立即播放 */
    public void addGiftPath(final GiftPath path) {
        if (path == null || path.getGiftView() == null) {
            return;
        }
        View giftView = path.getGiftView();
        if (giftView.getParent() instanceof ViewGroup && giftView.getParent() != this) {
            ((ViewGroup) giftView.getParent()).removeView(giftView);
        }
        if (giftView.getParent() == null) {
            // 先放在布局外，避免第一帧出现在左上角
            giftView.setX(-10000);
            addView(giftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        path.attach(this);
        if (path.isAutoStart()) {
            post(new Runnable() {
                @Override
                public void run() {
                    path.start();
                }
            });
        }
    }

    void removeGiftView(final View giftView) {
        // 在动画回调里移除View，放到下一帧执行
        post(new Runnable() {
            @Override
            public void run() {
                removeView(giftView);
            }
        });
    }
}
