/*
 * Checks that the live-show list fragment orders its rows as on-air shows, then booked shows, then
 * ended ones, and that tapping a row leads to the right place. The fragment is added to a bare
 * FragmentActivity, since no screen of the app is used to host it. The tap helper lays the list
 * out at a fixed size and sends a real down and up touch pair. It returns whatever activity the
 * tap started. Ended rows, and rows not yet started, start nothing and only show a toast.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LiveBean;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.homepage.activity.LiveDetaiActivity;
import com.talbenex.app.application.ui.homepage.activity.OrderLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Nothing in the app hosts the live list, so it is started on its own in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveListFragmentTest {
    /**
     * Bare activity that holds the fragment; its shadow reports which screens a tap started.
     */
    private FragmentActivity host;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // Preferences are cleared and privacy consent is set after boot, so each test starts
        // signed out and past the consent prompt.
        AppDriver.boot();
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before settle runs and the list
        // is looked up.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveListFragment.newInstance()).commitNow();
        // Lets the fragment's data request finish, so the adapter has rows before the test reads
        // them.
        AppDriver.settle();
        list = host.findViewById(R.id.live_recyclerView);
    }

    /** A person's tap on the row of a show. */
    private Intent tap(int position) throws Exception {
        // Scrolling alone does not bind rows in a test; the list also needs an exact 1080 by 1920
        // measure and layout, or it has no view holder for the position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row, so both touch events land inside it.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 50 ms after the down, so the list sees a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
        // Null when the tap started no activity.
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsOnAirThenBookedThenEndedAndEachTapGoesWhereItShould() throws Exception {
        AppDriver.record("live_list", host.findViewById(android.R.id.content));
        @SuppressWarnings("unchecked")
        List<LiveBean> rows = ((BaseQuickAdapter<LiveBean, ?>) list.getAdapter()).getData();
        List<String> ids = new ArrayList<>();
        for (LiveBean b : rows) ids.add(b.getActivityId());
        // Rows l1 to l3 are on air, b1 and b2 are booked, and e1 has ended, in that order.
        assertEquals("[l1, l2, l3, b1, b2, e1]", ids.toString());
        assertTrue(AppDriver.texts(list).contains("3560人在看"));

        Intent room = tap(0);
        assertEquals(LiveDetaiActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room_l1", room.getStringExtra("ROOM_ID"));
        assertEquals("rtmp://live.talbenex.local/live/l1_sd", room.getStringExtra("VIDEO_STREM_NORMOL"));

        Intent booking = tap(3);
        assertEquals(OrderLiveActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("b1", booking.getStringExtra("liveid"));

        // The ended row at position 5 and the row at position 2 start nothing; each shows its own
        // toast instead.
        assertEquals(null, tap(5));
        assertEquals("直播结束", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tap(2));
        assertEquals("活动尚未开始，请稍后！", ShadowToast.getTextOfLatestToast());
    }
}
