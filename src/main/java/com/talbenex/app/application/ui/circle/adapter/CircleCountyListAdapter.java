/*
 * Shows counties as rows, with a check icon on the one selected row, and reports each new choice
 * to an optional listener. The selection is the layout position captured when a row is bound.
 * Every change redraws all rows, so only one icon stays visible.
 */
package com.talbenex.app.application.ui.circle.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CircleCountyListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private int selectedPosition=-1;

    public CircleCountyListAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_recycler_select_project_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        helper.setText(R.id.tv,item.getName());
        // Captured at bind time without subtracting headers. The click therefore compares against
        // the position the row had when it was last bound.
        final int position=helper.getLayoutPosition();
        // INVISIBLE keeps the icon's space, so the row text does not shift.
        helper.getView(R.id.iv).setVisibility(selectedPosition==position?View.VISIBLE:View.INVISIBLE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Re-clicking the selected row neither redraws nor notifies the listener.
                if (selectedPosition==position){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectedPosition=position;
                // Rebinds every row, which hides the old row's icon and shows the new one.
                notifyDataSetChanged();
                if (listener!=null){
                    listener.onCountySelected(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    public void clearSelection() {
        if (selectedPosition!=-1){
            // The requested rebind runs after this method returns, when the position is already
            // -1, so the old row is drawn without its icon.
            notifyItemChanged(selectedPosition);
            selectedPosition=-1;
        }
    }

    public void setSelectedPosition(int pos) {
        // Does not redraw. The icon moves only at the next bind.
        if (pos>=0&&pos<getItemCount()){
            selectedPosition=pos;
        }
    }

    public AddressBean getSelectedItem() {
        if (selectedPosition>=0&&selectedPosition<getItemCount()){
            return getItem(selectedPosition);
        }
        return null;
    }

    private OnCountySelectListener listener;

    public void setOnCountySelectListener(OnCountySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCountySelectListener{
        void onCountySelected(AddressBean item);
    }
}
