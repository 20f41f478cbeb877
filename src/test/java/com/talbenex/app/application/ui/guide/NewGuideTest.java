/*
 * Takes a new phone number through SMS login and both new-user guide pages, then checks the
 * answers stored on the backend account. boot resets preferences and sets them so that no consent
 * or first-start screen comes before login. It also clears the static WelcomeActivity.brandId. The
 * tap helper finds a tag by its text and clicks it. After the last page, the test turns the
 * account's deviceAttr entries into a map from tag type to tag id and checks every answer. It also
 * checks that the main screen was started and the guide closed.
 */
package com.talbenex.app.application.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewGuideTest {
    /**
     * Login endpoints of the server that AppDriver.boot started. The test reads the last SMS code
     * sent and the stored account through them.
     */
    private LoginEndpoints backend;

    @Before
    public void boot() {
        backend = LoginEndpoints.of(AppDriver.boot());
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setFirstStart(false);
        // brandId is static, so a value set by another test would otherwise carry into this one.
        WelcomeActivity.brandId = null;
    }

    /** Taps the tag with this name in a tag grid. */
    private static void tap(View grid, String name) throws Exception {
        ViewGroup g = (ViewGroup) grid;
        for (int i = 0; i < g.getChildCount(); i++) {
            // Every child of the grid is expected to hold a guide_age_tv label. contentEquals
            // compares the label's CharSequence with the wanted name.
            TextView tag = g.getChildAt(i).findViewById(R.id.guide_age_tv);
            if (name.contentEquals(tag.getText())) {
                tag.performClick();
                // Settles after the click so the page has reacted before the next step. Returning
                // here stops at the first matching tag.
                AppDriver.settle();
                return;
            }
        }
        // Lists the grid's visible texts, so a failure shows which tags were there instead.
        throw new AssertionError("no tag " + name + " in " + AppDriver.texts(grid));
    }

    @Test
    public void aNewAccountAnswersTheGuideWhichIsStoredAndThenOpensTheMainScreen() throws Exception {
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", "success").putExtra("luckDraw", "24"));
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13700001111");
        AppDriver.click(login.getWindow().getDecorView(), R.id.login_get_code_btn);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(backend.lastCode("13700001111"));
        AppDriver.click(login.getWindow().getDecorView(), R.id.tv_login_login);

        Activity age = AppDriver.next(login);
        // The activity's string is the message, so a wrong screen names itself in the failure.
        assertTrue(String.valueOf(age), age instanceof NewGuideAgeSettingActivity);
        tap(age.findViewById(R.id.gas_label_rv), "26-30岁");
        // Choosing a sex is the step that moves on from the age page, as the next call below
        // relies on.
        AppDriver.click(age.getWindow().getDecorView(), R.id.gas_sex_woman_rb);

        Activity invest = AppDriver.next(age);
        assertTrue(String.valueOf(invest), invest instanceof NewGuideInvestmentSettingActivity);
        tap(invest.findViewById(R.id.rv_category), "茶饮");
        tap(invest.findViewById(R.id.rv_budget), "10-20万");
        // Opens the address picker, then accepts its current choice. The assertions below expect
        // that choice to be 北京市-东城区 with code 110101.
        AppDriver.click(invest.getWindow().getDecorView(), R.id.tv_address);
        AppDriver.click(invest.getWindow().getDecorView(), R.id.tv_finish);
        AppDriver.click(invest.getWindow().getDecorView(), R.id.stv_next);

        Map<String, String> stored = new HashMap<>();
        JsonObject account = backend.account("13700001111");
        // Each entry becomes one map key. A repeated tagTypeId would keep only its last tagId.
        for (JsonElement e : account.getAsJsonArray("deviceAttr")) {
            stored.put(e.getAsJsonObject().get("tagTypeId").getAsString(), e.getAsJsonObject().get("tagId").getAsString());
        }
        assertEquals("AGE_26_30", stored.get("AGE"));
        assertEquals("SEX_F", stored.get("SEX"));
        assertEquals("CAT_TEA", stored.get("BRAND_CATEGORY"));
        assertEquals("INV_10_20", stored.get("BRAND_INVESTMENT"));
        assertEquals("北京市-东城区", stored.get("ADDRESS"));
        assertEquals("110101", stored.get("ADDRESS_CODE"));
        Intent next = Shadows.shadowOf(invest).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(invest.isFinishing());
    }
}
