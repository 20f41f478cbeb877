/*
 * RecyclerView that keeps one internal scroll listener registered and forwards its callbacks to a
 * single listener stored by setOnScrollListener, and that reports the first and last visible
 * positions for linear, grid and staggered grid layout managers. Staggered grids report one
 * position per span, which the min and max helpers reduce to a single value.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 通用RecyclerView控件，增加了对GridLayoutManager和StaggeredGridLayoutManager的兼容
 */

public class CommonRecyclerView extends RecyclerView {

    /**
     * The one forwarded listener; setting another replaces it and null stops forwarding.
     */
    private OnScrollListener scrollListener;

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener(context);
    }

    private int findMaxPosition(int[] positions) {
        // Largest entry, e.g. [7, 9, 8] gives 9; an empty array gives Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < positions.length; i++) {
            max = Math.max(max, positions[i]);
        }
        return max;
    }

    private int findMinPosition(int[] positions) {
        // Smallest entry, e.g. [4, 2, 3] gives 2.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < positions.length; i++) {
            min = Math.min(min, positions[i]);
        }
        return min;
    }

    private void initScrollListener(Context context) {
        // Registered through super because this class's setOnScrollListener only stores the
        // listener and never reaches RecyclerView.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    //获取第一条可见消息的position
    public int getFirstVisiblePosition(){
        // Stays 0 when no layout manager is set or it is of another type; linear managers return
        // RecyclerView.NO_POSITION when nothing is visible.
        int position =0;
        if(getLayoutManager() instanceof LinearLayoutManager){
            position = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        }else if(getLayoutManager() instanceof GridLayoutManager){
            position = ((GridLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        }else if(getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            // The first visible item overall is the earliest among the per-span first positions.
            position = findMinPosition(lastPositions);
        }
        return position;
    }

    //获取最后一条可见消息的position
    public int getLastVisiblePosition(){
        // Default for other manager types is the last adapter item; a layout manager must be set,
        // since getItemCount is called on it here.
        int position = getLayoutManager().getItemCount() - 1;
        if(getLayoutManager() instanceof LinearLayoutManager){
            position = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        }else if(getLayoutManager() instanceof GridLayoutManager){
            position = ((GridLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        }else if(getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = findMaxPosition(lastPositions);
        }
        return position;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to super, so the internal listener from initScrollListener stays registered
        // and forwards to this one.
        scrollListener = l;
    }
}
