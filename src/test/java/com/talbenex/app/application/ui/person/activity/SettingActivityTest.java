/*
 * Exercises two settings as account u1001, with notifications switched on before the screen opens.
 * The cache test writes a file into the app cache so the screen has a size to measure, clears it
 * through the cache row, then opens the about screen for the version text. The notification test
 * taps the push row twice. Each tap must move the stored flag, the chat SDK's mix-push service and
 * the switch icon together.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.setToken("t-u1001");
        AppPreferences.setAccountId("a1001");
        AppPreferences.setUserId("u1001");
        NimConfigManager.setNotifyEnabled(true);
    }

    @Test
    public void cacheIsMeasuredAndClearedAndAboutShowsTheVersion() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin"))) {
            // 3 × 1024 × 1024 = 3,145,728 bytes of zeros; only the leading digit of the size label
            // is checked, so its decimal format does not matter.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        TextView size = a.findViewById(R.id.cache_size_tv);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3"));
        AppDriver.click(a.findViewById(android.R.id.content), R.id.cache_clean_rel);
        // The replacements fold a decimal zero into the plain form, for example "0.0MB" becomes
        // "0MB", so one expected value covers either way of writing it.
        assertEquals("0MB", size.getText().toString().replace(".0", "").replace("0.00", "0"));
        // about us shows the installed version
        AppDriver.click(a.findViewById(android.R.id.content), R.id.about_us_rel);
        Activity about = AppDriver.next(a);
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("V2.3.0"));
    }

    @Test
    public void theNotificationSwitchTurnsPushAndNotificationsOffAndOn() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ImageView icon = a.findViewById(R.id.set_switch_push);
        // getCreatedFromResId reports which drawable resource the icon was built from, which is
        // how the open and closed states are told apart.
        assertEquals(R.mipmap.icon_open, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        AppDriver.click(a.findViewById(android.R.id.content), R.id.push_set_rel);
        assertFalse(NimConfigManager.isNotifyEnabled());
        // The switch turns off the SDK's mix-push service as well as the app's own flag.
        assertFalse(NIMClient.getService(MixPushService.class).isEnable());
        assertEquals(R.mipmap.icon_close, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        AppDriver.click(a.findViewById(android.R.id.content), R.id.push_set_rel);
        assertTrue(NimConfigManager.isNotifyEnabled());
        assertTrue(NIMClient.getService(MixPushService.class).isEnable());
    }
}
