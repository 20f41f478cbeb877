/*
 * Checks three pieces of business-side logic away from any brand screen. The first is how
 * CityDataManager loads the city list from the backend, groups it and types its codes. The second
 * is how BrandTagUtils finds the brand tag's children inside category JSON. The third is how
 * DecimalTextWatcher trims typed amounts. Only the city test goes through the backend, so only it
 * settles before reading what its callback collected.
 */
package com.talbenex.app.application.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.bean.ProjectCategoryListBean;
import com.talbenex.app.application.common.view.DecimalTextWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandRulesTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    @Test
    public void citiesLoadFromTheBackendAndHotCitiesAreAddresses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ArrayList<AddressBean>> got = new ArrayList<>();
        // The callback appends each delivered list to got; got.get(0) below fails if nothing
        // arrived by the settle.
        CityDataManager.loadCityList(host, "t", got::add);
        AppDriver.settle();
        ArrayList<AddressBean> provinces = got.get(0);
        // Index 2 of the provinces is 广东省, and its name group is its two cities. The first entry
        // of its sub list types as an address and the second as a city, and the built nation entry
        // types as the nation.
        assertEquals("广东省", provinces.get(2).getName());
        assertEquals(Arrays.asList("广州市", "深圳市"), CityDataManager.getCityNameGroups(provinces).get(2));
        assertEquals(CityBean.CodeType.TYPE_ADDR, CityDataManager.getCodeType(provinces.get(2).getSubList().get(0)));
        assertEquals(CityBean.CodeType.TYPE_CITY, CityDataManager.getCodeType(provinces.get(2).getSubList().get(1)));
        assertEquals(CityBean.CodeType.TYPE_NATION, CityDataManager.getCodeType(CityDataManager.createNationAddress()));
    }

    @Test
    public void brandChildTagsAreFoundUnderTheBrandTag() {
        // The same BRAND_TAG_ID sits under classifyCode OTHER and under BRAND_CATEGORY. The
        // expected children, 101 and 102, are the BRAND_CATEGORY ones, and a list holding only the
        // OTHER entry yields null.
        String json = "[{classifyCode:'OTHER',tagList:[{id:'" + BrandTagUtils.BRAND_TAG_ID + "',childList:[{id:'x'}]}]},"
                + "{classifyCode:'BRAND_CATEGORY',tagList:[{id:'a'},{id:'" + BrandTagUtils.BRAND_TAG_ID
                + "',childList:[{id:'101',name:'餐饮'},{id:'102',name:'零售'}]}]}]";
        ProjectCategoryListBean[] beans = new Gson().fromJson(json, ProjectCategoryListBean[].class);
        List<ProjectCategoryListBean.TagListBean> children = BrandTagUtils.findBrandChildList(Arrays.asList(beans));
        assertEquals("零售", children.get(1).getName());
        assertNull(BrandTagUtils.findBrandChildList(Arrays.asList(beans[0])));
    }

    @Test
    public void decimalInputKeepsTwoPlacesAndNoLeadingZero() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(host);
        // 9999 is the limit passed to the watcher. Setting "12.345" leaves two decimals, "12.34",
        // and "05" leaves "0".
        edit.addTextChangedListener(new DecimalTextWatcher(edit, 9999, host));
        edit.setText("12.345");
        assertEquals("12.34", edit.getText().toString());
        edit.setText("05");
        assertEquals("0", edit.getText().toString());
        // a digit typed in front of a value with decimals is cut back, not deleted out of range
        edit.setText("999.5");
        // Inserting 9 in front of 999.5 would give 9999.5, so the text is expected to come back as
        // 999.5.
        edit.getText().insert(0, "9");
        assertEquals("999.5", edit.getText().toString());
    }
}
