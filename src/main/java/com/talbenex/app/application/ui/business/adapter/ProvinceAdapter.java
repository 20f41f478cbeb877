/*
 * Wheel adapter that labels each province entry with its province name.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;

import com.talbenex.app.application.bean.AddressModel;

import java.util.List;

/**
 * 省级选择适配器
 */
public class ProvinceAdapter extends BaseWheelAdapter<AddressModel.ProvinceEntity> {

    public ProvinceAdapter(Context context, List<AddressModel.ProvinceEntity> data) {
        super(context, data);
    }

    @Override
    protected CharSequence getItemText(int pos) {
        // A null entity at the position yields null text instead of throwing, so the wheel simply
        // gets no label for that slot.
        AddressModel.ProvinceEntity entity = getItemAt(pos);
        return entity != null ? entity.getProvinceName() : null;
    }
}
