/*
 * Covers two ways out of a session: the logout row in settings and account cancellation. Before
 * each test the seeded phone number logs in through the real SMS screen: a code is requested, read
 * back from the backend's record for that number, typed and submitted, and the issued token is
 * kept. Each test then acts on the settings screen and hands the screen it ended on to a shared
 * check. That check requires the token and chat account to be gone and the main screen to have
 * been started with the quit flag.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.server.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {
    /**
     * Backend view onto the server started by AppDriver.boot, used to read login codes and to look
     * accounts up by token or phone.
     */
    private LoginEndpoints backend;
    /**
     * The token issued at login, kept because logging out removes it from preferences while the
     * tests still ask the backend about it.
     */
    private String token;

    /** Logs the seeded account in through the SMS login screen. */
    @Before
    public void loggedIn() throws Exception {
        backend = LoginEndpoints.of(AppDriver.boot());
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "success").putExtra("luckDraw", "5"));
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13800138000");
        // lastCode reads the code the backend produced for this request, so the request has to
        // come first.
        AppDriver.click(login.getWindow().getDecorView(), R.id.login_get_code_btn);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(backend.lastCode("13800138000"));
        AppDriver.click(login.getWindow().getDecorView(), R.id.tv_login_login);
        token = AppPreferences.getToken();
        assertNotNull(backend.accountOf(token));
    }

    private static void assertLoggedOutOnTheMainScreen(Activity from) {
        assertFalse(AppPreferences.hasToken());
        assertNull(NIMClient.getCurrentAccount());
        // the main screen is started with the quit flag (cancellation then starts it once more)
        boolean quit = false;
        // getNextStartedActivity pops one recorded start per call and returns null once the record
        // is empty, so the loop checks every start; each must target MainActivity, and the OR
        // keeps quit true if any one carried the flag.
        for (Intent main; (main = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            quit |= main.getBooleanExtra("quit", false);
        }
        assertTrue(quit);
        assertTrue(from.isFinishing());
    }

    @Test
    public void logoutInSettingsReturnsToTheLoggedOutMainScreen() throws Exception {
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        AppDriver.click(settings.getWindow().getDecorView(), R.id.logout_rel);
        assertLoggedOutOnTheMainScreen(settings);
    }

    @Test
    public void cancellingTheAccountLogsOutAndTheTokenIsNoLongerHonoured() throws Exception {
        String focus = "{\"userId\":\"" + AppPreferences.getAccountId() + "\"}";
        // Follows creator c2 first so the account owns data whose removal after cancellation can
        // be seen; the next line confirms it is there.
        UpdateInfoActivityTest.post(ApiUrls.FOCUS_CREATOR_UP, "{\"userId\":\"" + AppPreferences.getAccountId() + "\",\"busId\":\"c2\"}");
        assertTrue(UpdateInfoActivityTest.post(ApiUrls.FOCUS_CREATOR_INFO_LIST, focus).contains("加盟小课堂"));
        Activity settings = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        AppDriver.click(settings.getWindow().getDecorView(), R.id.cancellation_text);
        Activity cancel = AppDriver.next(settings);
        assertTrue(String.valueOf(cancel), cancel instanceof CancellationActivity);
        AppDriver.click(cancel.getWindow().getDecorView(), R.id.agree_stv);
        assertNull(backend.accountOf(token));
        // The token no longer resolves, yet the account record is still found by phone and carries
        // the cancellation request time.
        assertTrue(backend.account("13800138000").has("cancelRequestedAt"));
        // the account's own data is gone too
        assertFalse(UpdateInfoActivityTest.post(ApiUrls.FOCUS_CREATOR_INFO_LIST, focus).contains("加盟小课堂"));
        assertLoggedOutOnTheMainScreen(cancel);
    }
}
