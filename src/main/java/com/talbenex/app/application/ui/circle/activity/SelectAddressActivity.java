/*
 * Lets the user pick a province, then a city, then a county, with each level shown as a fragment
 * in one container, and returns the chosen names joined into one string. Address data comes from
 * an asset file that is parsed before the views are built. Each fragment's select listener calls
 * the next show method, which records the choice and clears the levels below it. Choosing a county
 * enables the toolbar's confirm view, which builds the result and finishes. A back press pops one
 * level off the fragment back stack and disables confirm.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.ui.circle.fragment.SelectCityFragment;
import com.talbenex.app.application.ui.circle.fragment.SelectCountyFragment;
import com.talbenex.app.application.util.FragmentUtils;
import com.talbenex.app.application.util.JsonUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Selections for the three levels. A new choice at a higher level resets the ones below it, so
     * a county picked under an earlier province or city is cleared.
     */
    private AddressBean selectedProvince;
    private AddressBean selectedCity;
    private AddressBean selectedCounty;
    private TextView confirmView;

    /**
     * A null fragment shows an error toast and starts nothing. Otherwise the result comes back to
     * that fragment under requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        if (fragment == null) {
            ToastUtils.show(R.string.error_data);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SelectAddressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View getRightToolbarView() {
        // Confirm does nothing until both a province and a county are set. The result string joins
        // the names with no separator: province A, city B and county C give ABC, while province X,
        // city X and county Y give XY.
        confirmView = EmptyViewFactory.createTextView(activity, "完成", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedProvince != null && selectedCounty != null) {
                    Intent intent = new Intent();
                    StringBuilder builder = new StringBuilder();
                    builder.append(selectedProvince.getName());
                    // The city is skipped when its name repeats the province's
                    if (selectedCity != null && !selectedCity.getName().equals(selectedProvince.getName())) {
                        builder.append(selectedCity.getName());
                    }
                    builder.append(selectedCounty.getName());
                    intent.putExtra("data", builder.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The confirm view starts disabled, and only a county selection enables it.
        confirmView.setEnabled(false);
        return confirmView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected String getTitleText() {
        return "选择加盟城市";
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    private ArrayList<AddressBean> provinces;

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // fastjson parses the asset's JSON and reads its Province field as text. Gson then turns
        // that text into a list whose items carry their cities, and the cities their counties, as
        // sub lists.
        provinces = JsonUtils.fromJsonType(JSON.parseObject(JsonUtils.readAssetText(this, "address.txt")).getString("Province"),
                new com.google.gson.reflect.TypeToken<ArrayList<AddressBean>>() {
                }.getType());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Restored levels have no select listeners, so picking starts again from the province list.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment restored = fragmentManager.findFragmentByTag("a");
            if (restored != null) {
                fragmentManager.beginTransaction().remove(restored).commitNow();
            }
        }
        // After any restored state is cleared, the province list is always added as the base level
        // under tag a.
        Fragment fragment = createProvinceFragment(provinces);
        FragmentUtils.addFragment(fragmentManager, fragment, R.id.container, "a");
    }

    private void showCountyFragment(AddressBean item) {
        selectedCity = item;
        selectedCounty = null;
        // The county is cleared before the new list is shown, so a county picked under the
        // previous city cannot be confirmed.
        Fragment fragment = createCountyFragment(selectedCity.getSubList());
        FragmentUtils.showFragment(fragmentManager, fragment, R.id.container, "c",
                true, R.anim.push_right_show, R.anim.push_right_idla, 0, R.anim.push_right_hide);
    }

    private void showCityFragment(AddressBean item) {
        selectedProvince = item;
        selectedCounty = selectedCity = null;
        // The chosen province's sub list feeds the city level.
        ArrayList<AddressBean> cities = item.getSubList();
        // A single city: go straight to its county list
        if (cities != null && cities.size() == 1) {
            // The skipped city level still counts as selected, so the result string includes its
            // name unless that name equals the province's.
            selectedCity = cities.get(0);
            showCountyFragment(selectedCity);
            return;
        }
        Fragment fragment = createCityFragment(item.getSubList());
        FragmentUtils.showFragment(fragmentManager, fragment, R.id.container, "b",
                true, R.anim.push_right_show, R.anim.push_right_idla, 0, R.anim.push_right_hide);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    public Fragment createProvinceFragment(ArrayList<AddressBean> provinces) {
        SelectCityFragment fragment = SelectCityFragment.newInstance(provinces);
        fragment.setOnCitySelectListener(new SelectCityFragment.OnCitySelectListener() {
            @Override
            public void onAddressSelected(AddressBean city) {
                showCityFragment(city);
            }
        });
        return fragment;
    }

    private Fragment createCityFragment(final ArrayList<AddressBean> cities) {
        SelectCityFragment fragment = SelectCityFragment.newInstance(cities);
        fragment.setOnCitySelectListener(new SelectCityFragment.OnCitySelectListener() {
            @Override
            public void onAddressSelected(AddressBean city) {
                showCountyFragment(city);
            }
        });
        return fragment;
    }

    private Fragment createCountyFragment(ArrayList<AddressBean> counties) {
        SelectCountyFragment fragment = SelectCountyFragment.newInstance(counties);
        fragment.setOnCountySelectListener(new SelectCountyFragment.OnCountySelectListener() {
            @Override
            public void onCountySelected(AddressBean county) {
                selectedCounty = county;
                // This is the only place that turns confirm on.
                confirmView.setEnabled(true);
            }
        });
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Every back press disables confirm, so after returning to any level the user must pick a
        // county again before finishing.
        confirmView.setEnabled(false);
        // If back stack entries exist, one level is popped. If none exist, the province list is
        // showing and the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentUtils.popBackStack(fragmentManager);
        } else {
            super.onBackPressed();
        }
    }
}
