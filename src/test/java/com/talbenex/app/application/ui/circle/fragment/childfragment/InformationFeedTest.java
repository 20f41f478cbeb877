/*
 * Robolectric tests of the information feed tabs: recommend, hot list, follow and video. Each tab
 * is hosted alone through show(), which builds a new FragmentHost, commits the fragment into its
 * container and then sets the user-visible hint, as a pager would for the page it shows. Tests
 * read the adapter's data rows, scroll to the end to load the next page, and check counts,
 * ordering and that no article id repeats. Failing pages are simulated by swapping the backend
 * route and putting it back in a finally block.
 */
package com.talbenex.app.application.ui.circle.fragment.childfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.InformationMultipleItem;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.circle.FragmentHost;
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.WebViewAdviceActivity;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

/**
 * The information feed's tabs (推荐, 热榜, 关注, 视频). Nothing in the app hosts them (MainActivity's
 * tabs are home, brand, message and mine), so each is started on its own in a plain activity, shown
 * as a pager would show it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InformationFeedTest {
    /**
     * Replaced by every show() call, so after a second show() it is the second tab's activity.
     */
    private FragmentHost host;

    @Before
    public void backend() {
        AppDriver.boot();
        AppPreferences.clear();
    }

    private View show(LazyLoadFragment tab) throws Exception {
        // setup() takes the host through create, start and resume, so its container exists before
        // the fragment is added.
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before the visible hint is
        // set.
        host.getSupportFragmentManager().beginTransaction().add(FragmentHost.container(), tab).commitNow();
        // The hint is set after the fragment is attached, in the same order a pager uses.
        tab.setUserVisibleHint(true);
        AppDriver.settle();
        return host.findViewById(FragmentHost.container());
    }

    @SuppressWarnings("unchecked")
    private static List<InformationMultipleItem> rows(View root, int id) {
        // The cast is unchecked because the adapter's view-holder type is unknown here; getData
        // returns the rows the adapter holds, head rows included.
        return ((BaseQuickAdapter<InformationMultipleItem, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    /** Scrolls to the bottom, which asks the adapter for the next page. */
    private static void scrollToEnd(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        // Scrolling to the last item brings up the load-more footer, which asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
    }

    private static List<String> ids(List<InformationMultipleItem> rows) {
        List<String> out = new ArrayList<>();
        // Only rows holding a single article are counted, so the banner row, which holds a list,
        // adds no id.
        for (InformationMultipleItem r : rows) if (r.getReCommendBean() != null) out.add(r.getReCommendBean().getId());
        return out;
    }

    @Test
    public void recommendShowsBannersThenPagesWithoutRepeatsAndOpensAnArticle() throws Exception {
        View root = show(new RecommendFragment());
        List<InformationMultipleItem> rows = rows(root, R.id.frl_rv);
        // banner row with the 3 banner articles, the TOP-list row, 2 recommended, 20 of the rest
        assertEquals(1, rows.get(0).getItemType());
        assertEquals(3, rows.get(0).getReCommendBeanList().size());
        assertEquals(2, rows.get(1).getItemType());
        // 1 banner row + 1 TOP row + 2 recommended + 20 = 24.
        assertEquals(24, rows.size());
        List<String> seen = AppDriver.texts(root);
        assertTrue(seen.toString(), seen.contains("加盟必看TOP榜"));
        boolean bannerShown = false;
        for (com.talbenex.app.application.bean.ReCommendBean b : rows.get(0).getReCommendBeanList()) bannerShown |= seen.contains(b.getTitle());
        assertTrue(seen.toString(), bannerShown);

        scrollToEnd(root, R.id.frl_rv);
        rows = rows(root, R.id.frl_rv);
        // page 2 holds the other 9 articles (34 less the 5 shown above and page 1's 20); the head stays
        assertEquals(33, rows.size());
        assertEquals(1, rows.get(0).getItemType());
        List<String> ids = ids(rows);
        // A set of the ids as large as the list means no article appears twice.
        assertEquals(ids.size(), new HashSet<>(ids).size());

        // an image-text article opens its page
        RecyclerView list = root.findViewById(R.id.frl_rv);
        // Position 4 is the first row after the four head rows; scrolling to it lays it out, so
        // its view holder exists.
        list.scrollToPosition(4);
        AppDriver.settle();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewAdviceActivity.class.getName(), opened.getComponent().getClassName());
        // The article URL is the detail base followed by the article's unique code.
        assertEquals(ApiUrls.INFORMATION_DETAIL_URL + rows.get(4).getReCommendBean().getUniqueCode(), opened.getStringExtra("url"));
    }

    @Test
    public void aFailedRecommendPageIsAskedAgainFromTheFooter() throws Exception {
        View root = show(new RecommendFragment());
        Function<BackendServer.Call, Object> pages = AppDriver.server().routeOf(ApiUrls.INFORMATION_BASE_LIST);
        // Every page request now fails with a 500 until the route is restored.
        AppDriver.server().route(ApiUrls.INFORMATION_BASE_LIST, call -> { throw new BackendServer.Failure(500, "busy"); });
        try {
            scrollToEnd(root, R.id.frl_rv);
        } finally {
            AppDriver.server().route(ApiUrls.INFORMATION_BASE_LIST, pages);
        }
        // The failed page added nothing: still page 1's 24 rows.
        assertEquals(24, rows(root, R.id.frl_rv).size());
        // a tap on the footer asks for page 2 again: its 9 articles follow, none skipped
        RecyclerView list = root.findViewById(R.id.frl_rv);
        // The last adapter item is the footer; tapping it retries the failed page.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        AppDriver.settle();
        // 24 + 9 = 33, so the retry asked for page 2 again and not page 3.
        assertEquals(33, rows(root, R.id.frl_rv).size());
    }

    @Test
    public void followingASuggestedCreatorFillsTheFollowTabWithTheirArticles() throws Exception {
        AppPreferences.setToken("t-circle");
        // A fresh account per run means no follow is stored yet, so the suggestions list shows.
        AppPreferences.setAccountId("a-circle-" + System.nanoTime());
        View root = show(new FollowFragment());
        // nothing followed yet: the suggestions show, each with "+关注"
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_no_follow_rv).getVisibility());
        RecyclerView suggestions = root.findViewById(R.id.fragment_no_follow_rv);
        View first = suggestions.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppDriver.texts(first).contains("开店老王"));
        // The follow is made on a suggestion row.
        AppDriver.click(first, R.id.author_follow_stv);
        assertTrue(AppDriver.texts(first).contains("已关注"));

        // a refresh reads the follow back: the creator bar and their 22 articles, 20 then 2
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.talbenex.app.application.event.UserStatusEvent(1000001));
        AppDriver.settle();
        // Once a follow exists the suggestions list is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.fragment_no_follow_rv).getVisibility());
        assertTrue(AppDriver.texts(root.findViewById(R.id.fragment_follow_rv)).contains("全部关注"));
        // The first page holds 20 of the creator's 22 articles.
        assertEquals(20, rows(root, R.id.fragment_follow_information_rv).size());
        scrollToEnd(root, R.id.fragment_follow_information_rv);
        List<String> ids = ids(rows(root, R.id.fragment_follow_information_rv));
        assertEquals(22, ids.size());
        // 20 + 2 = 22 ids, all distinct, so the second page repeated none of the first.
        assertEquals(22, new HashSet<>(ids).size());
    }

    @Test
    public void hotListIsMostReadFirstAndAVideoOpensItsDetail() throws Exception {
        View root = show(new HotListFragment());
        List<InformationMultipleItem> rows = rows(root, R.id.frl_rv);
        assertEquals(20, rows.size());
        for (int i = 1; i < rows.size(); i++) {
            // Read counts are parsed as ints and must not rise from one row to the next.
            assertTrue(Integer.parseInt(rows.get(i - 1).getReCommendBean().getRealReading())
                    >= Integer.parseInt(rows.get(i).getReCommendBean().getRealReading()));
        }
        // the video tab lists only videos; one opens the video detail, which plays it first with its creator
        root = show(new InformationVoiceFragment());
        rows = rows(root, R.id.frl_rv);
        assertFalse(rows.isEmpty());
        // Every row is checked, not only the first.
        for (InformationMultipleItem r : rows) assertEquals(2, r.getReCommendBean().getContentType());
        RecyclerView list = root.findViewById(R.id.frl_rv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // host now refers to the video tab's activity, so next(host) finds the detail it started.
        Activity detail = AppDriver.next(host);
        assertTrue(String.valueOf(detail), detail instanceof InformationVoiceDetailActivity);
        // The detail shows the tapped row's creator name with an "@" before it.
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("@" + rows.get(0).getReCommendBean().getCreatorName()));
    }
}
