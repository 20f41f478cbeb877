/*
 * Drives the store cost calculator with a stored city and checks a computed total and the refusal
 * of an empty input. Setup boots the app harness, wipes stored preferences and writes the privacy
 * agreement and the sign-in city before the screen starts, so the screen finds the city when it
 * opens. The test types into three fields, taps the calculate control and reads the result label.
 * It then empties one field to see the refusal toast and a placeholder in place of the total.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandStoreCostCalculationActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        // Clearing first keeps anything an earlier test stored out of this screen; the two writes
        // after it are the whole starting state.
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        // The city saved at sign-in ("name,gbCode").
        AppPreferences.setFillInCity("北京市,110100");
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toast() {
        // The toast's own text is not used: the strings of its view are gathered and joined with
        // no separator, so a message split over several text views compares as one string.
        Toast t = ShadowToast.getLatestToast();
        return String.join("", AppDriver.texts(t.getView()));
    }

    @Test
    public void typedCostsAreSummedAndAnEmptyFieldIsRefused() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BrandStoreCostCalculationActivity.class));
        // The default brand (蜜雪茶饮, franchise from 5万) and the saved city, which it serves.
        assertEquals("蜜雪茶饮", ((TextView) a.findViewById(R.id.bscc_brand_name)).getText().toString());
        assertEquals("北京市", ((TextView) a.findViewById(R.id.bscc_city_text)).getText().toString());
        ((EditText) a.findViewById(R.id.bscc_shop_area_edit)).setText("30");
        ((EditText) a.findViewById(R.id.bscc_decoration_cost_edit)).setText("20");
        ((EditText) a.findViewById(R.id.bscc_year_rent_edit)).setText("10.5");
        // The click target is found by id under the content view, so the fields must be filled
        // before it; the area value plays no part in the expected sum.
        AppDriver.click(a.findViewById(android.R.id.content), R.id.bscc_go_calculation);
        // 5万 + 20万 + 10.5万, in yuan.
        assertEquals("355,000", ((TextView) a.findViewById(R.id.bscc_calculation_text)).getText().toString());

        ((EditText) a.findViewById(R.id.bscc_year_rent_edit)).setText("");
        AppDriver.click(a.findViewById(android.R.id.content), R.id.bscc_go_calculation);
        assertEquals("请填写预估年租金", toast());
        // The refused calculation also resets the result label to the placeholder, so the earlier
        // 355,000 cannot stay on screen beside the error.
        assertEquals("_ _", ((TextView) a.findViewById(R.id.bscc_calculation_text)).getText().toString());
    }
}
