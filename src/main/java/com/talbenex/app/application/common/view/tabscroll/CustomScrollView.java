/*
 * ScrollView that reports each change of scroll offset to a single Callbacks object, which
 * setCallbacks sets or clears.
 */
package com.talbenex.app.application.common.view.tabscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView，用于品牌详情页吸顶Tab与内容区块的联动。
 */
public class CustomScrollView extends ScrollView {

    private Callbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView handling runs first, and then the callback receives the new and old
        // offsets. Unlike ObservableScrollView, the view itself is not passed.
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 滚动回调，参数与 {@link android.view.View#onScrollChanged} 相同
     */
    public interface Callbacks {
        void onScrollChanged(int l, int t, int oldL, int oldT);
    }
}
