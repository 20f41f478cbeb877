package com.talbenex.app.application.ui.homepage.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for creating, binding and identifying items, where positions run from 0 to
 * getItemCount() - 1.
 */
public interface ViewHolderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 创建一个 ViewHolder
     */
    VH createViewHolder(ViewGroup parent);

    /**
     * 绑定一个 ViewHolder
     */
    void bindViewHolder(VH holder, int position);

    /**
     * 获取 position 处 item 的 id
     */
    long getItemIdAt(int position);

    int getItemCount();
}
