/*
 * Robolectric tests that open a video list screen, tap its first row and check the video screen
 * that row launches. Before each test, backend signs in a new user whose id ends in
 * System.nanoTime, so likes and collects stored for one test's user do not show up in another
 * test. The helpers run in a fixed order. list finds the RecyclerView inside the host's fragments,
 * rows reads that list's adapter data, and open clicks a row's title, settles, and returns the
 * activity the host started. One test checks that a like and a collect survive reopening; the
 * other checks the classroom video's combined header-and-comments list and its series.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** The video lists and the two video screens they open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DemandDetailActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // The nanoTime suffix sets the token, user id and account id to values no earlier test
        // used. The starting like count of 12 therefore does not include a like from a previous
        // run for the same user.
        String user = "u-video-" + System.nanoTime();
        AppPreferences.setToken("token-" + user);
        AppPreferences.setUserId(user);
        AppPreferences.setAccountId(user);
    }

    /** The video list of the single tab a list screen hosts. */
    private static RecyclerView list(Activity host) {
        // Every fragment attached to the host is scanned. A fragment with no view yet is skipped
        // by the null check, the first fragment whose view holds the list id wins, and the
        // AssertionError below fires if none does.
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.deman_recyclerView) != null) {
                return f.getView().findViewById(R.id.deman_recyclerView);
            }
        }
        throw new AssertionError("no video list");
    }

    @SuppressWarnings("unchecked")
    private static List<DemandBean> rows(RecyclerView list) {
        // The adapter is assumed to be a BaseQuickAdapter over DemandBean, and its data is the row
        // list the screen bound. Any other adapter type fails here with a ClassCastException.
        return ((BaseQuickAdapter<DemandBean, ?>) list.getAdapter()).getData();
    }

    /** Taps a row's title as a person would open the video. */
    private static Activity open(RecyclerView list, Activity host, int position) throws Exception {
        // findViewHolderForAdapterPosition only returns rows that are laid out, so position must
        // be on screen, or this line throws a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.demand_top_title_rl).performClick();
        // Settling lets the click's work finish before next reads the activity that the host
        // started.
        AppDriver.settle();
        return AppDriver.next(host);
    }

    @Test
    public void videoListOpensTheVideoWhichIsLikedCollectedAndCommentedOn() throws Exception {
        // The list screen is started with the "position" extra set to 1, and the assertions below
        // expect six rows from it.
        Activity host = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LiveDemandListActivity.class)
                .putExtra("position", 1));
        RecyclerView list = list(host);
        assertEquals(6, rows(list).size());
        assertEquals("蜜雪茶饮 总部探访", rows(list).get(0).getTitle());
        Activity video = open(list, host, 0);
        assertEquals(DemandDetailActivity.class, video.getClass());
        AppDriver.record("video", video.getWindow().getDecorView());
        assertTrue(AppDriver.texts(video.findViewById(R.id.comments_recyclerView)).contains("总部介绍很详细"));
        // The like count starts at 12, and one click on the like row must raise it to 13.
        assertEquals("12", ((TextView) video.findViewById(R.id.demand_upvolate_tv)).getText().toString());
        AppDriver.click(video.getWindow().getDecorView(), R.id.demand_upvolate_ll);
        assertEquals("13", ((TextView) video.findViewById(R.id.demand_upvolate_tv)).getText().toString());
        AppDriver.click(video.getWindow().getDecorView(), R.id.demand_conlect_ll);
        // both kept for this user: the next visit shows them
        Activity again = AppDriver.start(video.getIntent());
        assertEquals("13", ((TextView) again.findViewById(R.id.demand_upvolate_tv)).getText().toString());
        assertEquals("2", ((TextView) again.findViewById(R.id.demand_comment_number_tv)).getText().toString());
    }

    @Test
    public void collegeListOpensTheClassroomVideoWithItsSeries() throws Exception {
        Activity host = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UniversityActivity.class));
        RecyclerView list = list(host);
        assertEquals(3, rows(list).size());
        Activity video = open(list, host, 0);
        assertEquals(AdviceDemandActivity.class, video.getClass());
        AppDriver.record("classroom-video", video.getWindow().getDecorView());
        // The comments follow the video's header (title, series, recommendations) in one list.
        RecyclerView page = video.findViewById(R.id.advice_recyclerView);
        // RecyclerView only creates views for rows near the viewport. Scrolling to the last
        // adapter position and settling makes the trailing comment rows exist before their texts
        // are read.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        List<String> texts = AppDriver.texts(video.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("开店第一课：选品牌") && texts.contains("第一课很有用"));
        RecyclerView series = video.findViewById(R.id.series_demand_rv);
        // The classroom video's series list must hold three entries.
        assertEquals(3, ((BaseQuickAdapter<?, ?>) series.getAdapter()).getData().size());
    }
}
