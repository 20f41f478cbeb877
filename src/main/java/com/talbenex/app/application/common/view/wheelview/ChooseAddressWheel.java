/*
 * Bottom popup with three linked wheels for province, city and district. The constructor inflates
 * and binds the layout and registers itself as the change listener. setProvince() fills the
 * province wheel, and each province or city change rebuilds the wheels below it. setViewAdapter
 * resets a wheel to item 0 without firing its listener, so each rebuild calls the next level
 * explicitly. show() dims the activity window, and any dismissal of the popup restores it.
 */
package com.talbenex.app.application.common.view.wheelview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressModel;
import com.talbenex.app.application.common.view.wheelview.listener.OnAddressSelectedListener;
import com.talbenex.app.application.common.view.wheelview.wheelview.MyWheelView;
import com.talbenex.app.application.ui.business.adapter.AreaWheelAdapter;
import com.talbenex.app.application.ui.business.adapter.CityWheelAdapter;
import com.talbenex.app.application.ui.business.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 / 市 / 区 三级联动的滚轮选择弹窗，从屏幕底部弹出，显示时页面变暗。
 * 切换省份时城市回到第一项，切换城市时区县回到第一项；点击确定回调 {@link OnAddressSelectedListener}。
 */
public class ChooseAddressWheel implements MyWheelView.OnWheelChangedListener {

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    private final Activity context;
    private PopupWindow popupWindow;
    private OnAddressSelectedListener onAddressSelectedListener;
    /**
     * Never null, because setProvince turns null into an empty list, so getItem lookups just
     * return null when there is no data.
     */
    private List<AddressModel.ProvinceEntity> province = new ArrayList<>();

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_city_layout, null);
        // Binding must happen before the listeners are added, because the wheel fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the focusable and outside-touchable settings, a background drawable lets
        // outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_bottom_animation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including through cancel() and confirm(), so the window
                // alpha lowered in show() is restored.
                setWindowAlpha(1f);
            }
        });
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setProvince(List<AddressModel.ProvinceEntity> province) {
        // Replacing the adapter resets the province wheel to item 0, so the cities and districts
        // are rebuilt for the first province.
        this.province = province == null ? new ArrayList<AddressModel.ProvinceEntity>() : province;
        provinceWheel.setViewAdapter(new ProvinceAdapter(context, this.province));
        updateCities();
    }

    /** 在 v 所在窗口的底部弹出 */
    public void show(View v) {
        // The window is dimmed before showing, and only the dismiss listener undoes it.
        setWindowAlpha(0.6f);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // District changes need no cascade. A province change rebuilds the cities and, through
        // updateCities, the districts.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        }
    }

    private void updateCities() {
        AddressModel.ProvinceEntity current = getItem(province, provinceWheel.getCurrentItem());
        // A missing province or a null city list gives an empty wheel rather than an error.
        List<AddressModel.ProvinceEntity.CityListBean> cities = current == null || current.getCityList() == null
                ? new ArrayList<AddressModel.ProvinceEntity.CityListBean>() : current.getCityList();
        cityWheel.setViewAdapter(new CityWheelAdapter(context, cities));
        updateAreas();
    }

    private void updateAreas() {
        AddressModel.ProvinceEntity.CityListBean city = getCurrentCity();
        List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areas = city == null || city.getAreaList() == null
                ? new ArrayList<AddressModel.ProvinceEntity.CityListBean.AreaListBean>() : city.getAreaList();
        districtWheel.setViewAdapter(new AreaWheelAdapter(context, areas));
    }

    private AddressModel.ProvinceEntity.CityListBean getCurrentCity() {
        AddressModel.ProvinceEntity current = getItem(province, provinceWheel.getCurrentItem());
        // Looks up by the wheels' current indices and returns null if either index falls outside
        // its list, for example when a wheel has no items.
        return current == null ? null : getItem(current.getCityList(), cityWheel.getCurrentItem());
    }

    private static <T> T getItem(List<T> list, int index) {
        // Turns an out-of-range index into null. Example: for a list of 3, index 3 returns null.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @OnClick(R.id.confirm_button)
    public void confirm() {
        if (onAddressSelectedListener != null) {
            AddressModel.ProvinceEntity currentProvince = getItem(province, provinceWheel.getCurrentItem());
            AddressModel.ProvinceEntity.CityListBean city = getCurrentCity();
            AddressModel.ProvinceEntity.CityListBean.AreaListBean area =
                    city == null ? null : getItem(city.getAreaList(), districtWheel.getCurrentItem());
            // There is no callback without a province, though the city and area may still be null
            // when their lists are empty. The popup is dismissed either way.
            if (currentProvince != null) {
                onAddressSelectedListener.onAddressSelected(currentProvince, city, area);
            }
        }
        cancel();
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        popupWindow.dismiss();
    }
}
