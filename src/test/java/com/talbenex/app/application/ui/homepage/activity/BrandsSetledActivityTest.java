/*
 * Checks the home screens' brand settle-in form and several plain pages against the local backend.
 * The fill helper sets the form's four text fields. The form test watches the backend's received
 * BRAND_SETTLED bodies. A first fill must send nothing, and a corrected fill must send the brand
 * and phone, show the success toast and close the form. The other tests check the guarantee page's
 * top brands and its see-more result, two web pages loading their addresses, and the hot page's
 * brands and newest articles.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

/** The form and plain pages of the home screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandsSetledActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    private static void fill(Activity a, String name, String phone, String brand, String intro) {
        ((EditText) a.findViewById(R.id.brand_user_name_et)).setText(name);
        ((EditText) a.findViewById(R.id.brand_user_phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.brand_name_et)).setText(brand);
        ((EditText) a.findViewById(R.id.project_info_et)).setText(intro);
    }

    @Test
    public void settleInFormIsCheckedThenSubmitted() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BrandsSetledActivity.class));
        // The same list object is checked again after each click. The assertions rely on it
        // growing as requests arrive.
        List<JsonObject> stored = AppDriver.server().received(URI.create(ApiUrls.BRAND_SETTLED).getPath());
        int before = stored.size();
        fill(a, "张三", "12345", "小面馆", "重庆小面");
        AppDriver.click(a.getWindow().getDecorView(), R.id.submit_info_btn);
        // The first fill is refused on the device, because no request reaches the backend.
        assertEquals(before, stored.size());
        fill(a, "张三", "13800138000", "小面馆", "重庆小面，十年老店");
        // The nine-character intro leaves the counter at 141, which is 150 minus 9 if it counts
        // characters left.
        assertEquals("141", ((TextView) a.findViewById(R.id.textnum_tv)).getText().toString());
        AppDriver.click(a.getWindow().getDecorView(), R.id.submit_info_btn);
        assertEquals(a.getString(R.string.brandsetled_sucess), ShadowToast.getTextOfLatestToast());
        // The newest received body is the one this submit sent.
        assertEquals("小面馆", stored.get(stored.size() - 1).get("brandName").getAsString());
        assertEquals("13800138000", stored.get(stored.size() - 1).get("contactPhone").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void guaranteePageShowsTheTopThreeBrands() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), StrictElectionGuaranteeActivity.class));
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("蜜雪茶饮") && texts.contains("好粥道") && texts.contains("鲜果时光"));
        AppDriver.click(a.getWindow().getDecorView(), R.id.see_more_brand_text);
        // Clicking see-more sets the activity's result code to 889.
        assertEquals(889, org.robolectric.Shadows.shadowOf(a).getResultCode());
    }

    @Test
    public void webPagesLoadTheirAddresses() throws Exception {
        // The agreement address is built from the guarantee URL, so both point at the same
        // backend.
        String agreement = ApiUrls.FRANCHISE_GUARANTEE_URL.replace("franchise/guarantee", "h5/agreement");
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebView53Activity.class)
                .putExtra("url", agreement).putExtra("titleName", "用户协议"));
        android.webkit.WebView web = page.findViewById(R.id.webview);
        assertEquals(agreement, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        Activity guarantee = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), JiamengActivity.class)
                .putExtra("position", 2));
        android.webkit.WebView news = guarantee.findViewById(R.id.news_webview);
        // startsWith allows anything the screen appends to the guarantee address.
        assertTrue(org.robolectric.Shadows.shadowOf(news).getLastLoadedUrl().startsWith(ApiUrls.FRANCHISE_GUARANTEE_URL));
    }

    @Test
    public void hotPageShowsVideosBrandsAndArticles() throws Exception {
        Activity hot = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HotActivity.class));
        AppDriver.record("hot", hot.getWindow().getDecorView());
        List<String> texts = AppDriver.texts(hot.getWindow().getDecorView());
        // four hot brands in the grid, then the newest articles
        assertTrue(texts.toString(), texts.contains("蜜雪茶饮") && texts.contains("童学馆") && !texts.contains("洁净洗衣"));
        androidx.recyclerview.widget.RecyclerView articles = hot.findViewById(R.id.hot_recyclerview);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) articles.getAdapter()).getData();
        // Rows are typed as wildcards, so the first is cast to AdviceBean to read its title.
        assertEquals("奶茶店选址的五个要点", ((com.talbenex.app.application.bean.AdviceBean) rows.get(0)).getTitle());
    }
}
