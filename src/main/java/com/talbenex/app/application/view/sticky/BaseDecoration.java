/*
 * Base for RecyclerView decorations that know about groups. It reads each position's group from a
 * GroupTagProvider and decides whether a position starts its group or lies in the group's first
 * row, then reserves space in getItemOffsets. A position has no group when it has no tag,
 * including when the provider throws IndexOutOfBoundsException, and then it gets no offsets.
 * attachGridLayout stores the GridLayoutManager used for row checks and installs the span lookup.
 */
package com.talbenex.app.application.view.sticky;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.view.sticky.listener.GroupTagProvider;

/**
 * 分组装饰的基类：每组第一行上方留出分组标题的高度，组内各行之间留 dividerHeight 的间隔，每项下方留 marginOfTitle。
 * 网格布局需要调用 {@link #attachGridLayout}，让每组的最后一项占满该行剩余的列，下一组从新的一行开始。
 */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {

    protected final GroupTagProvider groupTagProvider;
    /** 分组标题的高度 */
    protected int groupHeight;
    /** 组内两行之间的间隔 */
    public int dividerHeight;
    /** 每项下方的间距 */
    public int marginOfTitle;
    /** 标题文字的左边距 */
    protected int textLeftMargin;

    /**
     * Null until attachGridLayout runs; while it is null, row checks fall back to per-item checks,
     * as for a linear list.
     */
    protected GridLayoutManager gridLayoutManager;

    protected BaseDecoration(GroupTagProvider groupTagProvider) {
        this.groupTagProvider = groupTagProvider;
    }

    protected String getGroupTag(int position) {
        // A negative position such as NO_POSITION (-1) and a missing provider both count as "no
        // group".
        if (groupTagProvider == null || position < 0) {
            return null;
        }
        try {
            return groupTagProvider.getGroupTag(position);
        } catch (IndexOutOfBoundsException e) {
            // 页脚等非数据项没有分组
            return null;
        }
    }

    /** position 是否是所在分组的第一项 */
    protected boolean isFirstInGroup(int position) {
        String tag = getGroupTag(position);
        if (tag == null) {
            return false;
        }
        // Position 0 always starts a group. A later position starts one when the previous
        // position's tag differs or is null, because tag.equals(null) is false.
        return position == 0 || !tag.equals(getGroupTag(position - 1));
    }

    /** position 是否在所在分组的第一行（网格布局时一行有多项） */
    protected boolean isFirstLineInGroup(int position) {
        if (gridLayoutManager == null) {
            return isFirstInGroup(position);
        }
        String tag = getGroupTag(position);
        if (tag == null) {
            return false;
        }
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
        // getSpanGroupIndex gives the row index of an item. The item is in its group's first row
        // when it shares a row with the group's first item.
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int first = position;
        // Walks back to the group's first position with one provider call per step, so the cost
        // grows with the item's index inside its group.
        while (first > 0 && tag.equals(getGroupTag(first - 1))) {
            first--;
        }
        return lookup.getSpanGroupIndex(first, spanCount) == row;
    }

    /** 网格布局时调用：每组最后一项占满所在行的剩余列 */
    public void attachGridLayout(RecyclerView recyclerView, final GridLayoutManager manager) {
        this.gridLayoutManager = manager;
        final int spanCount = manager.getSpanCount();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position without a tag, such as a footer, takes the whole row.
                String tag = getGroupTag(position);
                if (tag == null) {
                    return spanCount;
                }
                int first = position;
                while (first > 0 && tag.equals(getGroupTag(first - 1))) {
                    first--;
                }
                int indexInGroup = position - first;
                String next = getGroupTag(position + 1);
                if (next == null || !tag.equals(next)) {
                    // With spanCount 3, in a group of 4 the last item (index 3) gets 3 - 3 % 3 = 3
                    // spans and fills a row by itself. In a group of 5 the last item (index 4)
                    // gets 3 - 1 = 2 spans, next to index 3, so the next group starts on a new
                    // row.
                    return spanCount - indexInGroup % spanCount;
                }
                return 1;
            }
        });
        // The new span lookup changes which items share a row, so the cached offsets must be
        // computed again.
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children that are not bound to an adapter position, or that have no group, keep zero
        // offsets.
        if (position == RecyclerView.NO_POSITION || getGroupTag(position) == null) {
            return;
        }
        if (isFirstLineInGroup(position)) {
            // groupHeight leaves room for the title that subclasses draw above each group's first
            // row.
            outRect.top = groupHeight;
        } else {
            outRect.top = dividerHeight;
        }
        outRect.bottom = marginOfTitle;
    }
}
