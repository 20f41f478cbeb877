/*
 * Drives the brand list screen against the backend. The launcher starts it from a bare host
 * activity, and the tests read its RecyclerView adapter's data, counting only type-1 items as
 * brands. Filters are applied by tapping the bar's fee, category and city entries and then a label
 * in the popup window Robolectric recorded last, with a settle so the reloaded list is read. When
 * a filter leaves no brands, or fewer than five, the data also holds a "猜你喜欢" header at position 1
 * followed by guessed brands, which brands still counts.
 */
package com.talbenex.app.application.ui.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import android.view.View;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.MultipleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandListActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    /** All brands, 20 a page; scrolling down loads the rest; a fee range narrows; no hit shows guess-you-like. */
    @Test
    public void brandListPagesFiltersByFeeAndGuessesWhenEmpty() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BrandListActivity.BrandListLauncher.start(home);
        Activity page = AppDriver.next(home);
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("搜索品牌"));
        RecyclerView list = page.findViewById(R.id.home_project_list_rv);
        List<String> rows = brands(list);
        // The first load holds 20 brands, the first being 蜜雪茶饮. Scrolling to the last item loads
        // the next page, bringing the total to 22.
        assertEquals(20, rows.size());
        assertEquals("蜜雪茶饮", rows.get(0));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        assertEquals(22, brands(list).size());

        fee(page, 1); // 1-10万
        // The exact order of the six brands in the 1-10万 range is checked, not just their count.
        assertEquals("[蜜雪茶饮, 好粥道, 洁净洗衣, 麻辣香锅坊, 宠物美容屋, 烘焙小站]", brands(list).toString());
        fee(page, 5); // 50万以上: none, so the tips row and guess-you-like
        assertTrue(AppDriver.texts(list).contains("暂无相关数据"));
        // Position 0 is the tips row, position 1 the header, and the six brands counted next are
        // guesses, not matches.
        assertEquals("猜你喜欢", ((MultipleItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getContent());
        assertEquals(6, brands(list).size());
    }

    /** A category narrows the list, a hot city keeps that city's brands; the adviser card opens the chat. */
    @Test
    public void categoryAndCityNarrowTheListAndTheAdviserCardOpensTheChat() throws Exception {
        // ImLogin.as is called for the chat that the adviser card opens. The finally block resets
        // the stored token to empty even when an assertion fails.
        ImLogin.as("u-list");
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            BrandListActivity.BrandListLauncher.start(home);
            Activity page = AppDriver.next(home);
            RecyclerView list = page.findViewById(R.id.home_project_list_rv);

            // The category entry opens a popup: label 1 is 餐饮, and btn2 applies the choice,
            // leaving seven brands.
            page.findViewById(R.id.ll_food_real).performClick();
            View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((ViewGroup) popup.findViewById(R.id.labels)).getChildAt(1).performClick(); // 餐饮
            popup.findViewById(R.id.btn2).performClick();
            AppDriver.settle();
            assertEquals(7, brands(list).size());
            assertTrue(brands(list).toString(), brands(list).containsAll(List.of("蜜雪茶饮", "好粥道", "稻香米线", "炸鸡先生")));

            // The city popup is read only after a settle; its label 4 is 杭州, and choosing it is
            // followed by another settle before the list is read.
            page.findViewById(R.id.ll_sort_real).performClick();
            AppDriver.settle();
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((ViewGroup) popup.findViewById(R.id.labels)).getChildAt(4).performClick(); // 杭州
            AppDriver.settle();
            // the one 杭州 餐饮 brand, then (fewer than five) guess-you-like
            assertEquals("稻香米线", brands(list).get(0));
            assertEquals("猜你喜欢", ((MultipleItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getContent());

            // The adviser card's intent is read from the application's started-activity queue, not
            // from the list page's own queue.
            AppDriver.click(page.getWindow().getDecorView(), R.id.home_contact_consultant_stv);
            Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(KdP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        } finally {
            AppPreferences.setToken("");
        }
    }

    /**
     * label is a child index inside the fee popup, whose content view is itself the label group.
     * Index 1 is 1-10万 and index 5 is 50万以上.
     */
    private static void fee(Activity page, int label) throws Exception {
        page.findViewById(R.id.ll_join_fee_real).performClick();
        ViewGroup labels = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        labels.getChildAt(label).performClick();
        AppDriver.settle();
    }

    /**
     * Type 1 marks brand rows; tips and header rows carry other types and are skipped. The result
     * therefore counts brands only, in adapter order.
     */
    private static List<String> brands(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (((MultipleItem) o).getItemType() == 1) names.add(((MultipleItem) o).getProjectBeanList().getBrandName());
        }
        return names;
    }
}
