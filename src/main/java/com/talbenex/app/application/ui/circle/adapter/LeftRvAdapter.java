/*
 * Shows category names in a list where one row, the first by default, has the selected state.
 * Positions are kept as data indices, and header rows are added back when a redraw is requested.
 */
package com.talbenex.app.application.ui.circle.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CircleCategoryBean;

import java.util.List;

public class LeftRvAdapter extends BaseQuickAdapter<CircleCategoryBean, BaseViewHolder> {
    private int selectedPosition=0;

    public LeftRvAdapter(@Nullable List<CircleCategoryBean> data) {
        super(R.layout.item_left_text,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleCategoryBean item) {
        int layoutPosition=helper.getLayoutPosition()-getHeaderLayoutCount();
        helper.itemView.setSelected(selectedPosition==layoutPosition);
        helper.setText(R.id.tv_lefttitle,item.getName());
    }

    public LeftRvAdapter setSelectedPosition(int pos) {
        if (selectedPosition!=pos){
            // Redraws only the old and new rows and returns the adapter for chaining. Passing the
            // current position does nothing. Example: with one header, moving from 0 to 2 redraws
            // layout positions 1 and 3.
            notifyItemChanged(selectedPosition+getHeaderLayoutCount());
            selectedPosition=pos;
            notifyItemChanged(selectedPosition+getHeaderLayoutCount());
        }
        return this;
    }

    public CircleCategoryBean getSelectedItem() {
        // The index is into the data list, with no header offset.
        return getItem(selectedPosition);
    }
}
