/*
 * Checks the notices screen reached from the notices row of the message tab's conversation list.
 * It signs in as an IM user, taps the row found by its latest text, and reads the notices screen's
 * adapter. The screen shows ten notices first and loads the remaining two when scrolled to the
 * end. A long press on the row offers 清空消息 ("clear messages"), after which the row is gone and a
 * reopened notices screen is empty. Opened screens are closed and the token is blanked after each
 * test.
 */
package com.talbenex.app.application.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.im.main.KdRecentContactsFragmentTest;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.message.adapter.NotificationAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotifacationActivityTest {

    @Before
    public void boot() {
        // Starts the app and its test backend for each test.
        AppDriver.boot();
    }

    @After
    public void close() {
        // Closes every screen the IM helpers opened, so none leaks into the next test.
        ImScreens.closeAll();
        // the preferences object outlives the test: the next one starts signed out
        AppPreferences.setToken("");
    }

    /** Taps the conversation list's notifications row and returns the screen it opens. */
    private static Activity openNotices(MainActivity main, RecyclerView list, String latest) throws Exception {
        // False makes this a tap; the long-press step below passes true.
        KdRecentContactsFragmentTest.touch(list, KdRecentContactsFragmentTest.row(list, latest), false);
        return ImScreens.next(main);
    }

    @Test
    public void noticesPageOnScrollAndClearAllEmptiesThem() throws Exception {
        // User 9201's notices total twelve, the newest of which is the row's latest text.
        ImLogin.as("9201");
        MainActivity main = KdRecentContactsFragmentTest.messageTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Activity notices = openNotices(main, list, "五一假期顾问值班安排。");
        assertTrue(String.valueOf(notices), notices instanceof NotifacationActivity);
        RecyclerView rcv = notices.findViewById(R.id.rcv_notification);
        NotificationAdapter adapter = (NotificationAdapter) rcv.getAdapter();
        AppDriver.record("im-notices", rcv);
        List<String> texts = AppDriver.texts(rcv);
        assertTrue(texts.toString(), texts.contains("五一假期顾问值班安排。"));
        // the newest ten first; scrolling to the end brings the other two
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last row is what makes the screen load the next page.
        rcv.scrollToPosition(adapter.getItemCount() - 1);
        AppDriver.settle();
        assertEquals(12, adapter.getData().size());
        assertEquals("加盟展会报名开启，欢迎参加。", adapter.getData().get(11).getMsgDetails());

        // long press on the row, "清空消息": the backend keeps it, the list comes back empty
        KdRecentContactsFragmentTest.touch(list, KdRecentContactsFragmentTest.row(list, "五一假期顾问值班安排。"), true);
        KdRecentContactsFragmentTest.clickText(AppDriver.dialog().getWindow().getDecorView(), "清空消息");
        // Clearing removes the notices row from the conversation list.
        assertEquals(null, KdRecentContactsFragmentTest.row(list, "五一假期顾问值班安排。"));
        NotifacationActivity.start(main);
        notices = ImScreens.next(main);
        // A fresh screen is opened, so the empty list comes from the backend rather than the old
        // adapter.
        assertEquals(0, ((NotificationAdapter) ((RecyclerView) notices.findViewById(R.id.rcv_notification)).getAdapter()).getData().size());
    }
}
