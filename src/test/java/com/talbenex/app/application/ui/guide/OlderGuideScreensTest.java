/*
 * Opens two guide screens directly by intent and checks what they do. For the sex page, the test
 * builds the guideBean extra from the backend's login.json SEX portrait group, wrapped as a single
 * GuideSetBean with classifyCode SEX. It passes two earlier answers as numbered tagId and
 * tagTypeCode extras. Tapping the man image should store all three tags under the device id, start
 * the main screen, clear the first-request flag and finish the page. The intro test only checks
 * that GuideActivity shows its banner and stays open.
 */
package com.talbenex.app.application.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.server.BackendServer;
import com.talbenex.server.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The deprecated guide screens nothing starts, opened as declared screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OlderGuideScreensTest {
    private BackendServer server;

    @Before
    public void boot() {
        // The server is kept so the test can read its fixture data and the device attributes it
        // stored.
        server = AppDriver.boot();
        AppPreferences.clear();
    }

    @Test
    public void sexPageSavesTheChoiceWithTheEarlierAnswersAndOpensTheMainScreen() throws Exception {
        JsonObject sex = new JsonObject();
        sex.addProperty("classifyCode", "SEX");
        // Taking the tags from the fixture means the page offers the same SEX tags the backend
        // serves, which must include SEX_M.
        sex.add("tags", server.data("login.json").getAsJsonObject().getAsJsonObject("portraitGroups").get("SEX"));
        // Putting the object in brackets makes a one-element JSON array. It parses into an
        // ArrayList, which is Serializable as putExtra needs.
        List<GuideSetBean> groups = new com.google.gson.Gson().fromJson("[" + sex + "]",
                new TypeToken<ArrayList<GuideSetBean>>() {}.getType());
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewGuideSexSettingActivity.class)
                .putExtra("tagId1", "AGE_31_35").putExtra("tagTypeCode1", "AGE")
                .putExtra("tagId2", "INV_5_10").putExtra("tagTypeCode2", "BRAND_INVESTMENT")
                .putExtra("guideBean", (Serializable) groups));
        AppDriver.click(page.getWindow().getDecorView(), R.id.guide_sex_man_img);
        // The stored attributes are looked up by the page's device id and turned into a string.
        String stored = LoginEndpoints.of(server).deviceAttrs(DeviceUtils.getDeviceId(page)).toString();
        // Matching on the string ignores order. The failure message shows everything that was
        // stored.
        for (String tag : new String[]{"AGE_31_35", "INV_5_10", "SEX_M"}) assertTrue(stored, stored.contains(tag));
        Intent main = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(AppPreferences.isFirstRequest());
        assertTrue(page.isFinishing());
    }

    @Test
    public void introPagesShowTheirBanner() throws Exception {
        // GuideActivity gets no extras at all.
        Activity intro = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        assertNotNull(intro.findViewById(R.id.banner_guide_content));
        assertFalse(intro.isFinishing());
    }
}
