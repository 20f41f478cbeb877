/*
 * Configures the inherited flow layout with 8dp gaps both across and down, converting dp to pixels
 * for the device.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talbenex.app.application.common.widget.FlowLayout;
import com.talbenex.app.application.util.DensityUtil;

/**
 * 标签排列布局：子View从左到右依次排列，一行放不下时换行。子View之间留 8dp 间距，子View自身的 margin 也计入。
 */
public class FixGridLayout extends FlowLayout {

    public FixGridLayout(Context context) {
        this(context, null);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every creation path, whether from code or from XML,
     * sets the spacing.
     */
    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = DensityUtil.dp2px(context, 8);
        verticalSpacing = DensityUtil.dp2px(context, 8);
    }
}
