/*
 * Supplies district names to a wheel picker: the base class holds the list and bounds-checks
 * positions, and this subclass turns each entry into its name text.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;

import com.talbenex.app.application.bean.AddressModel;

import java.util.List;

/**
 * 区县滚轮
 */
public class AreaWheelAdapter extends BaseWheelAdapter<AddressModel.ProvinceEntity.CityListBean.AreaListBean>{

	public AreaWheelAdapter(Context context, List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areas) {
		super(context, areas);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An out-of-range index makes getItemAt return null, so the wheel gets null text instead
		// of an exception.
		AddressModel.ProvinceEntity.CityListBean.AreaListBean area = getItemAt(index);
        if (area != null) {
            return area.getAreaName();
        }
		return null;
	}

}
