/*
 * Left-list adapter that binds rows through a supplied LinkItemConfig and marks one row as
 * selected.
 */
package com.talbenex.app.application.view.linkedlist;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 *  类说明 左侧列表的adapter,它的item的布局配置，以及样式处理是由外部传入的
 * @see LinkItemConfig
 */
public class LinkedAdapter1 extends BaseQuickAdapter<LinkBean, BaseViewHolder> {

    /**
     * Data index of the highlighted row; 0 highlights the first group before any scroll or tap.
     */
    private int selectedPosition = 0;
    private final LinkItemConfig config;
    public LinkedAdapter1(LinkItemConfig linkItemConfig, @Nullable List<LinkBean> data) {
        super(linkItemConfig.getLayoutId(), data);
        this.config = linkItemConfig;
    }

    @Override
    protected void convert(BaseViewHolder holder, LinkBean item) {
        // Header rows are subtracted so the position matches the data index used by
        // setSelectedPosition.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        config.convert(holder, item, position);
        holder.itemView.setSelected(selectedPosition == position);
    }

    /**
     * 记录选中Item位置并刷新新旧两个Item
     */
    public LinkedAdapter1 setSelectedPosition(int mPosition) {
        // Only the old and new rows are refreshed, both shifted by the header count; an unchanged
        // position does nothing.
        if (selectedPosition != mPosition) {
            notifyItemChanged(selectedPosition + getHeaderLayoutCount());
            selectedPosition = mPosition;
            notifyItemChanged(selectedPosition + getHeaderLayoutCount());
        }
        return this;
    }
}
