/*
 * Fills the inherited flow layout with views produced by a TagAdapter and rebuilds them whenever
 * the adapter reports a data change. setAdapter registers this layout as the adapter's listener,
 * so both the first fill and later notifyDataChanged calls end in changeAdapter.
 */
package com.talbenex.app.application.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：标签View由 {@link TagAdapter} 生成。标签自带 MarginLayoutParams 时按它的 margin 排列，否则四周各留 5dp。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        // Runs even when adapter is null, which clears every existing tag view.
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** 是否只显示一行标签 */
    public void setSingleLins(boolean singleLine) {
        // The field comes from FlowLayout. requestLayout makes the new value take effect on the
        // next measure pass.
        this.singleLine = singleLine;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Views are cleared before rebuilding, so repeated change notifications do not add
        // duplicate tags.
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        // 5dp is converted to pixels. At a density of 3 this gives 15px on each side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // An item whose view is null is skipped with no placeholder, so child indexes can
            // differ from adapter positions.
            if (tagView == null) {
                continue;
            }
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            MarginLayoutParams lp;
            if (params instanceof MarginLayoutParams) {
                // The margins the tag already has are copied into a new params object instead of
                // reusing the tag's own object.
                lp = new MarginLayoutParams((MarginLayoutParams) params);
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            addView(tagView, lp);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
