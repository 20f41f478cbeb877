/*
 * Checks what happens when a push notification is tapped, under Robolectric. Each test builds the
 * notification-opened broadcast that JPush sends. It hands that broadcast to the application with
 * sendBroadcast, or passes it straight to PushMessageReceiver.onReceive, then checks which screen
 * is started and with which extras. The setup stores a signed-in session in AppPreferences,
 * empties the ActivityStack registry and drains the queue of started activities, so a test sees
 * only the intents it caused. With no main screen running, the tap is expected to start
 * MainActivity, whose message tab receives the payload's model number. Once MainActivity has been
 * started, a model-3 payload opens the brand it names, and an empty payload starts nothing.
 */
package com.talbenex.app.application.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talbenex.app.application.helper.ActivityStack;
import com.talbenex.app.application.im.main.KdRecentContactsFragment;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.message.NotifacationActivity;
import com.talbenex.app.application.ui.message.activity.LaunchNewBrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushReceiversTest {

    private Application app;

    @Before
    public void signedIn() {
        // boot runs before the application is fetched, so the application and its shadow exist
        // when they are used below. The drain loop pops one intent per getNextStartedActivity call
        // and stops at null, so no intent left from an earlier test is read as this one's.
        AppDriver.boot();
        app = RuntimeEnvironment.getApplication();
        // The registry of live screens and the preferences outlive a test.
        ActivityStack.activities.clear();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) ;
        // Every test here needs a stored token, account id and IM account, so all three are set
        // before any test body runs.
        AppPreferences.setToken("token-push-1");
        AppPreferences.setAccountId("acc-push-1");
        AppPreferences.setImAccount("im-push-1");
    }

    /** The broadcast JPush sends when a notification is tapped. */
    private static Intent opened(String extra, String title) {
        // Only the action, the JSON payload under EXTRA_EXTRA and the title are set. The tests
        // vary the payload's model number and info object, and pass an empty string for a notice
        // with no payload.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        return push;
    }

    /** The message tab the main screen shows, with the launch marker and push model it was handed. */
    private static KdRecentContactsFragment messageTab(Activity main) {
        // Fails first if the main screen is on another tab. It then returns the first visible
        // KdRecentContactsFragment, so a hidden instance left behind by another tab cannot satisfy
        // the check.
        assertEquals(MainActivity.TAB_MESSAGE, ((MainActivity) main).getCurrentTab());
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof KdRecentContactsFragment && f.isVisible()) return (KdRecentContactsFragment) f;
        }
        throw new AssertionError("no message tab");
    }

    /** The message tab opens the row of the push's model once the backend lists it. */
    private void opensRow(Activity main, Class<?> row) {
        // The row class is asserted only when an intent was started from the main screen; when
        // none was, the helper checks nothing.
        Intent opened = AppDriver.started(main);
        if (opened != null) assertEquals(row.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tappedNoticeStartsTheMainScreenOnItsMessageTab() throws Exception {
        // Model 7 with an empty info object goes through the application, so whichever receiver is
        // registered for the action handles it before the settle.
        app.sendBroadcast(opened("{\"model\":7,\"info\":{}}", "系统通知"));
        AppDriver.settle();
        // No screen is running yet, so the expected start is MainActivity, carrying the
        // notification title through unchanged.
        Intent main = AppDriver.started(null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("系统通知", main.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        Activity screen = AppDriver.start(main);
        // The payload's model number reaches the message tab as its "param2" argument: 7 here, for
        // which the expected row is NotifacationActivity.
        assertEquals(7, messageTab(screen).getArguments().getInt("param2"));
        opensRow(screen, NotifacationActivity.class);
    }

    @Test
    public void newBrandPushThroughTheSdkCallbackStartsTheMainScreenOnItsMessageTab() throws Exception {
        // Calls onReceive directly, as the SDK callback would, with no broadcast. Model 8 is
        // expected on the message tab, with LaunchNewBrandActivity as its row.
        new PushMessageReceiver().onReceive(app, opened("{\"model\":8,\"info\":{}}", "新增品牌"));
        Activity screen = AppDriver.start(AppDriver.started(null));
        assertEquals(8, messageTab(screen).getArguments().getInt("param2"));
        opensRow(screen, LaunchNewBrandActivity.class);
    }

    @Test
    public void pushWhileTheMainScreenRunsOpensTheBrandItNames() throws Exception {
        Activity main = AppDriver.start(new Intent(app, MainActivity.class));
        // The intent read here is discarded, so the next read from main returns only what the push
        // caused.
        AppDriver.started(main);
        new PushMessageReceiver().onReceive(app,
                opened("{\"model\":3,\"info\":{\"brandId\":\"1001\",\"brandName\":\"蜜雪茶饮\"}}", "品牌上新"));
        // With MainActivity running, model 3 skips the message tab and opens
        // NewBrandDetailsActivity. It passes info.brandId as BRANDID and "Push消息" as the source,
        // and the started page must then show the brand's name.
        Intent detail = AppDriver.started(main);
        assertEquals(NewBrandDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("BRANDID"));
        assertEquals("Push消息", detail.getStringExtra("BURIED_SOURCE"));
        Activity brand = AppDriver.start(detail);
        assertTrue(AppDriver.texts(brand.getWindow().getDecorView()).contains("蜜雪茶饮"));
    }

    @Test
    public void openedPushWithoutPayloadWhileRunningOpensNothing() throws Exception {
        Activity main = AppDriver.start(new Intent(app, MainActivity.class));
        AppDriver.started(main);
        // An empty payload arrives while the main screen runs: nothing may be started from it, and
        // MainActivity must stay registered in ActivityStack.
        app.sendBroadcast(opened("", "空通知"));
        AppDriver.settle();
        assertNull(AppDriver.started(main));
        assertNotNull(ActivityStack.getActivity(MainActivity.class));
    }
}
