/*
 * Runs the Discover list fragment in a bare FragmentActivity against the local backend and checks
 * what its list adapters hold once loading has finished. Each test calls start, which adds a new
 * fragment to the activity's content frame and returns that frame. The tests then read the adapter
 * data straight from the RecyclerView. The article tab is checked on first open and again after
 * switching to the video tab and back. The video tab's list and its refresh layout are checked on
 * their own.
 */
package com.talbenex.app.application.ui.discover.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.DemandBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** Nothing in the app hosts the Discover list, so it is started on its own in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiscoverListFragmentTest {

    @Before
    public void backend() {
        // Runs before every test so that each start() talks to a freshly booted backend.
        AppDriver.boot();
    }

    private static View start() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist before settle and
        // before findViewById looks for them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DiscoverListFragment()).commitNow();
        // Waits for the fragment's loading to finish, so callers read filled adapters rather than
        // empty ones.
        AppDriver.settle();
        return host.findViewById(android.R.id.content);
    }

    @Test
    public void articleTabShowsBannerArticlesAndPlacedAds() throws Exception {
        View root = start();
        AppDriver.record("discover", root);
        RecyclerView list = root.findViewById(R.id.advice_recyclerView);
        @SuppressWarnings("unchecked")
        List<AdviceBean> rows = ((BaseQuickAdapter<AdviceBean, ?>) list.getAdapter()).getData();
        // 10 newest articles of the first page, the app-1 ads at their sortNum (3 and 8)
        assertEquals(12, rows.size());
        assertEquals("奶茶店选址的五个要点", rows.get(0).getTitle());
        // The ads sit at zero-based indexes 2 and 7, which are list positions 3 and 8. Item type 6
        // is the value this ad row is expected to carry.
        assertEquals("全国加盟展会报名", rows.get(2).getTitle());
        assertEquals(6, rows.get(2).getItemType());
        assertEquals("蜜雪茶饮 开店补贴", rows.get(7).getTitle());
        // the banner header shows Discover's banner (position 1)
        assertTrue(AppDriver.texts(root).contains("加盟避坑指南"));
    }

    @Test
    public void reopeningTheArticleTabPlacesTheAdsAgain() throws Exception {
        View root = start();
        // Switching to the video tab and back makes the article tab load again. A count other than
        // 12 afterwards would mean the ads were lost or placed twice.
        AppDriver.click(root, R.id.discover_video_ll);
        AppDriver.click(root, R.id.discover_advice_ll);
        RecyclerView list = root.findViewById(R.id.advice_recyclerView);
        @SuppressWarnings("unchecked")
        List<AdviceBean> rows = ((BaseQuickAdapter<AdviceBean, ?>) list.getAdapter()).getData();
        assertEquals(12, rows.size());
        assertEquals("全国加盟展会报名", rows.get(2).getTitle());
        assertEquals("蜜雪茶饮 开店补贴", rows.get(7).getTitle());
    }

    @Test
    public void videoTabShowsTheCollegeVideos() throws Exception {
        View root = start();
        AppDriver.click(root, R.id.discover_video_ll);
        RecyclerView list = root.findViewById(R.id.deman_recyclerView);
        // After the switch, the refresh layout that wraps the video list must be visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_recyclerview_refresh).getVisibility());
        @SuppressWarnings("unchecked")
        List<DemandBean> rows = ((BaseQuickAdapter<DemandBean, ?>) list.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals("开店第一课：选品牌", rows.get(0).getTitle());
        // The video rows keep their id in the adviceId field, so v01 is read through getAdviceId.
        assertEquals("v01", rows.get(0).getAdviceId());
    }
}
