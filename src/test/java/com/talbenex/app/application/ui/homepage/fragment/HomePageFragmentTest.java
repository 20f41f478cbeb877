/*
 * Robolectric tests of the home tab in MainActivity: banners, categories, brand tabs, pull to
 * refresh, the header buttons, the daily lucky popup and the signed-out login bar, plus direct
 * HTTP calls checking the brand list's filters and paging. backend clears the token and sets the
 * popup close time to 0 before each test, because the preferences persist across the run. home
 * starts MainActivity. firstPage stops the banner and returns the view of its current page,
 * finding the inner ViewPager2 through pager. grid returns the project list of one child tab of
 * HomePageFragment. Starts are read from AppDriver.started, so earlier starts are drained first
 * where a click's own start matters.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.URI;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageFragmentTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // AppPreferences keeps one preferences object for the whole run: start each test signed out
        // and with the lucky popup never closed.
        AppPreferences.setToken("");
        AppPreferences.setMainActivityCloseTime(0);
    }

    private static Activity home() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The first banner's page, shown with the auto play stopped. */
    private static View firstPage(BannerViewPager<?> banner) throws InterruptedException {
        // Stopping auto play first keeps the banner from moving to another page between
        // setCurrentItem and the lookup below.
        banner.stopLoop();
        banner.setCurrentItem(0, false);
        AppDriver.settle();
        androidx.viewpager2.widget.ViewPager2 pager = pager(banner);
        // The ViewPager2's first child is its internal RecyclerView. The holder at the current
        // item is the page on screen.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private static androidx.viewpager2.widget.ViewPager2 pager(View v) {
        if (v instanceof androidx.viewpager2.widget.ViewPager2) return (androidx.viewpager2.widget.ViewPager2) v;
        // The loop condition checks for ViewGroup on each pass, so a leaf view that is not a
        // ViewPager2 skips the loop and returns null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.viewpager2.widget.ViewPager2 found = pager(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The brand grid of the home tab at index. */
    private static RecyclerView grid(Activity main, int index) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                // index is the tab's position in the child fragment manager's list. An index past
                // its end throws.
                Fragment tab = f.getChildFragmentManager().getFragments().get(index);
                return tab.getView().findViewById(R.id.home_project_list_rv);
            }
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void homeFeedShowsBannersCategoriesAndBrandTabs() throws Exception {
        Activity main = home();
        AppDriver.record("home", main.findViewById(R.id.home_srl));
        BannerViewPager<?> banner = main.findViewById(R.id.home_banner_view);
        // There are two banners.
        assertEquals(2, banner.getData().size());
        // the first banner (optionType B) opens its brand
        View first = firstPage(banner);
        while (AppDriver.started(main) != null) ; // what the start opened before
        // The empty loop above calls started until it returns null, discarding intents from
        // startup. The next started intent is therefore the one from this click.
        first.performClick();
        Intent brand = AppDriver.started(main);
        assertEquals(NewBrandDetailsActivity.class.getName(), brand.getComponent().getClassName());
        // The first banner opens brand 1001, passed in BRANDID.
        assertEquals("1001", brand.getStringExtra("BRANDID"));
        RecyclerView classify = main.findViewById(R.id.main_classify);
        // There are four category entries.
        assertEquals(4, classify.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(main.findViewById(R.id.home_srl));
        assertTrue(texts.toString(), texts.contains("餐饮") && texts.contains("热门") && texts.contains("低投入"));
        // 热门: the six brands tagged 热门, best ranked first
        RecyclerView hot = grid(main, 0);
        assertTrue(texts.contains("蜜雪茶饮"));
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppDriver.started(main);
        assertEquals(NewBrandDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("BRANDID"));
        // BURIED_SOURCE names the tab the click came from, here the hot tab on the home page.
        assertEquals("首页-热门", detail.getStringExtra("BURIED_SOURCE"));
    }

    /** The brand list the home tabs (and the brand tab) page through: filters and pages on the server. */
    @Test
    public void brandListFiltersByTagCategoryAndCityAndPages() throws Exception {
        // These requests go straight to ApiUrls.BRAND_LIST with OkHttp and bypass the UI, so each
        // body checks one server-side filter.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        // Body 0 asks for tag h-hot, page 2, size 4. Six matches give ceil(6/4) = 2 pages, so page
        // 2 holds the last two brands. Body 1 filters by category tag 101 in city 310100 and gets
        // 3 results on one page of 20; pageSize is a number here but a string in body 0.
        String[] bodies = {
                "{\"tagIdList\":[\"h-hot\"],\"pageNum\":\"2\",\"pageSize\":\"4\",\"searchType\":\"3\"}",
                "{\"list\":[{\"classifyCode\":\"BRAND_CATEGORY\",\"tagList\":[\"101\"]}],\"searchType\":\"2\",\"cityCode\":\"310100\",\"pageNum\":\"1\",\"pageSize\":20}",
                // a municipality's hot-city code (天津) keeps its brands
                "{\"searchType\":\"3\",\"cityCode\":\"120000\"}"};
        // Each expected fragment is matched by index to the body at the same position.
        String[] expected = {"total\":6,\"pages\":2,\"pageNum\":2", "total\":3,\"pages\":1,\"pageNum\":1", "快递驿站"};
        for (int i = 0; i < bodies.length; i++) {
            okhttp3.Request request = new okhttp3.Request.Builder().url(ApiUrls.BRAND_LIST)
                    .post(okhttp3.RequestBody.create(json, bodies[i])).build();
            // try-with-resources closes each response after its body is read.
            try (okhttp3.Response response = http.newCall(request).execute()) {
                String reply = response.body().string();
                assertTrue(reply, reply.contains(expected[i]));
                // Page 2 must hold two particular brands and must not hold the hot list's top
                // brand, which belongs on page 1.
                if (i == 0) assertTrue(reply, reply.contains("宠物美容屋") && reply.contains("眼镜视界") && !reply.contains("蜜雪茶饮"));
                if (i == 1) assertTrue(reply, reply.contains("好粥道") && reply.contains("麻辣香锅坊") && reply.contains("烘焙小站"));
            }
        }
    }

    @Test
    public void pullToRefreshReloadsAndReturnsToTheFirstTab() throws Exception {
        Activity main = home();
        String path = URI.create(ApiUrls.HOME_DATA_URL).getPath();
        // The home data requests already received at that path are counted before refreshing, so
        // the check below is relative to this count.
        int loads = AppDriver.server().received(path).size();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // The pager is moved off the first tab so that the return to tab 0 after refresh can be
        // observed.
        pager.setCurrentItem(2);
        ((SmartRefreshLayout) main.findViewById(R.id.home_srl)).autoRefresh();
        AppDriver.settle();
        // One refresh must cause exactly one more home data request and bring the pager back to
        // tab 0.
        assertEquals(loads + 1, AppDriver.server().received(path).size());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void searchOpensTheSearchScreen() throws Exception {
        Activity main = home();
        AppDriver.click(main.getWindow().getDecorView(), R.id.main_header_search);
        assertEquals(SearchActivity.class.getName(), AppDriver.started(main).getComponent().getClassName());
    }

    @Test
    public void callAsksToDialTheServicePhone() throws Exception {
        Activity main = home();
        // The mall button opens a dialog that must show the after-sales service phone.
        AppDriver.click(main.getWindow().getDecorView(), R.id.mall_view);
        Dialog call = AppDriver.dialog();
        assertNotNull(call);
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).contains(AppConstants.SERVICE_PHONE_AFTER_SALES));
    }

    @Test
    public void consultWhenSignedOutOpensLogin() throws Exception {
        Activity main = home();
        AppDriver.click(main.getWindow().getDecorView(), R.id.order_view);
        // Consult while signed out starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), AppDriver.started(main).getComponent().getClassName());
    }

    @Test
    public void luckyPopupShowsOnceADayThenOnlyTheFloat() throws Exception {
        Activity main = home();
        // With the close time at 0, the popup shows on the first start.
        Dialog lucky = AppDriver.dialog();
        assertNotNull("lucky popup", lucky);
        // Closing the popup leaves the floating icon visible.
        AppDriver.click(lucky.getWindow().getDecorView(), R.id.close_iv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lucky_float_iv).getVisibility());
        // closed just now: the next start shows only the float
        Activity again = home();
        Dialog latest = AppDriver.dialog();
        // On the second start, the latest dialog is either none or the earlier popup, so no new
        // popup appeared. The float is still visible.
        assertTrue(latest == null || latest == lucky);
        assertEquals(View.VISIBLE, again.findViewById(R.id.lucky_float_iv).getVisibility());
    }

    @Test
    public void loginBarShowsOnlyWhenSignedOut() throws Exception {
        Activity out = home();
        // With an empty token, the login bar is visible and its button starts login.
        assertEquals(View.VISIBLE, out.findViewById(R.id.home_bottom_login_ll).getVisibility());
        AppDriver.click(out.getWindow().getDecorView(), R.id.home_bottom_login_stv);
        assertEquals(LoginActivity.class.getName(), AppDriver.started(out).getComponent().getClassName());
        // Setting a token and an IM account makes the next start count as signed in, which hides
        // the bar.
        AppPreferences.setToken("token-home-1");
        AppPreferences.setImAccount("im-home-1");
        Activity in = home();
        assertEquals(View.GONE, in.findViewById(R.id.home_bottom_login_ll).getVisibility());
    }
}
