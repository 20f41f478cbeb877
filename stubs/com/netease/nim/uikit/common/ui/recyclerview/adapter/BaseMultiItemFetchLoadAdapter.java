// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/** Multi-type adapter used by the message list (older pages are added with fetchMoreComplete). */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * These are only stored. Nothing in this stub calls them, while the UIKit adapter requests
     * more items when the list reaches its top or bottom.
     */
    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public RequestFetchMoreListener getFetchMoreListener() {
        return fetchMoreListener;
    }

    public RequestLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /** Older items go to the top of the list. */
    public void fetchMoreComplete(List<T> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    public void loadMoreComplete(List<T> newer) {
        if (newer != null && !newer.isEmpty()) {
            addData(newer);
        }
    }

    public int getBottomDataPosition() {
        return getItemCount() - 1;
    }
}
