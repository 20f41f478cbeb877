/*
 * Right-list configuration whose defaults give a single-column list; a grid needs overrides of
 * isGridLayout, getSpanCount and getHeaderLayoutId.
 */
package com.talbenex.app.application.view.linkedlist;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 * 类说明：当右列表为GridView时需要重写，否则默认仅一列
 */
public abstract class LinkedGridConfig<T extends LinkBean> {
    /**
     * The default -1 is used as the layout id when isGridLayout returns true, so grid configs must
     * override it.
     */
    public int getHeaderLayoutId() {
        return -1;
    }

    /**
     * 实现该方法处理item视图的其它View界面样式
     * @param helper      Item的布局
     * @param item        线性列表的数据
     * @param em_position Item的position
     */
    public abstract void convert(BaseViewHolder helper,T item,int em_position);

    /**
     * 是否为网格布局
     */
    public boolean isGridLayout() {
        return false;
    }

    /**
     * item的layout布局，不是网格布局的时候使用
     */
    public abstract int getItemLayoutId();

    /**
     * Does nothing by default; LinkRecyclerView calls it on right-list taps.
     */
    public void onItemClick(T item,View view,int position){}

    public int getSpanCount() {
        return 1;
    }
}
