/*
 * Robolectric tests of the Me tab in MainActivity, logged out and logged in. mineTab() starts
 * MainActivity, clicks main_tab_mine and returns the view of the NewUserInfoFragment it finds
 * among the attached fragments. The @Before step sets only privacy agreement, so each test sets
 * its own login state.
 */
package com.talbenex.app.application.ui.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.person.activity.MyAttentionActivity;
import com.talbenex.app.application.ui.person.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewUserInfoFragmentTest {

    @Before
    public void boot() {
        AppDriver.boot();
        // No clear here: the logged-out test clears, and the logged-in test stores its own token,
        // account and user id.
        AppPreferences.setAgreePrivacy(true);
    }

    private View mineTab() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.click(main.getWindow().getDecorView(), R.id.main_tab_mine);
        // The fragment is found by its type among all attached fragments; if none is a
        // NewUserInfoFragment, the helper fails with "no Me tab".
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewUserInfoFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void loggedOutShowsLoginAndGuardsTheEntries() throws Exception {
        AppPreferences.clear();
        View mine = mineTab();
        assertTrue(AppDriver.texts(mine).contains("登录/注册"));
        AppDriver.click(mine, R.id.follow_view);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started or when the next start is some other screen, and fails
        // only if MyAttentionActivity was opened.
        assertFalse(String.valueOf(next), next != null && next.getComponent().getClassName().equals(MyAttentionActivity.class.getName()));
    }

    @Test
    public void loggedInShowsTheServedNameAndOpensSettings() throws Exception {
        AppPreferences.setToken("t-u1001");
        AppPreferences.setAccountId("a1001");
        AppPreferences.setUserId("u1001");
        View mine = mineTab();
        assertTrue(AppDriver.texts(mine).contains("王小明"));
        assertEquals(View.GONE, mine.findViewById(R.id.nui_login_text).getVisibility());
        mine.findViewById(R.id.nui_account_setting_text).performClick();
        // Robolectric's getNextStartedActivity hands back the next queued start; with none, the
        // getComponent() call below throws instead of failing the assertion.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
