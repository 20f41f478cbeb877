/*
 * Lists addresses by name and remembers the last clicked row as a data index, passing the item to
 * an optional listener. Stored positions have header rows subtracted, so getSelectedItem maps
 * straight to the data list.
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

/**
 * A click records its row as the selection (SelectCityActivity's "完成" reads it back through
 * getSelectedItem); rows draw no selection mark.
 */
public class CircleCityListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private int selectedPosition=-1;

    public CircleCityListAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_calculator_select_address,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        helper.setText(R.id.tv,item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Example: with one header, a click on layout position 3 stores 2, which is the
                // third address. Nothing is redrawn here.
                selectedPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                if (listener!=null){
                    listener.onAddressSelected(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    public void clearSelection() {
        // With no selection this does nothing. Otherwise it only schedules a rebind of that row,
        // then resets the selection to -1.
        if (selectedPosition!=-1){
            notifyItemChanged(selectedPosition);
            selectedPosition=-1;
        }
    }

    public void setSelectedPosition(int pos) {
        // Positions outside 0 to getItemCount()-1 are ignored and the old selection is kept. No
        // redraw is requested.
        if (pos>=0&&pos<getItemCount()){
            selectedPosition=pos;
        }
    }

    public AddressBean getSelectedItem() {
        // Returns null when nothing has been selected.
        if (selectedPosition>=0&&selectedPosition<getItemCount()){
            return getItem(selectedPosition);
        }
        return null;
    }

    private OnAddressSelectListener listener;

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectListener{
        void onAddressSelected(AddressBean item);
    }
}
