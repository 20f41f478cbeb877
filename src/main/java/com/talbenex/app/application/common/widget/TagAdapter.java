/*
 * Holds the tag data list and builds one view per item on request. A single host layout registers
 * itself as the change listener and rebuilds its views when notifyDataChanged is called.
 */
package com.talbenex.app.application.common.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TagFlowLayout} 的适配器：每个数据项生成一个标签View
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0. Otherwise the caller's list is
        // kept by reference, so edits to it appear at the next rebuild.
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** 数据变化后调用，重新生成标签 */
    public void notifyDataChanged() {
        // Does nothing until a layout has registered itself through setOnDataChangedListener.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
