/*
 * Generic wheel adapter base that keeps a list of items, reports its size as the wheel's item
 * count and gives subclasses bounds-checked access for building each item's text.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;

import com.talbenex.app.application.common.view.wheelview.wheelview.AbstractWheelAdapter;

import java.util.List;

/**
 * 滚轮适配器
 *
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelAdapter {

    // 无参数
    public static final int NO_LENGTH = -1;
    
    // Items
    protected List<T> items = null;

    public BaseWheelAdapter(Context context, List<T> items, int length) {
        super(context);
        this.items = items;
    }

    public BaseWheelAdapter(Context context, List<T> items) {
        this(context, items, NO_LENGTH);
    }

    @Override
    public int getItemsCount() {
        // The list is held by reference, so later changes to the caller's list change this count.
        return items.size();
    }

    /**
     * 获取具体的元素，下标越界时返回null
     */
    public T getItemAt(int index) {
        // For example, with three items, index 3 or -1 returns null.
        if (index >= 0 && index < items.size())
            return items.get(index);
        return null;
    }

}
