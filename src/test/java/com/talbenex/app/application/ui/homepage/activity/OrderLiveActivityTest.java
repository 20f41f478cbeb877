/*
 * Robolectric tests of the page for booking a live show. The @Before clears preferences and signs
 * in through LiveDetaiActivityTest.login. open launches the page from a plain Activity with a
 * title and a show id, then returns what it started. Booking show b1 must change the button, raise
 * the count from 57 to 58 and add the user id to the LiveEndpoints bookings for b1, and reopening
 * the page must still show it booked. Opening show l2, which is already live, must hand off to
 * LiveDetaiActivity and finish the booking page.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.server.LiveEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderLiveActivityTest {

    @Before
    public void loggedIn() throws Exception {
        AppDriver.boot();
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        LiveDetaiActivityTest.login();
    }

    private static Activity open(String title, String id) throws Exception {
        Activity from = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        OrderLiveActivity.start(from, title, id);
        return AppDriver.next(from);
    }

    @Test
    public void bookingAShowCountsTheBooking() throws Exception {
        Activity page = open("烘焙品牌新年招商直播", "b1");
        AppDriver.record("order_live", page.getWindow().getDecorView());
        assertEquals("烘焙品牌新年招商直播", ((TextView) page.findViewById(R.id.title_info_tx)).getText().toString());
        assertEquals("上海", ((TextView) page.findViewById(R.id.play_location_tx)).getText().toString());
        // The booking count before the tap is 57.
        assertEquals("57", ((TextView) page.findViewById(R.id.ording_number_tx)).getText().toString());

        AppDriver.click(page.getWindow().getDecorView(), R.id.ording_btn);
        Button book = page.findViewById(R.id.ording_btn);
        // After booking, the button reads as booked and is disabled, so a disabled button gets no
        // further clicks.
        assertEquals("已经预约", book.getText().toString());
        assertFalse(book.isEnabled());
        assertEquals("58", ((TextView) page.findViewById(R.id.ording_number_tx)).getText().toString());
        // The booking is checked on the server side by the signed-in user's id, not just on
        // screen.
        assertTrue(LiveEndpoints.of(AppDriver.boot()).bookings("b1").contains(AppPreferences.getUserId()));

        // opened again, the page knows the booking
        Activity again = open("烘焙品牌新年招商直播", "b1");
        assertEquals("已经预约", ((Button) again.findViewById(R.id.ording_btn)).getText().toString());
    }

    @Test
    public void aShowThatIsLiveHandsOffToTheLiveRoom() throws Exception {
        Activity page = open("火锅品牌加盟说明会", "l2");
        // For a live show, the booking page itself starts the room, so the next activity is read
        // from page rather than from the launcher.
        Activity room = AppDriver.next(page);
        assertTrue(String.valueOf(room), room instanceof LiveDetaiActivity);
        assertEquals("火锅品牌加盟说明会", ((TextView) room.findViewById(R.id.live_title_tx)).getText().toString());
        // The page must finish once it hands off.
        assertTrue(page.isFinishing());
    }
}
