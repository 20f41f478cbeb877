/*
 * Robolectric tests that drive WebViewActivity through the bridge object it registers as
 * AndroidToJs. They call bridge methods directly, as page script would, and check which screen
 * each call starts. Each test starts signed out, and setting a token and an account in
 * AppPreferences switches to the signed-in behavior. next() settles the main looper, then reads
 * the started intent from the activity or, failing that, from the application.
 */
package com.talbenex.app.application.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.activity.BrandListActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.AuthorDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.WebViewAdviceActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.person.activity.CouponActivity;
import com.talbenex.app.application.ui.person.activity.MyCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewActivityTest {

    /**
     * Runs before each test: it starts the backend replacement and clears the stored token and
     * account.
     */
    @Before
    public void signedOut() {
        AppDriver.boot();
        AppPreferences.setToken("");
        AppPreferences.setAccount("");
        // screens earlier tests started from the application are not this test's
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Supplies only the "url" extra; AppDriver.start also runs pending main-thread work and waits
     * for backend replies.
     */
    private static Activity page(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return AppDriver.start(intent);
    }

    /** The object the page reaches as window.AndroidToJs. */
    private static H5JsInterface bridge(Activity page) {
        WebView web = page.findViewById(R.id.webview);
        // Reads the object through Robolectric's record of the registered JavaScript interfaces,
        // under the same name the page uses.
        return (H5JsInterface) Shadows.shadowOf(web).getJavascriptInterface("AndroidToJs");
    }

    private static String next(Activity page) throws InterruptedException {
        AppDriver.settle();
        Intent i = Shadows.shadowOf(page).getNextStartedActivity();
        // Some bridge actions start screens from the application rather than the activity, so both
        // are checked. If neither started one, the next line throws a NullPointerException and the
        // test fails.
        if (i == null) i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    @Test
    public void pageLoadsItsUrlAndItsLoginButtonOpensLogin() throws Exception {
        String url = ApiUrls.BASE + "/h5/couponActivity";
        Activity page = page(url);
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        H5JsInterface js = bridge(page);
        // "0" is the signed-out answer the bridge gives the page.
        assertEquals("0", js.isLogin());
        // Waits out the one-second tap throttle so that the login call is not dropped as a
        // repeated tap.
        Thread.sleep(1100);
        js.login("http://h5.example/after", "0");
        assertEquals(LoginActivity.class.getName(), next(page));
        // the IM entry asks a signed-out visitor to log in first (after the login screen's tap throttle)
        Thread.sleep(1100);
        js.toIm("加盟费多少", "H5活动页");
        assertEquals(LoginActivity.class.getName(), next(page));
        // signed in, the coupon page is loaded for the account
        AppPreferences.setToken("token-h5-1");
        AppPreferences.setAccount("13800000011");
        Activity again = page(url);
        // Signed in, the same URL is loaded with the account appended as a phoneNumber query
        // parameter.
        assertEquals(url + "?phoneNumber=13800000011",
                Shadows.shadowOf((WebView) again.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("1", bridge(again).isLogin());
    }

    @Test
    public void bridgeOpensBrandArticleVideoCreatorCouponCollectionPagesAndShares() throws Exception {
        AppPreferences.setToken("token-h5-2");
        Activity page = page(ApiUrls.BASE + "/h5/special");
        H5JsInterface js = bridge(page);
        // Each bridge call is followed by next(), which takes the started intent off the queue, so
        // each assertion sees only the screen its call opened.
        js.brand("蜜雪茶饮", "1001");
        assertEquals(NewBrandDetailsActivity.class.getName(), next(page));
        js.toInformationDetail("n-5", "55", "专题");
        assertEquals(WebViewAdviceActivity.class.getName(), next(page));
        js.toInformationVoiceDetail("{\"id\":\"v-5\",\"title\":\"开店经验\",\"contentType\":4}");
        assertEquals(InformationVoiceDetailActivity.class.getName(), next(page));
        js.toCreatorDetail("c-1");
        assertEquals(AuthorDetailsActivity.class.getName(), next(page));
        js.toCouponPage();
        assertEquals(CouponActivity.class.getName(), next(page));
        js.collectDetail();
        assertEquals(MyCollectionActivity.class.getName(), next(page));
        js.startBusinessPage();
        assertEquals(BrandListActivity.class.getName(), next(page));
        js.toSurround("n-77");
        AppDriver.settle();
        Intent surround = Shadows.shadowOf(page).getNextStartedActivity();
        // The surround page receives SURROUND_URL filled in with the given id, as its "url" extra.
        assertEquals(String.format(ApiUrls.SURROUND_URL, "n-77"), surround.getStringExtra("url"));
        // the page's share button hands its link to the share board
        js.fromAndroid("http://h5.example/act", "开店礼包", "", "领取礼包");
        // Sharing starts a chooser, and the actual send intent is wrapped in its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://h5.example/act"));
    }

    @Test
    public void giftIsClaimedOncePerPhone() throws Exception {
        AppPreferences.setToken("token-h5-3");
        AppPreferences.setAccount("13800000033");
        // The backend replacement records requests by path, so only the path of the gift address
        // is kept.
        String path = URI.create(ApiUrls.RECEIVE_GIFT_URL).getPath();
        // Counting before the page starts keeps the check correct even when earlier tests already
        // sent claims.
        int before = AppDriver.server().received(path).size();
        H5JsInterface js = bridge(page(ApiUrls.BASE + "/h5/giftInit"));
        js.getGift();
        AppDriver.settle();
        // The first claim succeeds and shows the claimed-gift string as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_getted), ShadowToast.getTextOfLatestToast());
        js.getGift();
        AppDriver.settle();
        // The second getGift adds no request, so exactly one claim reaches the backend, and it
        // carries the signed-in phone number.
        assertEquals(before + 1, AppDriver.server().received(path).size());
        assertTrue(AppDriver.server().received(path).get(before).toString().contains("13800000033"));
    }
}
