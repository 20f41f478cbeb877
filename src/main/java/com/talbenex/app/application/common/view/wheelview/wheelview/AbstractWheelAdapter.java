/*
 * Base for wheel data sources. Subclasses give an item count and the text for each index.
 * notifyDataChangedEvent() tells registered observers, such as MyWheelView, to re-clamp and
 * redraw.
 */
package com.talbenex.app.application.common.view.wheelview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器：提供条目数量和每一项显示的文字
 */
public abstract class AbstractWheelAdapter {

    protected Context context;
    /**
     * MyWheelView registers here when it receives the adapter and unregisters when the adapter is
     * replaced.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    /** 条目数量 */
    public abstract int getItemsCount();

    /** 第 index 项显示的文字 */
    protected abstract CharSequence getItemText(int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** 数据变化后通知滚轮重绘 */
    public void notifyDataChangedEvent() {
        // Iterates over a copy so an observer may unregister during its callback.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
