/*
 * Shows addresses as a single-choice list. selectedPosition holds the chosen row, with -1 for
 * none, and convert marks a row's view selected when its position matches. A tap stores the new
 * position, redraws all rows and passes the address to the listener. Callers can read, set or
 * clear the choice through the public methods.
 */
package com.talbenex.app.application.ui.person.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.util.SpannableStringUtils;

import java.util.List;

public class UserAddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private int selectedPosition = -1; // 记录当前选中的位置
    private OnAddressSelectedListener listener;

    public UserAddressListAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_recycler_user_address, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressBean item) {
        final AddressBean address = item;
        helper.setText(R.id.tv, address.getName());
        SpannableStringUtils.applyBoldAntiAlias(helper.getView(R.id.tv));
        // The position is captured at bind time and read later by the click handler. Every tap
        // that changes the selection calls notifyDataSetChanged, which rebinds the rows and
        // refreshes their captured positions.
        final int position = helper.getLayoutPosition();
        helper.itemView.setSelected(position == selectedPosition);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected neither redraws the list nor calls the
                // listener again.
                if (selectedPosition==position) {
                    // 如果选中的和之前选中的是一样的
                    return;
                }
                /**
                 * 更新选中、未选中状态
                 */
                selectedPosition = position;
                notifyDataSetChanged();
                // 通知外部监听器
                if (listener!=null) {
                    listener.onAddressSelected(address);
                }

            }
        });

    }

    /**
     * 提供点击的item事件监听
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressBean address);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {

        this.listener = listener;
    }

    /**
     * getSelectedItem 返回当前选中的项
     */
    public AddressBean getSelectedItem() {

        // Returns null both when nothing is selected and when the stored position no longer fits a
        // shortened list.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {

            return getItem(selectedPosition);

        }

        return null;

    }

    /**
     * setSelectedPosition  更改之前选中的项
     */
    public void setSelectedPosition(int position) {

        // Out-of-range positions are ignored. No redraw is requested here, so the highlight
        // appears only after the next rebind.
        if (position >= 0 && position < getItemCount()) {

            this.selectedPosition = position;

        }

    }

    /**
     * clearSelection 清除当前选中的项
     */
    public void clearSelection() {

        if (selectedPosition != -1) {

            // The old row is notified before the field is reset. Its rebind runs later, when
            // selectedPosition is already -1, so that row redraws unselected.
            notifyItemChanged(selectedPosition);

            selectedPosition = -1;

        }

    }
}
