/*
 * Drives the SMS-code login screen against an in-process login backend, from entering the phone to
 * the screen opened next. The helper fills the phone, asks for a code, reads that code back from
 * the backend unless one is given, and submits. Checks compare what the app stored in its
 * preferences and the IM client with the account the backend holds. Other checks cover a channel
 * brand set on WelcomeActivity, a wrong code, and reuse of a code. The static brand id is reset
 * before and after each test because it outlives the activity.
 */
package com.talbenex.app.application.ui.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.person.activity.SettingActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.guide.NewGuideAgeSettingActivity;
import com.talbenex.app.application.ui.guide.WelcomeActivity;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.server.LoginEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {
    /**
     * Reads issued codes and stored accounts from the backend that boot starts.
     */
    private LoginEndpoints backend;

    @Before
    public void boot() {
        backend = LoginEndpoints.of(AppDriver.boot());
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        // With first start off and consent given, the launch test goes from the welcome screen
        // straight to login.
        AppPreferences.setFirstStart(false);
        // Static, so a brand set by one test would redirect the next test's login; it is also
        // cleared in the after method.
        WelcomeActivity.brandId = null;
    }

    @After
    public void noBrand() {
        WelcomeActivity.brandId = null;
    }

    /** Fills the phone, asks for a code, reads it from the "SMS" unless one is given, and logs in. */
    private void login(Activity screen, String phone, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_login_account)).setText(phone);
        // The code has to be requested before lastCode is read, since the backend only has a code
        // for the phone once it is sent.
        AppDriver.click(screen.getWindow().getDecorView(), R.id.login_get_code_btn);
        ((EditText) screen.findViewById(R.id.edit_login_password)).setText(code != null ? code : backend.lastCode(phone));
        AppDriver.click(screen.getWindow().getDecorView(), R.id.tv_login_login);
    }

    /** The profile the Me tab asks for the logged-in user. */
    private static String profile() throws Exception {
        // Posts the stored user id as JSON to the user-info endpoint with a fresh OkHttp client,
        // so the result shows what the server links to the token the app saved.
        okhttp3.Request request = new okhttp3.Request.Builder().url(ApiUrls.USER_INFO).post(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"), "{\"userId\":\"" + AppPreferences.getUserId() + "\"}")).build();
        // Try-with-resources closes the response after its body has been read as a string.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void oneClickLoginIsUnavailableSoTheSmsScreenOpens() throws Exception {
        // the "Me" tab's settings entry asks for login with source 5 when logged out
        Activity host = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // LoginSource.Five has to reach the login screen as the string "5" in the luckDraw extra.
        LoginActivity.launchWithSource(host, LoginSource.Five);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("luckDraw"));
    }

    @Test
    public void newPhoneLogsInFromTheStartAndIsSentToTheGuide() throws Exception {
        Activity welcome = AppDriver.launch();
        Activity screen = AppDriver.next(welcome);
        assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
        // A null code makes login use the one the backend just sent.
        login(screen, "13912345678", null);

        String token = AppPreferences.getToken();
        JsonObject account = backend.accountOf(token);
        assertNotNull("the server knows the stored token", account);
        assertEquals("13912345678", AppPreferences.getAccount());
        assertEquals(account.get("accountId").getAsString(), AppPreferences.getAccountId());
        // The IM client must be logged in with the new account's nimId, not just the app.
        assertEquals(account.get("nimId").getAsString(), NIMClient.getCurrentAccount());
        // the new account's profile is its own: its phone, no name yet
        String profile = profile();
        assertTrue(profile, profile.contains("\"phoneNumber\":\"13912345678\"") && profile.contains("\"name\":\"\""));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGuideAgeSettingActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes once it hands over to the age guide.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void knownAccountFromAChannelBrandOpensThatBrand() throws Exception {
        // Set before login, so a successful login opens brand 1001 instead of the guide.
        WelcomeActivity.brandId = "1001";
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "success").putExtra("luckDraw", "24"));
        login(screen, "13800138000", null);
        assertTrue(profile().contains("\"name\":\"老用户\""));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NewBrandDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("BRANDID"));
    }

    @Test
    public void wrongCodeShowsTheErrorAndStoresNothing() throws Exception {
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "success").putExtra("luckDraw", "24"));
        ((EditText) screen.findViewById(R.id.edit_login_account)).setText("13912340000");
        // With a phone but no code, the login button stays disabled.
        assertFalse("no code, no login", screen.findViewById(R.id.tv_login_login).isEnabled());
        // The wrong code is 111111 when the backend's last code for this number is 000000, and
        // 000000 otherwise; this argument is evaluated before login asks for a code.
        login(screen, "13912340000", "000000".equals(backend.lastCode("13912340000")) ? "111111" : "000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.hasToken());
        // A failed login starts no screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCodeLogsInOnlyOnce() throws Exception {
        // One intent serves both screens, so both runs use the same source and luckDraw extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "success").putExtra("luckDraw", "5");
        Activity first = AppDriver.start(intent);
        ((EditText) first.findViewById(R.id.edit_login_account)).setText("13800138000");
        AppDriver.click(first.getWindow().getDecorView(), R.id.login_get_code_btn);
        String code = backend.lastCode("13800138000");
        ((EditText) first.findViewById(R.id.edit_login_password)).setText(code);
        AppDriver.click(first.getWindow().getDecorView(), R.id.tv_login_login);
        assertTrue(AppPreferences.hasToken());
        // Clearing the preferences signs the first login out, so the second attempt starts with no
        // token.
        AppPreferences.clear();
        Activity second = AppDriver.start(intent);
        ((EditText) second.findViewById(R.id.edit_login_account)).setText("13800138000");
        ((EditText) second.findViewById(R.id.edit_login_password)).setText(code);
        // No new code is requested; the code that was already used is submitted again.
        AppDriver.click(second.getWindow().getDecorView(), R.id.tv_login_login);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.hasToken());
    }
}
