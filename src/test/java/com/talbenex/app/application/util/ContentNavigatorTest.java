/*
 * Robolectric tests that ContentNavigator and ConsultHelper send banners, advice items and push
 * messages to the right screen. Each case builds a bean from JSON with Gson and dispatches it from
 * a bare host activity. opens() then checks the started intent's target class and, where given,
 * one string extra. The @Before step logs out by storing an empty token, then pops Robolectric's
 * queued activity starts until none is left, so a start made during boot is not taken for one the
 * navigator made.
 */
package com.talbenex.app.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.PushMessageBean;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.NewAdviceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.VRLookShopActivity;
import com.talbenex.app.application.ui.homepage.activity.WebViewAdviceActivity;
import com.talbenex.app.application.ui.person.activity.MerchantEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContentNavigatorTest {

    private Activity host;

    @Before
    public void host() {
        AppDriver.boot();
        AppPreferences.setToken("");
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void opens(Class<?> screen, String extra, String value) {
        Intent i = AppDriver.started(host);
        // Fails with a NullPointerException rather than an assertion if nothing was started; a
        // null extra name skips the extra check.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        if (extra != null) assertEquals(value, i.getStringExtra(extra));
    }

    private void banner(String type, String json) {
        // The host serves as both of the first two arguments, and every banner is dispatched with
        // the source label "首页banner".
        ContentNavigator.getInstance().dispatchBanner(host, host, new Gson().fromJson(json, BannerBean.class), type, "首页banner");
    }

    private void push(String json) {
        ContentNavigator.getInstance().jumpFromPush(host, new Gson().fromJson(json, PushMessageBean.class));
    }

    @Test
    public void eachBannerTypeOpensItsScreen() {
        banner("B", "{\"attach\":{\"title\":\"蜜雪茶饮\",\"brandId\":\"1001\"}}");
        opens(NewBrandDetailsActivity.class, "BRANDID", "1001");
        banner("ZL", "{\"attach\":{\"newsId\":\"a-7\",\"title\":\"开店指南\",\"newsType\":\"01\",\"infoFirstStageType\":\"09\"}}");
        opens(NewAdviceDetailActivity.class, null, null);
        banner("U", "{\"title\":\"在线授课\",\"h5Url\":\"http://h5.example/onlineClass\"}");
        // With the empty token, the U banner's h5Url gets "?username=0" appended. The advice item
        // below, with contentType "6" and optionType "1", is expected to open its h5Href
        // unchanged.
        opens(WebViewActivity.class, "url", "http://h5.example/onlineClass?username=0");
        banner("V", "{\"attach\":{\"title\":\"加盟讲堂\",\"videoId\":\"v-1\",\"lowStream\":\"http://v/1.m3u8\",\"vodEntity\":{\"cover\":\"c.png\"}}}");
        opens(DemandDetailActivity.class, null, null);
        banner("VR", "{}");
        opens(VRLookShopActivity.class, null, null);
        banner("BE", "{}");
        opens(MerchantEntryActivity.class, null, null);
        AdviceBean h5 = new Gson().fromJson("{\"contentType\":\"6\",\"optionType\":\"1\",\"h5Href\":\"http://h5.example/a\"}", AdviceBean.class);
        ContentNavigator.getInstance().handleAdvice(h5, host);
        opens(WebViewActivity.class, "url", "http://h5.example/a");
    }

    @Test
    public void eachPushModelOpensItsScreen() {
        push("{\"model\":2,\"info\":{\"newsType\":1,\"uniqueCode\":88,\"newsId\":\"n-88\"}}");
        // For newsType 1 the url is ADVICE_DETAIL_URL plus the uniqueCode 88, not the newsId
        // "n-88"; newsType 2 goes to the voice detail instead.
        opens(WebViewAdviceActivity.class, "url", ApiUrls.ADVICE_DETAIL_URL + "88");
        push("{\"model\":2,\"info\":{\"newsType\":2,\"newsId\":\"n-9\"}}");
        opens(InformationVoiceDetailActivity.class, null, null);
        push("{\"model\":5,\"info\":{\"title\":\"直播回放\",\"videoId\":\"v-2\",\"lowStream\":\"http://v/2.m3u8\"}}");
        opens(DemandDetailActivity.class, null, null);
        push("{\"model\":6,\"info\":{\"h5Title\":\"课程\",\"h5Url\":\"http://h5.example/lessonInit\"}}");
        opens(WebViewActivity.class, "type", "4");
        push("{\"model\":9,\"info\":{\"brandName\":\"蜜雪茶饮\",\"brandId\":\"1001\"}}");
        opens(NewBrandDetailsActivity.class, "BURIED_SOURCE", "Push消息");
        push("{\"model\":14,\"info\":{\"type\":1,\"secondType\":3}}");
        // Model 14 branches on info.type. Type 1 opens the ranking page with secondType as
        // topType, so 3 gives "?topType=3"; type 4 opens the brand detail for brandId.
        opens(WebViewActivity.class, "url", ApiUrls.RANKING_URL + "?topType=3");
        push("{\"model\":14,\"info\":{\"type\":4,\"brandId\":\"1002\"}}");
        opens(NewBrandDetailsActivity.class, "BRANDID", "1002");
    }

    @Test
    public void contentWithoutItsAddressOpensNothingAndSaysSo() {
        // A video banner without lowStream starts nothing and shows a toast instead.
        banner("V", "{\"attach\":{\"errorCode\":\"404\"}}");
        assertNull(AppDriver.started(host));
        assertEquals("点播地址为空", ShadowToast.getTextOfLatestToast());
        // An empty second argument to openAdvice starts nothing either.
        ConsultHelper.openAdvice(host, "", "n-1");
        assertNull(AppDriver.started(host));
        // A brand banner with a brandId but an empty title also opens nothing, so the title is
        // needed as well.
        banner("B", "{\"attach\":{\"title\":\"\",\"brandId\":\"1001\"}}");
        assertNull(AppDriver.started(host));
    }
}
