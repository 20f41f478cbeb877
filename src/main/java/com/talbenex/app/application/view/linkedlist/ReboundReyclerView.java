/*
 * RecyclerView that adds up vertical scroll distance and reports it to an optional listener,
 * together with an alpha from 0 to 255. Every constructor turns off over-scroll and installs a
 * linear layout manager.
 */
package com.talbenex.app.application.view.linkedlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * 类说明：根据滑动距离回调透明度，可用于实现样式切换效果
 */
public class ReboundReyclerView extends RecyclerView {
    /**
     * Running sum of dy since creation or since the last scrollToPosition(0).
     */
    private int scrollOffset = 0;
    private ScrollAlphaChangeListener listener;

    public ReboundReyclerView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LzLinearLayoutManager(context));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null)
            return;
        // A range of 300 and an offset of 150 give alpha 127; offsets past the range, or any
        // positive offset with a range of 0, give 255.
        int maxOffset = listener.getScrollRange();
        scrollOffset += dy;
        if (scrollOffset <= 0)
            listener.onScrollAlpha(0, scrollOffset);
        else if (scrollOffset <= maxOffset && scrollOffset > 0)
            listener.onScrollAlpha((int) ((float) scrollOffset / maxOffset * 255),
                    scrollOffset);
        else
            listener.onScrollAlpha(255, scrollOffset);

    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A jump does not add its distance to scrollOffset, so returning to the top resets it.
        if (position == 0)
            scrollOffset = 0;
    }

    public interface ScrollAlphaChangeListener {

        void onScrollAlpha(int alpha, int offset);

        int getScrollRange();
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener scrollAlphaChangeListener) {
        listener = scrollAlphaChangeListener;
    }

    public ReboundReyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LzLinearLayoutManager(context));
    }

    public ReboundReyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LzLinearLayoutManager(context));
    }

}
