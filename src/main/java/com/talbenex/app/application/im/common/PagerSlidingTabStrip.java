/*
 * Builds a horizontal row of equal-width tabs, one for each page of a ViewPager's adapter, and
 * keeps the current page's tab selected. setViewPager or notifyDataSetChanged rebuilds every tab,
 * either as a plain TextView or from a layout that OnCustomTabListener supplies for each position.
 * Tapping another tab switches the page. Taps on the current tab go to the click or double-tap
 * listener instead. The strip registers no page-change listener itself, so whoever observes the
 * pager must call onPageSelected for the selection to follow swipes.
 */
package com.talbenex.app.application.im.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 标签条：每页一个标签（可用自定义布局），点击切页，双击回调
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface OnCustomTabListener {
        int getCustomTabLayoutResId(int position);

        boolean isCustomTabEnabled();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }

    /**
     * Two taps on the same tab count as a double tap only when they come less than this many
     * milliseconds apart.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private ViewPager pager;
    private OnCustomTabListener customTabListener;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleTapListener tabDoubleTapListener;
    private long lastClickTime;
    /**
     * Starts at -1, which no tab position matches, so the very first tap can never count as a
     * double tap.
     */
    private int lastClickPosition = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        this.customTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        this.tabDoubleTapListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        notifyDataSetChanged();
    }

    /**
     * The custom-tab listener is read only here, so set it before setViewPager or call this method
     * again afterwards.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first so that repeated calls don't stack duplicate tabs. With no
        // pager or no adapter, the strip is left empty.
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (customTabListener != null && customTabListener.isCustomTabEnabled()) {
                tab = LayoutInflater.from(getContext()).inflate(customTabListener.getCustomTabLayoutResId(i), this, false);
            } else {
                tab = new TextView(getContext());
            }
            // A custom layout's root may itself be the TextView. Otherwise the title goes into a
            // child with android.R.id.title, and no title is set if that child is missing.
            TextView title = tab instanceof TextView ? (TextView) tab : tab.findViewById(android.R.id.title);
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the strip evenly; for example, four tabs each take a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // pager is non-null here because a non-null adapter was obtained from it.
        updateSelection(pager.getCurrentItem());
    }

    /**
     * Example: tab 2 is current and is tapped at 1000 ms and again at 1200 ms. The position
     * matches and 200 < 300, so the double-tap listener fires. With no double-tap listener set,
     * every tap on the current tab goes to the click listener.
     */
    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        if (pager.getCurrentItem() == position) {
            if (tabDoubleTapListener != null && lastClickPosition == position && now - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                tabDoubleTapListener.onCurrentTabDoubleTap(position);
            } else if (tabClickListener != null) {
                tabClickListener.onCurrentTabClicked(position);
            }
        } else {
            pager.setCurrentItem(position);
        }
        // The time and position are recorded for page-switching taps as well, so the next tap is
        // compared against this one.
        lastClickPosition = position;
        lastClickTime = now;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * This is the only pager callback that changes the strip. It marks exactly one child selected
     * and clears the rest.
     */
    public void onPageSelected(int position) {
        updateSelection(position);
    }
}
