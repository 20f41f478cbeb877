/*
 * Opens four screens in turn as account u1002 and checks their listed texts. One red packet must
 * be present and another absent, no wallet text may begin with 6225, one coupon must be present
 * and another absent, and the agent list must show its entry. Each screen is started fresh by
 * shown, which gathers every text under the content view.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** Wallet, red packets, coupons and agents list what the backend holds for this user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        // The backend answers each screen for the user these values name, so the absent entries
        // show that the lists are filtered per user.
        AppPreferences.setToken("t-u1002");
        AppPreferences.setAccountId("a1002");
        AppPreferences.setUserId("u1002");
        AppPreferences.setAccount("13800000002");
    }

    private List<String> shown(Class<?> screen) throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        return AppDriver.texts(a.findViewById(android.R.id.content));
    }

    @Test
    public void listsComeFromTheBackendForThisUser() throws Exception {
        List<String> packets = shown(RedPacketActivity.class);
        assertTrue(packets.toString(), packets.contains("新人红包"));
        assertFalse(packets.contains("加盟红包"));
        assertTrue(shown(WalletActivity.class).stream().noneMatch(t -> t.startsWith("6225")));
        List<String> coupons = shown(CouponActivity.class);
        assertTrue(coupons.toString(), coupons.contains("轻松抵扣加盟费 3000 元"));
        assertFalse(coupons.contains("开业礼包券"));
        List<String> agents = shown(MyAgentActivity.class);
        assertTrue(agents.toString(), agents.contains("李顾问"));
    }
}
