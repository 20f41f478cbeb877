/*
 * Checks the brand-launch screen reached from the message tab and the on/off setting behind its
 * toolbar icon. It opens the screen from the conversation row, then checks that the newest
 * launch's time comes first and that a brand's fee text is shown. The setting screen's state is
 * read from the resource the switch image was created from. Turning the switch off is checked both
 * on the same screen and on a second setting screen, so the value has to come back from the
 * backend.
 */
package com.talbenex.app.application.ui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.im.main.KdRecentContactsFragmentTest;
import com.talbenex.app.application.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchNewBrandActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    @After
    public void close() {
        ImScreens.closeAll();
        // the preferences object outlives the test: the next one starts signed out
        AppPreferences.setToken("");
    }

    /** The launches screen's toolbar icon: the setting screen, with its switch's picture. */
    private static Activity setting(Activity launches) throws Exception {
        ((ViewGroup) launches.findViewById(R.id.toolbar_right_rl)).getChildAt(0).performClick();
        // The toolbar's first child opens the setting screen; this returns the screen it started.
        return ImScreens.next(launches);
    }

    private static int switchIcon(Activity setting) {
        // The resource id the switch's drawable was made from, compared against the open and
        // closed mipmaps.
        return Shadows.shadowOf(((ImageView) setting.findViewById(R.id.iv_set)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchesListAndTheirSwitchIsKeptByTheBackend() throws Exception {
        // User 9301 has a launches row whose latest text reads 2个新品牌入驻平台 ("2 new brands joined the
        // platform").
        ImLogin.as("9301");
        MainActivity main = KdRecentContactsFragmentTest.messageTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        KdRecentContactsFragmentTest.touch(list, KdRecentContactsFragmentTest.row(list, "2个新品牌入驻平台"), false);
        Activity launches = ImScreens.next(main);
        assertTrue(String.valueOf(launches), launches instanceof LaunchNewBrandActivity);
        RecyclerView rv = launches.findViewById(R.id.rv);
        AppDriver.record("im-launches", rv);
        List<String> texts = AppDriver.texts(rv);
        // newest launch first: its time, then its brands
        assertEquals("2024-04-08 09:00:00", texts.get(0));
        assertTrue(texts.toString(), texts.contains("加盟费用：5-15万"));

        // the switch is on; turning it off is kept and read back by a new setting screen
        Activity setting = setting(launches);
        assertEquals(R.mipmap.icon_open, switchIcon(setting));
        // One click on the switch image flips it from open to closed.
        AppDriver.click(setting.findViewById(android.R.id.content), R.id.iv_set);
        assertEquals(R.mipmap.icon_close, switchIcon(setting));
        // The second setting screen is a new one, so it reads the closed state back from the
        // backend.
        assertEquals(R.mipmap.icon_close, switchIcon(setting(launches)));
    }
}
