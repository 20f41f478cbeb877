/*
 * Robolectric tests of the two-tab franchise calculator. The investment tab adds fee range,
 * margin, rent and picked stock into a total range shown in a result dialog; that dialog's button
 * carries the total, converted from 万 to 元, into the profit tab, which computes monthly gross and
 * payback months. City and project choices come from picker screens: a test takes the intent the
 * calculator asked a result for, starts the picker itself, taps rows by their text through
 * clickText and find, and hands the picker's result back with receiveResult. Tabs are located by a
 * field that only their page holds.
 */
package com.talbenex.app.application.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calculator, from its own start (UserInfoFragment's shortcut starts it; no hosted screen does). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalculatorActivityTest {
    /**
     * Set afresh in open() before every test.
     */
    private Activity calculator;

    @Before
    public void open() throws Exception {
        AppDriver.boot();
        // Clears Robolectric's record of shown dialogs, so a dialog from an earlier test is not
        // read as this test's.
        ShadowDialog.reset();
        calculator = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class));
    }

    private void type(int id, String text) {
        ((EditText) calculator.findViewById(id)).setText(text);
    }

    /**
     * Pages are matched by content rather than child index because a ViewPager's children need not
     * be in page order; only attached pages are searched, and a missing one raises AssertionError.
     */
    private View tab(int index) {
        androidx.viewpager.widget.ViewPager pager = calculator.findViewById(R.id.vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Index 0 is the page holding et_fee, any other index the page holding
            // et_profit_total.
            if (index == 0 ? page.findViewById(R.id.et_fee) != null : page.findViewById(R.id.et_profit_total) != null) return page;
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void investmentSumGoesToTheProfitTabWhichGivesGrossAndPayback() throws Exception {
        View investment = tab(0);
        ((EditText) investment.findViewById(R.id.et_fee)).setText("10~20");
        ((EditText) investment.findViewById(R.id.et_margin)).setText("3");
        ((EditText) investment.findViewById(R.id.et_rent)).setText("2");
        AppDriver.click(investment, R.id.tv_calculator);
        Dialog result = AppDriver.dialog();
        // Worked through: 10 + 3 + 2 = 15 and 20 + 3 + 2 = 25, giving "15~25".
        assertTrue(AppDriver.texts(result.getWindow().getDecorView()).contains("15~25"));
        // "去算盈利" closes the dialog and opens the profit tab with the total filled in (万 → 元)
        AppDriver.click(result.getWindow().getDecorView(), R.id.btn);
        // Item 1 of the pager is the profit tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) calculator.findViewById(R.id.vp)).getCurrentItem());
        View profit = tab(1);
        // 15万 and 25万 become 150000 and 250000 元.
        assertEquals("150000~250000", ((TextView) profit.findViewById(R.id.et_profit_total)).getText().toString());

        // gross = 100000 × 40% − 10000 − 5000 = 25000 a month; payback 150000 / 25000 ~ 250000 / 25000 months
        ((EditText) profit.findViewById(R.id.et_estimated_turnover)).setText("100000");
        ((EditText) profit.findViewById(R.id.et_gross_profit_margin)).setText("40");
        ((EditText) profit.findViewById(R.id.et_artificial_cost)).setText("10000");
        ((EditText) profit.findViewById(R.id.et_utilities)).setText("5000");
        AppDriver.click(profit, R.id.tv_calculator);
        java.util.List<String> shown = AppDriver.texts(AppDriver.dialog().getWindow().getDecorView());
        // The gross is shown with two decimals.
        assertTrue(shown.toString(), shown.contains("25000.00"));
        // 150000 / 25000 = 6 and 250000 / 25000 = 10, giving "6~10" months.
        assertTrue(shown.toString(), shown.contains("6~10"));
    }

    @Test
    public void profitRefusesAnEmptyTotalOrTurnoverWithTheFieldsHint() throws Exception {
        calculator.findViewById(R.id.rb_video).performClick();
        // settle lets the pager switch triggered by rb_video finish before the profit page is
        // looked up.
        AppDriver.settle();
        View profit = tab(1);
        AppDriver.click(profit, R.id.tv_calculator);
        // The total is checked before turnover, so with both empty only the total's hint appears.
        assertEquals("请输入投资总额", ShadowToast.getTextOfLatestToast());
        // A refused input opens no result dialog.
        assertNull(AppDriver.dialog());
        ((EditText) profit.findViewById(R.id.et_profit_total)).setText("100000");
        AppDriver.click(profit, R.id.tv_calculator);
        // With the total filled, the next empty field, monthly turnover, gives its own hint.
        assertEquals("请输入月营业额", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void cityPickerReturnsProvinceCityAndCountyAndHelpOpens() throws Exception {
        View investment = tab(0);
        AppDriver.click(investment, R.id.ll_select_city);
        // Robolectric only records the started intent, so the test starts the picker from it
        // itself.
        Intent asked = Shadows.shadowOf(calculator).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.start(asked);
        // Each pick opens the next level's list on top, which is why pick searches only the
        // visible container.
        pick(picker, "广东省");
        pick(picker, "深圳市");
        pick(picker, "南山区");
        clickText(picker.getWindow().getDecorView(), "完成");
        assertTrue(picker.isFinishing());
        Intent data = Shadows.shadowOf(picker).getResultIntent();
        // The three chosen names come back joined with no separator.
        assertEquals("广东省深圳市南山区", data.getStringExtra("data"));
        // Passing the same intent back matches the calculator's request, so its result handler
        // fills the city.
        Shadows.shadowOf(calculator).receiveResult(asked, Activity.RESULT_OK, data);
        AppDriver.settle();
        assertEquals("广东省深圳市南山区", ((TextView) investment.findViewById(R.id.tv_city)).getText().toString());

        AppDriver.click(investment, R.id.tv_help);
        Activity help = AppDriver.next(calculator);
        assertTrue(String.valueOf(help), help instanceof CalculatorHelpActivity);
        // The help screen's texts include the payback-period heading.
        assertTrue(AppDriver.texts(help.getWindow().getDecorView()).toString().contains("回本周期"));
    }

    @Test
    public void projectPickerFillsTheProjectsFeeMarginAndFirstStock() throws Exception {
        View investment = tab(0);
        ((EditText) investment.findViewById(R.id.et_rent)).setText("2");
        AppDriver.click(investment, R.id.ll_select_project);
        Intent asked = Shadows.shadowOf(calculator).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.start(asked);
        // Searching only inside rv keeps the match to a list row.
        clickText(picker.findViewById(R.id.rv), "好粥道");
        clickText(picker.getWindow().getDecorView(), "完成");
        Intent data = Shadows.shadowOf(picker).getResultIntent();
        assertEquals("1002", data.getStringExtra("brand"));
        Shadows.shadowOf(calculator).receiveResult(asked, Activity.RESULT_OK, data);
        AppDriver.settle();
        assertEquals("好粥道", ((TextView) investment.findViewById(R.id.tv_project)).getText().toString());
        // Picking the project fills the fee range from the project's data.
        assertEquals("10~25", ((TextView) investment.findViewById(R.id.et_fee)).getText().toString());
        // the filled range sums: 10~25 + margin 2 + first stock 2 + rent 2
        AppDriver.click(investment, R.id.tv_calculator);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("16~31"));
    }

    /** Taps the row showing name in the list now on top. */
    private static void pick(Activity picker, String name) throws Exception {
        // The search is limited to the picker's container view.
        clickText(picker.findViewById(R.id.container), name);
    }

    private static void clickText(View root, String text) throws Exception {
        // find returns null when no visible TextView shows exactly the text.
        View hit = find(root, text);
        if (hit == null) throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(root));
        // a row's click listener sits on the row around its text
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        // If no ancestor has a click listener, the climb ends at the root and that view is
        // clicked.
        hit.performClick();
        // settle runs posted work, so the click's effects are visible to the next step.
        AppDriver.settle();
    }

    private static View find(View v, String text) {
        // An invisible view and all its descendants are skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) found = f;   // the last match is the one drawn on top
            }
        }
        // A matching descendant is preferred over the view itself, and contentEquals needs the
        // whole text to match.
        if (found == null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) found = v;
        return found;
    }
}
