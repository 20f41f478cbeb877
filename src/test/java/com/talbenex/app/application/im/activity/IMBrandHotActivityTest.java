/*
 * Robolectric tests that open the hot-brand, hot-news and brand-news screens from rows on the
 * message tab, then check the order of their lists and what tapping an item does. Each test logs
 * in a user with ImLogin and opens MainActivity on the message tab through
 * KdRecentContactsFragmentTest.messageTab. It then taps a row with openRow and inspects the
 * RecyclerView of the screen that row started. After each test, every screen ImScreens started is
 * closed and the stored token is blanked.
 */
package com.talbenex.app.application.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.im.main.KdRecentContactsFragmentTest;
import com.talbenex.app.application.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMBrandHotActivityTest {

    @Before
    public void boot() {
        // Runs before each test, ahead of the ImLogin call that every test here makes first.
        AppDriver.boot();
    }

    @After
    public void close() {
        ImScreens.closeAll();
        // the preferences object outlives the test: the next one starts signed out
        AppPreferences.setToken("");
    }

    /** Taps the message tab's row showing `text` and starts the screen it opens. */
    private static Activity openRow(MainActivity main, String text) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // row only searches the list's current children, so the row must already be laid out;
        // otherwise it returns null and touch fails on it.
        KdRecentContactsFragmentTest.touch(list, KdRecentContactsFragmentTest.row(list, text), false);
        // next returns null when the tap started nothing, so a missed row leaves the caller with
        // null rather than a screen.
        return ImScreens.next(main);
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void hotBrandsAndHotNewsShowTheirRowsAndOpenAnItem() throws Exception {
        // ImLogin stores the preferences for user 9401 and logs the IM in as "im9401".
        ImLogin.as("9401");
        MainActivity main = KdRecentContactsFragmentTest.messageTab();
        // 热搜品牌: brands by hot-search rank; a row opens the brand
        Activity hot = openRow(main, "蜜雪茶饮正在热搜");
        RecyclerView brands = hot.findViewById(R.id.im_brand_hot_rv);
        AppDriver.record("im-hot-brands", brands);
        List<String> texts = AppDriver.texts(brands);
        // Each rank label must come before the brand it ranks in the flattened text order, so TOP1
        // sits above 蜜雪茶饮 and TOP2 above 好粥道.
        assertTrue(texts.toString(), texts.indexOf("热搜TOP1") < texts.indexOf("蜜雪茶饮"));
        assertTrue(texts.indexOf("热搜TOP2") < texts.indexOf("好粥道"));
        // The first child holds the top-ranked brand, so its detail intent must carry brand id
        // 1001.
        brands.getChildAt(0).performClick();
        // Robolectric hands back the most recent started intent and removes it from its queue, so
        // each tap is read once.
        Intent detail = Shadows.shadowOf(hot).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("BRANDID"));

        // 热门资讯: this week's and older news; a tapped item is marked read
        Activity news = openRow(main, "2024年茶饮加盟趋势分析");
        RecyclerView list = news.findViewById(R.id.im_hot_news_rv);
        AppDriver.record("im-hot-news", list);
        texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.indexOf("本周热门资讯") < texts.indexOf("2024年茶饮加盟趋势分析"));
        assertTrue(texts.indexOf("小吃店选址的五个要点") < texts.indexOf("历史资讯"));
        // Child 1 is later read for ihn_desc_text, so it must be a news item row and not a
        // heading.
        list.getChildAt(1).performClick();
        // Settling lets the read mark reach the row before its colour is read.
        AppDriver.settle();
        TextView title = list.getChildAt(1).findViewById(R.id.ihn_desc_text);
        // The title's colour changes to this half-transparent grey once the item has been opened.
        assertEquals(Color.parseColor("#80282828"), title.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void brandNewsRowListsTheFollowedBrandsNews() throws Exception {
        ImLogin.as("a1001"); // follows 1001, 1003 and 1006
        MainActivity main = KdRecentContactsFragmentTest.messageTab();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        View row = KdRecentContactsFragmentTest.row(rows, "总部培训中心启用，新店主可预约");
        // The badge on the brand-news row counts the followed brands' unread news for this user.
        assertEquals("4", ((TextView) row.findViewById(R.id.unread_number_tip)).getText().toString());
        Activity news = openRow(main, "总部培训中心启用，新店主可预约");
        RecyclerView list = news.findViewById(R.id.im_brand_hot_rv);
        List<String> texts = AppDriver.texts(list);
        // containsAll ignores order; the newest-first order is checked next, through the first
        // child alone.
        assertTrue(texts.toString(), texts.containsAll(List.of("总部培训中心启用，新店主可预约", "加盟政策调整：首年管理费减半", "华南区新开 12 家门店")));
        // newest first; a row opens its brand
        assertTrue(AppDriver.texts(list.getChildAt(0)).contains("总部培训中心启用，新店主可预约"));
        list.getChildAt(0).performClick();
        // The top row is the 1001 item, so its click must open brand 1001.
        assertEquals("1001", Shadows.shadowOf(news).getNextStartedActivity().getStringExtra("BRANDID"));
    }
}
