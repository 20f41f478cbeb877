/*
 * Checks that once a first launch has gone through SMS login to the main screen, a later launch
 * skips login. boot marks privacy as agreed and first start as done, and clears the static
 * brandId, so routing depends only on the login itself. The first launch must open login. The code
 * is read from the backend and submitted, which must start the main screen. A second launch must
 * then start the main screen directly and finish itself.
 */
package com.talbenex.app.application.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.server.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeRoutingTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setFirstStart(false);
        // brandId is static and could carry over from another test's launch.
        WelcomeActivity.brandId = null;
    }

    @Test
    public void afterTheFirstRunReachesTheMainScreenALaterLaunchOpensItDirectly() throws Exception {
        Activity welcome = AppDriver.launch();
        Activity login = AppDriver.next(welcome);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13800138000");
        AppDriver.click(login.getWindow().getDecorView(), R.id.login_get_code_btn);
        ((EditText) login.findViewById(R.id.edit_login_password))
                .setText(LoginEndpoints.of(AppDriver.server()).lastCode("13800138000"));
        AppDriver.click(login.getWindow().getDecorView(), R.id.tv_login_login);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Activity again = AppDriver.launch();
        // Nothing is cleared between the two launches, so whatever the first login stored decides
        // this route.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
