/*
 * Robolectric tests of the new-version check. A WebViewActivity opened with type TYPE_FOUR
 * triggers the check, and the stored IMEI decides whether an update dialog appears. The third test
 * feeds version strings to UpdateInfo.checkNewVision directly.
 */
package com.talbenex.app.application.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateManagerTest {

    @Before
    public void boot() {
        AppDriver.boot();
        // Resets Robolectric's record of shown dialogs, so a dialog from an earlier test is not
        // picked up as this one's.
        ShadowDialog.reset();
    }

    /** A page opened from a push with type 4 checks for a new version (the installed one is 2.3.0). */
    private static Dialog openPushedPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", ApiUrls.BASE + "/h5/lessonInit").putExtra("type", WebViewActivity.TYPE_FOUR);
        AppDriver.start(intent);
        return AppDriver.dialog();
    }

    @Test
    public void aDeviceInTheGrayReleaseIsOfferedTheNewVersion() throws Exception {
        AppPreferences.setImei("beta-device-01");
        Dialog offer = openPushedPage();
        List<String> texts = AppDriver.texts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("版本更新") && texts.contains("立即更新") && texts.contains("以后再说"));
        // The release note is matched inside the joined text, because a list's contains needs an
        // exact entry and the note may be part of a longer line.
        assertTrue(texts.toString(), texts.toString().contains("新增品牌对比"));
    }

    @Test
    public void otherDevicesGetTheInstalledVersionAndNoOffer() throws Exception {
        AppPreferences.setImei("device-plain-7");
        assertNull(openPushedPage());
    }

    @Test
    public void onlyAStrictlyHigherWellFormedVersionCounts() {
        // Against 2.3.0, "2.10" is expected to count because parts compare as numbers (10 > 3).
        // "2.3.0" fails because equal is not newer. "02.4.0" fails although higher, since a
        // leading zero is not accepted, and "" fails too.
        assertTrue(UpdateInfo.checkNewVision("2.4.0"));
        assertTrue(UpdateInfo.checkNewVision("2.10"));
        assertTrue(UpdateInfo.checkNewVision("3.0"));
        assertFalse(UpdateInfo.checkNewVision("2.3.0"));
        assertFalse(UpdateInfo.checkNewVision("2.2.9"));
        assertFalse(UpdateInfo.checkNewVision("02.4.0"));
        assertFalse(UpdateInfo.checkNewVision(""));
    }
}
