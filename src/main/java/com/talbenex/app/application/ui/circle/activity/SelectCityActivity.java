/*
 * Lets the user pick a province, city and county from three list panels stacked in one layout,
 * with only one panel visible at a time, and returns their names joined. The province list comes
 * from the address asset. Each adapter's select listener loads the next level's sub list into the
 * next adapter and swaps which panel is visible. The confirm view reads the selected item from all
 * three adapters, and a back press steps back one panel and clears that level's selection.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.ui.circle.adapter.CircleCityListAdapter;
import com.talbenex.app.application.util.JsonUtils;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private RecyclerView countyRecycler;
    @BindView(R.id.province)
    View vProvince;
    @BindView(R.id.city)
    View vCity;
    @BindView(R.id.county)
    View vCounty;


    private CircleCityListAdapter provinceAdapter;
    private CircleCityListAdapter cityAdapter;
    private CircleCityListAdapter countyAdapter;

    private TextView confirmView;

    /**
     * The full province tree, where each item holds its cities and each city its counties as sub
     * lists. It is parsed once in initBeforeView.
     */
    private List<AddressBean> provinces;

    /**
     * 启动方法
     */
    public static void start(Fragment fragment, int requestCode) {
        // A null fragment only shows an error toast. Otherwise the result returns to that fragment
        // under requestCode.
        if (fragment == null) {
            ToastUtils.show(R.string.error_data);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SelectCityActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected View getRightToolbarView() {
        confirmView = EmptyViewFactory.createTextView(activity, "完成", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // All three adapters must report a selection. The result then joins the names with
                // no separator, so A, B and C give ABC.
                AddressBean province = provinceAdapter.getSelectedItem();
                AddressBean city = cityAdapter.getSelectedItem();
                AddressBean county = countyAdapter.getSelectedItem();
                if (province == null || city == null || county == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent().putExtra("data", province.getName() + city.getName() + county.getName());
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmView.setEnabled(false);
        return confirmView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected String getTitleText() {
        return "选择加盟城市";
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        provinces = JsonUtils.fromJsonType(JSON.parseObject(JsonUtils.readAssetText(this, "address.txt")).getString("Province"),
                new com.google.gson.reflect.TypeToken<ArrayList<AddressBean>>() {
                }.getType());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Makes the window fill the screen in both directions, whatever size the theme gives it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Each panel is a container holding a RecyclerView with the same rv ID, so each list is
        // found inside its own panel rather than from the activity root.
        provinceRecycler = vProvince.findViewById(R.id.rv);
        cityRecycler = vCity.findViewById(R.id.rv);
        countyRecycler = vCounty.findViewById(R.id.rv);

        provinceAdapter = new CircleCityListAdapter(provinces);
        provinceRecycler.addItemDecoration(new CustomItemDecoration(activity));
        provinceRecycler.setAdapter(provinceAdapter);

        // The city and county adapters start with no data and are filled when the level above is
        // chosen.
        cityAdapter = new CircleCityListAdapter(null);
        cityRecycler.addItemDecoration(new CustomItemDecoration(activity));
        cityRecycler.setAdapter(cityAdapter);

        countyAdapter = new CircleCityListAdapter(null);
        countyRecycler.addItemDecoration(new CustomItemDecoration(activity));
        countyRecycler.setAdapter(countyAdapter);
    }

    @Override
    protected void initListeners() {
        provinceAdapter.setOnAddressSelectListener(new CircleCityListAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(AddressBean address) {
                // The new sub list replaces the previous city data, so picking another province
                // after backing out shows only that province's cities.
                cityAdapter.setNewData(address.getSubList());
                vProvince.setVisibility(View.GONE);
                vCity.setVisibility(View.VISIBLE);
            }
        });
        cityAdapter.setOnAddressSelectListener(new CircleCityListAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(AddressBean address) {
                countyAdapter.setNewData(address.getSubList());
                vCity.setVisibility(View.GONE);
                vCounty.setVisibility(View.VISIBLE);
            }
        });
        countyAdapter.setOnAddressSelectListener(new CircleCityListAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(AddressBean address) {
                // Only a county choice enables confirm, and the click handler still checks all
                // three selections.
                confirmView.setEnabled(true);
            }
        });
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when the list and all its ancestors are visible, so it tells which
        // panel is on screen. County is checked first because it is the deepest level. On the
        // province panel, the press falls through and closes the activity.
        if (countyRecycler.isShown()) {
            countyAdapter.clearSelection();
            vCounty.setVisibility(View.GONE);
            vCity.setVisibility(View.VISIBLE);
            confirmView.setEnabled(false);
            return;
        }
        if (cityRecycler.isShown()) {
            cityAdapter.clearSelection();
            vCity.setVisibility(View.GONE);
            vProvince.setVisibility(View.VISIBLE);
            confirmView.setEnabled(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_item:
                provinceAdapter.clearSelection();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
    }
}
