/*
 * A pager tab title that, on top of its base class, snaps to fixed colour, size and weight states.
 * The constructor sets the padding and the normal text size once. onSelected and onDeselected then
 * switch between the two stored sizes and turn fake bold on or off.
 */
package com.talbenex.app.application.ui.homepage.helper;

import android.content.Context;

import com.talbenex.app.application.util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab 标题：滑动时颜色在 normalColor 和 selectedColor 之间渐变，选中时字号变为 selectTextSize 并加粗，
 * 未选中时为 normalTextSize。标题左侧可以放图标（setCompoundDrawables，见 GlideImageUtil.loadUrlAsDrawable）。
 */
public class CustomerColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private final float selectTextSize;
    private final float normalTextSize;

    /**
     * @param horizontalPadding 左右内边距（dp）
     * @param drawablePadding   图标与文字的间距（像素）
     * @param selectTextSize    选中字号（sp）
     * @param normalTextSize    未选中字号（sp）
     */
    public CustomerColorTransitionPagerTitleView(Context context, int horizontalPadding, int drawablePadding,
                                                 float selectTextSize, float normalTextSize) {
        super(context);
        this.selectTextSize = selectTextSize;
        this.normalTextSize = normalTextSize;
        // Only the horizontal padding is converted from dp, so 12 dp at density 3.0 gives 36 px on
        // each side; drawablePadding is passed through unconverted as pixels.
        int padding = DensityUtil.dp2px(context, horizontalPadding);
        setPadding(padding, 0, padding, 0);
        setCompoundDrawablePadding(drawablePadding);
        // One-argument setTextSize takes sp, so both stored sizes are sp values, and a tab that
        // has never been selected already shows normalTextSize.
        setTextSize(normalTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Setting the full colour after super makes the final state exact, whatever colour the
        // base class left on the text.
        setTextColor(mSelectedColor);
        setTextSize(selectTextSize);
        // Bold is faked on the Paint rather than through a typeface, so onDeselected must clear it
        // again.
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(mNormalColor);
        setTextSize(normalTextSize);
        getPaint().setFakeBoldText(false);
    }
}
