/*
 * Extends the labels library view by forcing a pixel width and height on each TextView child. Both
 * setters and setLabels call applyLabelSize, so sizes may be set before or after the labels, and
 * rebuilding the labels applies them again.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 标签选择控件，在 com.donkingliang.labels.LabelsView 的基础上增加固定的标签宽高
 * （setLabelWidth / setLabelHeight，像素，0 表示自适应）。
 */
public class LabelsView extends com.donkingliang.labels.LabelsView {

    /**
     * Zero or negative values leave the child's own size alone.
     */
    private int labelWidth;
    private int labelHeight;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 每个标签的宽度（像素） */
    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
        applyLabelSize();
    }

    /** 每个标签的高度（像素） */
    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
        applyLabelSize();
    }

    @Override
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // The superclass creates the children first and they are resized afterwards, since
        // applyLabelSize only touches children that already exist.
        super.setLabels(labels, provider);
        applyLabelSize();
    }

    /** 用任意数据设置标签，显示的文字由 provider 提供 */
    public <T> void setLabelItems(List<T> labels, LabelTextProvider<T> provider) {
        setLabels(labels, provider);
    }

    /** 取消所有选中 */
    public void clearSelects() {
        clearAllSelect();
    }

    private void applyLabelSize() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView children are resized; any other child keeps its size.
            if (child instanceof TextView) {
                if (labelWidth > 0) {
                    ((TextView) child).setWidth(labelWidth);
                }
                if (labelHeight > 0) {
                    ((TextView) child).setHeight(labelHeight);
                }
            }
        }
        // Requests a new layout pass so the changed sizes rearrange the labels.
        requestLayout();
    }
}
