/*
 * A MagicIndicator tab title that adds scaling to the library's color transition. While the pager
 * scrolls, the library reports enter and leave progress, and each callback maps it linearly
 * between MIN_SCALE and full size. onSelected and onDeselected then set the final size and color.
 */
package com.talbenex.app.application.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变并带缩放的Tab标题：选中项原始大小，未选中项缩小到 {@link #MIN_SCALE}，切换时按滑动进度过渡。
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final float MIN_SCALE = 0.75f;

    /**
     * @param horizontalPadding 左右内边距（dp）
     */
    public ScaleTransitionPagerTitleView(Context context, int horizontalPadding) {
        super(context);
        // horizontalPadding is converted from dp to pixels; vertical padding is set to 0.
        int padding = UIUtil.dip2px(context, horizontalPadding);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // An enterPercent of 0 gives 0.75 and 1 gives 1.0; halfway, 0.5 gives 0.75 + 0.25 * 0.5 =
        // 0.875.
        setScaleX(MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent);
        setScaleY(MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: a leavePercent of 0 keeps 1.0 and 1 shrinks to 0.75, so at 0.5 the
        // leaving and the entering title are both at 0.875.
        setScaleX(1.0f + (MIN_SCALE - 1.0f) * leavePercent);
        setScaleY(1.0f + (MIN_SCALE - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Setting the final color and scale here fixes the end state even when the last progress
        // callback stopped short of exactly 0 or 1.
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(mNormalColor);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
