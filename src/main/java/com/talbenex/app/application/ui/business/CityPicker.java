/*
 * Wraps a two-level options picker whose first wheel lists provinces and whose second lists the
 * city names of the chosen province. The constructor builds the name groups once; selectByAddress
 * and the picker's confirm button both update the stored indexes and report the chosen province
 * and city objects to the listener. show builds the picker lazily on its first call, reuses it
 * afterwards, and restores the stored indexes before each display. Dismissing the picker also
 * notifies the listener.
 */
package com.talbenex.app.application.ui.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.util.WheelViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择控件
 */
public class CityPicker {

    private Context context;
    private OptionsPickerView pickerView;
    private List<AddressBean> provinces;
    private List<List<String>> cityNames;
    /**
     * Index into provinces and, with selectedCity, into that province's city names; both start at
     * 0 and are what show passes to setSelectOptions.
     */
    private int selectedProvince;
    private int selectedCity;
    private OnCitySelectListener listener;

    public CityPicker(Context context, List<AddressBean> listProvince) {
        this.context = context;
        // A null or empty input becomes an empty list, while the name groups are built from the
        // raw argument; getCityNameGroups returns an empty list for null, so both stay the same
        // length.
        provinces = listProvince == null || listProvince.isEmpty() ? new ArrayList<>() : listProvince;
        cityNames = CityDataManager.getCityNameGroups(listProvince);
    }

    /**
     * 在选择了城市/或者dismiss了之后调用
     */
    public void setOnSelectListener(OnCitySelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

    /**
     * Expects "province-city", e.g. "广东省-广州市" selects that province and, when the city is found,
     * that city too; input with any other number of '-' parts is ignored.
     */
    public void selectByAddress(String adress) {
        if (TextUtils.isEmpty(adress)) return;
        String[] addressArr = adress.split("-");
        if (addressArr == null || addressArr.length != 2) return;//不知道是什么,跳过
        // Province names are compared exactly and the first equal name wins. If the province
        // matches but no city does, the city falls back to the first one of that province.
        int i, size = provinces.size();
        AddressBean bean;
        //location province index
        for (i = 0; i < size; i++) {
            bean = provinces.get(i);
            if (bean.getName().equals(addressArr[0])) {
                selectedProvince = i;
                selectedCity = 0;
                // find out city
                int size2 = cityNames.get(i).size();
                for (int j = 0; j < size2; j++) {
                    if (cityNames.get(i).get(j).equals(addressArr[1])) {
                        selectedCity = j;
                        // The listener is called only on a full province-and-city match; a
                        // province-only match changes the stored indexes silently.
                        if (this.listener != null) {
                            this.listener.onCitySelected(bean, bean.getSubList().get(selectedCity));
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void show() {
        if (pickerView == null) {
            // Confirm stores the wheel positions so the next show reopens there, then reports the
            // province object and the city object at those positions.
            com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectedProvince = options1;
                    selectedCity = options2;
                    if (listener != null) {
                        AddressBean province = provinces.get(options1);
                        ArrayList<AddressBean> cityList = province.getSubList();
                        listener.onCitySelected(province, cityList.get(options2));
                    }
                }
            });
            builder.setLayoutRes(R.layout.user_infon_pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView title = v.findViewById(R.id.tv_title);
                    title.setText("请选择城市");

                    TextView ivFinish = v.findViewById(R.id.tv_finish);
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);

                    // Confirm reads the wheels through returnData before dismissing; cancel only
                    // dismisses, so it leads to onDismiss without any selection.
                    ivFinish.setOnClickListener(view -> {
                        pickerView.returnData();
                        pickerView.dismiss();
                    });

                    WheelView wheelView = v.findViewById(R.id.options1);
                    wheelView.setTextSize(16);
                    WheelViewUtils.setBoldWheelText(wheelView);

                    WheelView wheelView2 = v.findViewById(R.id.options2);
                    wheelView2.setTextSize(16);
                    WheelViewUtils.setBoldWheelText(wheelView2);

                    ivCancel.setOnClickListener(view -> {
                        pickerView.dismiss();
                    });
                }
            });
            builder.setItemVisibleCount(5);
            builder.setLineSpacingMultiplier(2.0f);
            builder.setBgColor(Color.WHITE);
            // The context is cast to Activity here, so the picker must be created with an
            // Activity; the picker is attached to that activity's content view.
            ViewGroup contentContent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            builder.setDecorView(contentContent);
            pickerView = builder.build();
            pickerView.setPicker(provinces, cityNames);
            pickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
        }
        // Runs on every show, so a selection made through selectByAddress after the picker was
        // built still takes effect.
        pickerView.setSelectOptions(selectedProvince, selectedCity);
        pickerView.show();
    }

    public interface OnCitySelectListener {
        void onCitySelected(AddressBean province, AddressBean city);
        void onDismiss();
    }

}
