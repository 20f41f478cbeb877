/*
 * Draws a solid horizontal line of configurable height and color under each RecyclerView item.
 * getItemOffsets reserves dividerHeight pixels below every item, and onDraw fills that strip with
 * dividerPaint between the list's horizontal padding, inset further by the left and right offsets.
 * The setters change the paint, its color or the offsets, and take effect the next time the list
 * draws.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;

/**
 * The constructors chain down to the three-argument one, with a default height of 1 px and a
 * default color resource.
 */
@Deprecated
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight = 1;
    private int leftOffset = 0;
    private int rightOffset = 0;

    public CustomItemDecoration(Context context) {
        this(context, 1);
    }

    public CustomItemDecoration(Context context, int divierheight) {
        this(context, divierheight, R.color.color_split_line_cccccc);
    }

    /**
     * The color resource is resolved once here, with the Resources.getColor(int) call that takes
     * no theme.
     */
    public CustomItemDecoration(Context context, int divierheight, @ColorRes int id) {
        this.dividerHeight = divierheight;
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(id));
    }

    public CustomItemDecoration setDividerColor(@ColorInt int color) {
        dividerPaint.setColor(color);
        return this;
    }

    public void setDividerColorRes(Context context, @ColorRes int id) {
        dividerPaint.setColor(context.getResources().getColor(id));
    }

    /**
     * Replaces the paint object outright, so a later setDividerColor changes the paint passed in
     * here.
     */
    public CustomItemDecoration setDividerPaint(Paint paint) {
        dividerPaint = paint;
        return this;
    }

    public CustomItemDecoration setLeftOffset(int left) {
        leftOffset = left;
        return this;
    }

    public CustomItemDecoration setRightOffset(int right) {
        rightOffset = right;
        return this;
    }

    /**
     * Overwrites whatever the superclass set: no space on the left, top or right, and
     * dividerHeight pixels below each item.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, dividerHeight);
    }

    /**
     * Example: a 1080 px wide list with no padding, a left offset of 32 and a right offset of 0
     * draws each line from x 32 to x 1080, starting at the child's bottom edge.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft() + leftOffset;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
        // Every child currently laid out gets a line in its reserved space.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom()
                    + dividerHeight, dividerPaint);
        }
    }
}
