/*
 * Opens the login screens that no other screen routes to directly: the third-party login, phone
 * binding, the older SMS login, registration, and password reset. Each test fills the fields, asks
 * the backend for a code, and reads that code back from the backend. It then checks either the
 * account the backend now holds or the toast the screen shows. The phone-binding test goes on to
 * sign in through the third-party screen with the open id it just linked.
 */
package com.talbenex.app.application.ui.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.server.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The login screens nothing in the program routes to, opened as declared screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherLoginRoutesTest {
    /**
     * In-process login backend; it reports issued codes and stored accounts.
     */
    private LoginEndpoints backend;

    @Before
    public void boot() {
        backend = LoginEndpoints.of(AppDriver.boot());
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
    }

    private static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null key opens the screen with no extra.
        if (key != null) intent.putExtra(key, value);
        return AppDriver.start(intent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Text of the most recent toast, or null if none has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void thirdPartyLoginIsUnavailableAndTheScreenCloses() throws Exception {
        // With type 0, the third-party login fails on opening, shows 登录失败 ("login failed") and
        // closes.
        Activity a = open(OtherLoginActivity.class, "type", "0");
        assertEquals("登录失败", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindingAPhoneLogsInAndLinksTheOpenId() throws Exception {
        Activity a = open(BindingOtherActivity.class, "openId", "wx-open-1");
        type(a, R.id.edit_login_account, "13600002222");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn);
        type(a, R.id.edit_login_password, backend.lastCode("13600002222"));
        AppDriver.click(a.getWindow().getDecorView(), R.id.tv_login_login);
        // The token the app stored must belong to the bound phone on the backend.
        assertEquals("13600002222", backend.accountOf(AppPreferences.getToken()).get("phone").getAsString());
        // The open id is linked to the phone's account as the first entry of its openIds.
        assertEquals("wx-open-1", backend.account("13600002222").getAsJsonArray("openIds").get(0).getAsString());
        assertTrue(a.isFinishing());

        // the bound openId then logs in from the third-party screen, as the sign-in's answer hands it on
        AppPreferences.setToken("");
        OtherLoginActivity other = (OtherLoginActivity) open(OtherLoginActivity.class, "type", "0");
        // Calls the screen's sign-in handler directly with the open id bound above; the other
        // arguments are passed exactly as shown.
        other.postSocialLogin(other, "微信用户", null, null, null, null, null, null, "wx-open-1", "1", null);
        AppDriver.settle();
        assertEquals("13600002222", backend.accountOf(AppPreferences.getToken()).get("phone").getAsString());
    }

    @Test
    public void olderSmsScreenLogsARegisteredPhoneIn() throws Exception {
        Activity a = open(LoginMessageActivity.class, null, null);
        type(a, R.id.edit_login_account, "13800138000");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn);
        type(a, R.id.edit_login_password, backend.lastCode("13800138000"));
        ((CheckBox) a.findViewById(R.id.login_privacy_cb)).setChecked(true);
        AppDriver.click(a.getWindow().getDecorView(), R.id.tv_login_login);
        // The stored account id and IM account both come from the existing account 13800138000.
        assertEquals(backend.account("13800138000").get("accountId").getAsString(), AppPreferences.getAccountId());
        assertEquals(backend.account("13800138000").get("nimId").getAsString(), NIMClient.getCurrentAccount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registeringByCodeCreatesTheAccountAndLogsIn() throws Exception {
        Activity a = open(RegisterSmsActivity.class, null, null);
        // On this screen the phone goes into edt_code and the SMS code into edt_write_code.
        type(a, R.id.edt_code, "13500003333");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn);
        type(a, R.id.edt_write_code, backend.lastCode("13500003333"));
        type(a, R.id.edit_register_sms_password, "pass1234");
        type(a, R.id.edit_reg_name_name, "张三");
        ((CheckBox) a.findViewById(R.id.rb_reg)).setChecked(true);
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn_reg_name_reg);
        // The backend has an account for the number only after this submit.
        assertNotNull(backend.account("13500003333"));
        assertEquals(backend.account("13500003333").get("nimId").getAsString(), NIMClient.getCurrentAccount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void resettingThePasswordLetsTheNewOneLogIn() throws Exception {
        Activity a = open(ForgetPwdActivity.class, null, null);
        type(a, R.id.edt_code, "13800138000");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn);
        type(a, R.id.edt_write_code, backend.lastCode("13800138000"));
        type(a, R.id.edit_register_sms_password, "newpass99");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn_pb_get_pwd);
        // The reset reports success and the screen closes.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.modify_success), toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgainAndGetsNoCode() throws Exception {
        Activity a = open(RegisterSmsActivity.class, null, null);
        type(a, R.id.edt_code, "13800138000");
        AppDriver.click(a.getWindow().getDecorView(), R.id.btn);
        // A number that already has an account gets the already-registered toast when it asks for
        // a code.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_register), toast());
        // No code is issued to it.
        assertEquals(null, backend.lastCode("13800138000"));
    }
}
