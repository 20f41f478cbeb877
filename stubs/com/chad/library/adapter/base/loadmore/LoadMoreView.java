// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore): load-more footer state and view ids.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/** Describes the load-more row: a layout holding a loading, a failed and an end view, one shown per status. */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, getLoadingViewId(), true);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), false);
                break;
            case STATUS_FAIL:
                show(holder, getLoadingViewId(), false);
                show(holder, getLoadFailViewId(), true);
                show(holder, getLoadEndViewId(), false);
                break;
            case STATUS_END:
                show(holder, getLoadingViewId(), false);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), true);
                break;
            default:
                show(holder, getLoadingViewId(), false);
                show(holder, getLoadFailViewId(), false);
                show(holder, getLoadEndViewId(), false);
                break;
        }
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        // Here an id of 0 or a view that is not found is skipped for all three views. The library
        // skips only a zero end-view id and sets the loading and failed views directly, so a
        // missing one fails there.
        if (viewId == 0) return;
        View view = holder.itemView.findViewById(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        if (getLoadEndViewId() == 0) return true;
        return mLoadMoreEndGone;
    }

    /** Builds the row view without a layout resource; null means inflate {@link #getLayoutId()}. */
    public View createView(ViewGroup parent) {
        return null;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
