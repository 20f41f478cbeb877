/*
 * Holds the sizes used when card rows are built in code, and derives from them the width of a
 * row's text column.
 */
package com.talbenex.app.application.ui.message;

import android.view.ViewGroup;

import com.talbenex.app.application.util.DensityUtil;

public class CardStyle {

    /**
     * 布局宽度
     */
    public int layoutWidth;
    /**
     * 图标大小
     */
    public int imageSize;
    /**
     * 标题文字大小
     */
    public int titleTextSize;
    /**
     * 标题高亮文字大小
     */
    public int titleBigTextSize;

    /**
     * 其它文字大小
     */
    public int itemTextSize;

    public boolean singleLine;

    public int leftIconPadding;


    public CardStyle(int layoutWidth, int imageSize, int titleTextSize, int titleBigTextSize, int itemTextSize, boolean singleLine, int leftIconPadding) {
        this.layoutWidth = layoutWidth;
        this.imageSize = imageSize;
        this.titleTextSize = titleTextSize;
        this.titleBigTextSize = titleBigTextSize;
        this.itemTextSize = itemTextSize;
        this.singleLine = singleLine;
        this.leftIconPadding = leftIconPadding;
    }

    public int getContentWidth(ViewGroup root) {
        // A negative width such as MATCH_PARENT (-1) is returned unchanged, so the caller can use
        // it directly as a LayoutParams width.
        if (layoutWidth < 0) {
            return layoutWidth;
        }
        // Icon size and gap are subtracted in dp before conversion, and the root's padding after,
        // because padding is already in px. For example, 300 dp wide with a 16 dp icon and a 4 dp
        // gap gives dp2px(280) minus both paddings.
        return DensityUtil.dp2px(layoutWidth - imageSize - leftIconPadding) - root.getPaddingRight() - root.getPaddingLeft();
    }

}
