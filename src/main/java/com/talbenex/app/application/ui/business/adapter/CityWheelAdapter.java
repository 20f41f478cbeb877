/*
 * Supplies city names to a wheel picker, turning each bounds-checked entry from the base class
 * list into its city name.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;

import com.talbenex.app.application.bean.AddressModel;

import java.util.List;

/**
 * 城市滚轮
 */
public class CityWheelAdapter extends BaseWheelAdapter<AddressModel.ProvinceEntity.CityListBean> {
	public CityWheelAdapter(Context context, List<AddressModel.ProvinceEntity.CityListBean> cities) {
		super(context, cities);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An out-of-range position gives null from getItemAt, so the wheel gets null text.
		AddressModel.ProvinceEntity.CityListBean city = getItemAt(index);
        if (city != null) {
            return city.getCityName();
        }
		return null;
	}

}
