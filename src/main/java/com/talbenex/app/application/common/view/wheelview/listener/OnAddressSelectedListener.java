/*
 * Callback that receives the province, city and district chosen when the address wheel is
 * confirmed.
 */
package com.talbenex.app.application.common.view.wheelview.listener;

import com.talbenex.app.application.bean.AddressModel;

/**
 * 省市区滚轮点击确定后的回调
 */
public interface OnAddressSelectedListener {
    /**
     * When ChooseAddressWheel calls this, province is non-null, while city and area can be null.
     */
    void onAddressSelected(AddressModel.ProvinceEntity province,
                           AddressModel.ProvinceEntity.CityListBean city,
                           AddressModel.ProvinceEntity.CityListBean.AreaListBean area);
}
