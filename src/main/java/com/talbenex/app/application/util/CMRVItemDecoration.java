/*
 * Reserves a gap after each item except the last in getItemOffsets, then paints that same gap in
 * onDraw. Both methods use the same position test and size, which keeps each line inside the
 * reserved space. The orientation picks a bottom or a right-hand gap.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;

/**
 * 列表分割线：orientation 为 LinearLayoutManager.VERTICAL 时画在每项下方，HORIZONTAL 时画在右侧。
 * 最后一项后面不画。颜色 color_split_line_cccccc，粗细 size 像素。
 */
public class CMRVItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public CMRVItemDecoration(Context context, int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
        // The colour is read once, so every line uses the same paint.
        paint.setColor(context.getResources().getColor(R.color.color_split_line_cccccc));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed or not yet bound report NO_POSITION and get no offset.
        int position = parent.getChildAdapterPosition(view);
        // getItemCount counts adapter items, so with 5 items position 4 is the last and gets no
        // gap, while positions 0 to 3 each get size px.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are counted, so only lines for visible items are painted.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle fills the gap from the child's bottom edge down by size across the
                // padded width; getBottom ignores translation, so while items animate the line
                // stays at the layout position.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
