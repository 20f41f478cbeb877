/*
 * Draws group titles over the list after the children are drawn. It walks the visible children
 * from the top and skips any child whose tag matches the last band drawn. It places the band at
 * the top of the list for the first visible child's group, or just above the first row of any
 * group further down. BaseDecoration's offsets supply the space for these bands, and the nested
 * builder writes every setting into the instance that build() returns.
 */
package com.talbenex.app.application.view.sticky;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.view.sticky.listener.GroupTagProvider;

/**
 * 吸顶的分组标题：每组第一行上方画出分组名，当前最上面一组的标题固定在列表顶部，被下一组的标题顶上去。
 * 用 {@link StickyDecorationBuilder} 创建。
 */
public class StickyDecoration extends BaseDecoration {

    /**
     * Band background, white unless the builder sets another color.
     */
    private final Paint groupPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 标题文字基线到标题顶部的距离，0 时文字垂直居中 */
    private int textTopMargin;

    private StickyDecoration(GroupTagProvider provider) {
        super(provider);
        groupPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#333333"));
        // Text size is 40 pixels and has no builder setter.
        textPaint.setTextSize(40);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With no band height there is no space to draw into, so nothing is drawn.
        if (groupHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Tag of the last band drawn in this pass; the following children of that group are
        // skipped, so each run of a group gets one band.
        String drawnTag = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String tag = getGroupTag(position);
            if (tag == null || tag.equals(drawnTag)) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // 最上面一组吸顶；下一组标题到达时被顶上去
                bottom = Math.max(groupHeight, child.getTop());
                String next = getGroupTag(position + 1);
                // When the next item starts another group and this child's bottom rises above
                // groupHeight, the band follows that bottom, so the next title seems to push this
                // one off. For example, a bottom of 60 with groupHeight 100 draws the band from
                // -40 to 60.
                if (next != null && !next.equals(tag) && child.getBottom() < groupHeight) {
                    bottom = child.getBottom();
                }
            } else if (isFirstLineInGroup(position)) {
                // A group further down draws its band inside the top offset reserved above its
                // first row.
                bottom = child.getTop();
            } else {
                continue;
            }
            drawnTag = tag;
            int top = bottom - groupHeight;
            c.drawRect(left, top, right, bottom, groupPaint);
            if (!TextUtils.isEmpty(tag)) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // With no textTopMargin, the text's ascent-to-descent box is centered in the band.
                // For example, groupHeight 100, ascent -37 and descent 10 give a baseline of top +
                // 50 + 13.5 = top + 63.5.
                float baseline = textTopMargin > 0 ? top + textTopMargin
                        : top + groupHeight / 2f - (fm.ascent + fm.descent) / 2f;
                c.drawText(tag, left + textLeftMargin, baseline, textPaint);
            }
        }
    }

    /**
     * Creates the decoration up front and writes each setter straight into it, so build() returns
     * that same object, and setters called after build() still change it.
     */
    public static class StickyDecorationBuilder {

        private final StickyDecoration decoration;

        private StickyDecorationBuilder(GroupTagProvider provider) {
            decoration = new StickyDecoration(provider);
        }

        public static StickyDecorationBuilder init(GroupTagProvider provider) {
            return new StickyDecorationBuilder(provider);
        }

        /** 标题文字左边距（像素） */
        public StickyDecorationBuilder setTextLeftMargin(int leftMargin) {
            decoration.textLeftMargin = leftMargin;
            return this;
        }

        /** 标题高度（像素），0 表示不画标题 */
        public StickyDecorationBuilder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        /** 标题文字基线距标题顶部的距离（像素） */
        public StickyDecorationBuilder setTextTopMargin(int textTopMargin) {
            decoration.textTopMargin = textTopMargin;
            return this;
        }

        /** 组内两行之间的间隔（像素） */
        public StickyDecorationBuilder setDividerHeight(int dividerHeight) {
            decoration.dividerHeight = dividerHeight;
            return this;
        }

        /** 标题背景色 */
        public StickyDecorationBuilder setGroupBackground(int color) {
            decoration.groupPaint.setColor(color);
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
