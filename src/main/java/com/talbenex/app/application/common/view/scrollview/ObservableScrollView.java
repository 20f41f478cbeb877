/*
 * ScrollView that passes every change of scroll position to one optional listener, after the
 * normal ScrollView handling.
 */
package com.talbenex.app.application.common.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通过 {@link OnScrollChangedListener} 通知外部的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * notifications.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Passes this view along with the new (l, t) and previous (oldl, oldt) scroll offsets,
            // so one listener can serve several views.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
