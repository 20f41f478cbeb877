/*
 * Computes each item's offsets from its adapter position, the item count, and the layout manager's
 * span count and orientation; the three setters change flags that are read the next time offsets
 * are computed.
 */
package com.talbenex.app.application.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 / 网格的等距留白（像素）。默认：每两项之间留 space，第一项之前、最后一项之后也留。
 * 网格时列与列之间平分 space，行与行之间留 space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean showFirstSpace = true;
    private boolean showLastSpace = true;
    private boolean itemSpace = true;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /** 第一项（第一行）之前是否留白 */
    public void setShowFirstSpace(boolean show) {
        this.showFirstSpace = show;
    }

    /** 最后一项（最后一行）之后是否留白 */
    public void setShowLastSpace(boolean show) {
        this.showLastSpace = show;
    }

    /** 项与项之间是否留白 */
    public void setItemSpace(boolean itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        // Layout managers that are not linear count as vertical; a GridLayoutManager is a
        // LinearLayoutManager, so its own orientation is used.
        boolean vertical = !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        int row = position / spanCount;
        // For example, with 7 items in 3 columns, position 6 falls in row 2, which is the last
        // row.
        int lastRow = (count - 1) / spanCount;
        int before = row == 0 ? (showFirstSpace ? space : 0) : 0;
        int after = row == lastRow ? (showLastSpace ? space : 0) : (itemSpace ? space : 0);
        int column = position % spanCount;
        // Splitting this way keeps every gap between columns equal to space; for example, space 30
        // over 3 columns gives start/end sides of 0/20, 10/10 and 20/0, so each pair of neighbours
        // adds up to 30.
        int sideStart = column * space / spanCount;
        int sideEnd = space - (column + 1) * space / spanCount;
        if (spanCount == 1) {
            sideStart = 0;
            sideEnd = 0;
        }
        if (vertical) {
            outRect.set(sideStart, before, sideEnd, after);
        } else {
            // Horizontal lists put the row gaps on the left and right and the column sides on the
            // top and bottom.
            outRect.set(before, sideStart, after, sideEnd);
        }
    }
}
