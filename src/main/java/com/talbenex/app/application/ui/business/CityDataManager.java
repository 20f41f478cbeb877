/*
 * Holds app-wide city state: a fixed nation entry, a set of hot city names used to classify
 * addresses, and a static cache of the province list returned by HttpHelper. loadCityList fills
 * the cache through one network request and answers later calls from it, while a static loading
 * flag drops calls made while a load is in progress. getCityNameGroups turns the province list
 * into per-province city name lists that the picker wheels display.
 */
package com.talbenex.app.application.ui.business;

import android.app.Activity;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class CityDataManager {
    /** 表示'全国'的地址名称 */
    public static final String NATION_NAME = "全国";
    /**
     * Set before the cache check and cleared on the cache-hit path and in both response callbacks;
     * while it is true, loadCityList returns at once and its callback is never called.
     */
    private static boolean loading;
    /**
     * Stays null until the first successful response; an empty response leaves it empty, so the
     * next call fetches again.
     */
    private static ArrayList<AddressBean> cachedCities;
    private static CityBean nationCity = new CityBean(NATION_NAME, "QUANGUO", CityBean.CodeType.TYPE_NATION, "");
    private static final Set<String> hotCityNames = new HashSet<>();
    static {
        hotCityNames.add("北京市");
        hotCityNames.add("天津市");
        hotCityNames.add("上海市");
        hotCityNames.add("重庆市");
        hotCityNames.add("广州市");
        hotCityNames.add("青岛市");
        hotCityNames.add("杭州市");
        hotCityNames.add("南京市");
        hotCityNames.add("成都市");
        hotCityNames.add("济南市");
        hotCityNames.add("郑州市");
    }
    private CityDataManager(){}
    /**
     * Classifies by name only: the nation name gives TYPE_NATION, a name in the hot set gives
     * TYPE_ADDR, and null input or any other name gives TYPE_CITY; for example "上海市" yields
     * TYPE_ADDR.
     */
    public static CityBean.CodeType getCodeType(AddressBean addressBean) {
        if (addressBean == null) return CityBean.CodeType.TYPE_CITY;
        if (NATION_NAME.equals(addressBean.getName())) {
            return CityBean.CodeType.TYPE_NATION;
        } else if (hotCityNames.contains(addressBean.getName())){
            return CityBean.CodeType.TYPE_ADDR;
        } else {
            return CityBean.CodeType.TYPE_CITY;
        }
    }

    public static AddressBean createNationAddress(){
        AddressBean addressBean = new AddressBean();
        addressBean.setName(nationCity.getName());
        return addressBean;
    }

    public static CityBean getNationCity() {
        return nationCity;
    }

    /**
     * 加载城市列表数据(会从缓存中读取数据)
     */
    public static void loadCityList(Activity mActivity, String tag, CityListCallback callback) {
        //正在加载中, 不重复加载
        if (loading) return;
        loading = true;
        //有缓存
        if (cachedCities != null && !cachedCities.isEmpty()) {
            if (callback != null) callback.onLoaded(cachedCities);
            loading = false;
            return;
        }
        //加载数据
        if (callback != null) LoadingDialogManager.showLoading(mActivity);
        HttpHelper.getCityList(tag, new JsonCallback<LzyResponse<ArrayList<AddressBean>>>() {
            @Override
            public void onSuccess(LzyResponse<ArrayList<AddressBean>> response, Call call, Response response1) {
                loading = false;
                LoadingDialogManager.dismissDialog();
                cachedCities = response.data;
                if (callback != null) callback.onLoaded(cachedCities);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loading = false;
                LoadingDialogManager.dismissDialog();
                ToastUtils.showToast(e.getMessage());
                // On failure the callback still runs with whatever cache exists, which is null on
                // a first load that fails.
                if (callback != null) callback.onLoaded(cachedCities);
            }
        });
    }

    /**
     * Returns one name list per province, in province order, matching the two-level wheel data;
     * null input gives an empty outer list.
     */
    public static List<List<String>> getCityNameGroups(List<AddressBean> provinces) {
        List<List<String>> cityNames = new ArrayList<>();
        if (provinces == null) return cityNames;
        if (provinces.size() > 0) {
            for (AddressBean province : provinces) {
                ArrayList<AddressBean> cities = province.getSubList();
                List<String> cityNameList = new ArrayList<>(cities.size());
                for (AddressBean city : cities) {
                    cityNameList.add(city.getName());
                }
                cityNames.add(cityNameList);
            }
        }
        return cityNames;
    }

    public interface CityListCallback {
        void onLoaded(ArrayList<AddressBean> cityList);
    }

}
