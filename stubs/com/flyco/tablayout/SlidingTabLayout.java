// Stand-in for FlycoTabLayout (com.flyco.tablayout): a scrollable row of text tabs with an underline, bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout mTabsContainer;
    private final List<String> mTitles = new ArrayList<>();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    private int mIndicatorColor;
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginBottom;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    private boolean mTextBold;
    private boolean mTabSpaceEqual;
    private float mTabPadding;
    private float mTabWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorColor = readColor(attrs, "tl_indicator_color", Color.parseColor("#ffffff"));
        mIndicatorHeight = readDimension(attrs, "tl_indicator_height", dp(2));
        mIndicatorWidth = readDimension(attrs, "tl_indicator_width", -1);
        mIndicatorCornerRadius = readDimension(attrs, "tl_indicator_corner_radius", 0);
        mIndicatorMarginBottom = readDimension(attrs, "tl_indicator_margin_bottom", 0);
        mTextSelectColor = readColor(attrs, "tl_textSelectColor", Color.parseColor("#ffffff"));
        mTextUnselectColor = readColor(attrs, "tl_textUnselectColor", Color.parseColor("#AAffffff"));
        mTextSize = readDimension(attrs, "tl_textsize", sp(14));
        // tl_textBold is only on or off here: any non-zero value bolds the selected tab alone (see
        // updateTabStyles), whereas in the library 1 bolds only the selected tab and 2 bolds every
        // tab.
        mTextBold = attrs != null && attrs.getAttributeIntValue(NS, "tl_textBold", 0) != 0;
        mTabSpaceEqual = attrs != null && attrs.getAttributeBooleanValue(NS, "tl_tab_space_equal", false);
        mTabWidth = readDimension(attrs, "tl_tab_width", -1);
        mTabPadding = readDimension(attrs, "tl_tab_padding", mTabSpaceEqual || mTabWidth > 0 ? 0 : dp(20));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * Only attributes written on the tag itself are read, and only dp, dip, sp and px suffixes or
     * a bare number (taken as px) are parsed; the library reads through a TypedArray, which also
     * applies styles and themes and converts every unit.
     */
    private float readDimension(AttributeSet attrs, String name, float def) {
        if (attrs == null) return def;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getDimension(res);
            } catch (RuntimeException e) {
                return def;
            }
        }
        String v = attrs.getAttributeValue(NS, name);
        if (v == null) return def;
        try {
            if (v.endsWith("dip")) return dp(Float.parseFloat(v.substring(0, v.length() - 3)));
            if (v.endsWith("dp")) return dp(Float.parseFloat(v.substring(0, v.length() - 2)));
            if (v.endsWith("sp")) return sp(Float.parseFloat(v.substring(0, v.length() - 2)));
            if (v.endsWith("px")) return Float.parseFloat(v.substring(0, v.length() - 2));
            return Float.parseFloat(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        if (attrs == null) return def;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getColor(res, getContext().getTheme());
            } catch (RuntimeException e) {
                return def;
            }
        }
        String v = attrs.getAttributeValue(NS, name);
        if (v == null) return def;
        try {
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        PagerAdapter adapter = vp.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence t = adapter.getPageTitle(i);
            titles.add(t == null ? "" : t.toString());
        }
        bind(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        List<String> list = new ArrayList<>();
        for (String t : titles) list.add(t);
        bind(vp, list);
    }

    private void bind(ViewPager vp, List<String> titles) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = vp;
        mTitles.clear();
        mTitles.addAll(titles);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setText(mTitles.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tv.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mTabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tv, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tv.getPaint().setFakeBoldText(mTextBold && selected);
            tv.invalidate();
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        if (mTabsContainer.getChildCount() == 0 || mCurrentTab >= mTabsContainer.getChildCount()) return;
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int center = tab.getLeft() + tab.getWidth() / 2;
        smoothScrollTo(center - getWidth() / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0 || mCurrentTab >= count) return;
        View current = mTabsContainer.getChildAt(mCurrentTab);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        if (mIndicatorWidth > 0) {
            float c = (left + right) / 2f;
            left = c - mIndicatorWidth / 2f;
            right = c + mIndicatorWidth / 2f;
        }
        float bottom = getHeight() - mIndicatorMarginBottom;
        mIndicatorRect.set(left, bottom - mIndicatorHeight, right, bottom);
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mIndicatorRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.size();
    }

    /**
     * Each tab in this stub is a bare TextView, so the container's child is returned as it is; in
     * the library each tab is an inflated layout, and this method looks up the title view inside
     * it.
     */
    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }
}
