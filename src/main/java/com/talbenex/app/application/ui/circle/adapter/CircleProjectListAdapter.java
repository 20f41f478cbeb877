/*
 * Shows brand rows and marks the single selected one with a check icon and the text view's
 * selected state. When the choice changes, it calls a plain click listener with the clicked row.
 * The selection is the layout position at bind time, and getSelectedItem reads the data list at
 * that index.
 */
package com.talbenex.app.application.ui.circle.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CircleProjectListAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {
    private int selectedPosition=-1;

    public CircleProjectListAdapter(@Nullable List<BrandListBean> data) {
        super(R.layout.item_recycler_select_project_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean item) {
        helper.setText(R.id.tv,item.getBrandName());
        final int position=helper.getLayoutPosition();
        helper.getView(R.id.iv).setVisibility(selectedPosition==position?View.VISIBLE:View.INVISIBLE);
        //TextView有一个SELECT的状态，只需要setSelected就行
        helper.getView(R.id.tv).setSelected(selectedPosition==position);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicking the already selected row does nothing and skips the listener, so
                // SelectProjectActivity's handler runs only on a change.
                if (selectedPosition==position){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectedPosition=position;
                // Redraws all rows, so the previous row loses both the icon and the selected text
                // state.
                notifyDataSetChanged();
                if (itemClickListener!=null){
                    itemClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    public void clearSelection() {
        if (selectedPosition!=-1){
            // The rebind happens after the reset below, so the old row is drawn unselected.
            notifyItemChanged(selectedPosition);
            selectedPosition=-1;
        }
    }

    public void setSelectedPosition(int pos) {
        // Out-of-range positions are ignored, and no redraw is requested.
        if (pos>=0&&pos<getItemCount()){
            selectedPosition=pos;
        }
    }

    public BrandListBean getSelectedItem() {
        // Null when nothing is selected, including right after clearSelection.
        if (selectedPosition>=0&&selectedPosition<getItemCount()){
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Receives the clicked row view, not the item.
     */
    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }
}
