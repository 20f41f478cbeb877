/*
 * Launches the app's launcher screen and checks the privacy consent flow and the splash ad shown
 * after consent. Each test sets the consent and first-start preferences before AppDriver.launch,
 * because the welcome screen decides what to show when it starts. AppDriver.dialog gives the
 * dialog on screen, which the tests click through. The splash test counts GDT reports on the
 * backend before and after launch. That way only the report from this launch is measured.
 */
package com.talbenex.app.application.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.talbenex.app.application.common.view.SplashView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.login_register.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeActivityTest {

    /** The backend replacement runs, and ApiUrls points at it, before the app starts. */
    @Before
    public void backend() {
        AppDriver.boot();
    }

    @Test
    public void launcherAsksForConsentAndAgreeingOpensLogin() throws Exception {
        // Consent not yet given, so the privacy dialog must appear on launch.
        AppPreferences.setAgreePrivacy(false);
        AppPreferences.setFirstStart(false);
        Activity welcome = AppDriver.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog consent = AppDriver.dialog();
        assertNotNull("privacy dialog", consent);
        AppDriver.click(consent.getWindow().getDecorView(), R.id.agree_tv);
        // The agreement is saved in preferences before the next screen is looked up.
        assertTrue(AppPreferences.isAgreePrivacy());
        // a new install (first start of this version) goes to login.
        Activity next = AppDriver.next(welcome);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void refusingShowsTheSecondDialogWhoseCancelCloses() throws Exception {
        AppPreferences.setAgreePrivacy(false);
        Activity welcome = AppDriver.launch();
        Dialog consent = AppDriver.dialog();
        // Refusing the first dialog opens a second one. That dialog uses the same no_agree_tv id,
        // and there it closes the welcome screen.
        AppDriver.click(consent.getWindow().getDecorView(), R.id.no_agree_tv);
        Dialog disagree = AppDriver.dialog();
        assertNotNull("disagree dialog", disagree);
        // A new dialog must appear, not the first one still showing.
        assertNotSame(consent, disagree);
        AppDriver.click(disagree.getWindow().getDecorView(), R.id.no_agree_tv);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void afterConsentTheServedSplashAdIsShown() throws Exception {
        AppPreferences.setAgreePrivacy(true);
        // Only the URL path is compared, matching how the server records received requests.
        String gdt = java.net.URI.create(ApiUrls.GDT_REPORT).getPath();
        // The count is taken before launch, so reports from earlier tests don't shift the expected
        // value.
        int reports = AppDriver.server().received(gdt).size();
        Activity welcome = AppDriver.launch();
        ViewGroup decor = (ViewGroup) welcome.getWindow().getDecorView();
        SplashView ad = null;
        // Only direct children of the decor view are searched. If several SplashViews were there,
        // the last one would be kept.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SplashView) ad = (SplashView) decor.getChildAt(i);
        }
        assertNotNull("splash ad over the launch screen", ad);
        // The ad must show its skip label.
        assertTrue(AppDriver.texts(ad).contains("跳过"));
        // the one-time GDT report reached the backend
        assertEquals(reports + 1, AppDriver.server().received(gdt).size());
    }
}
