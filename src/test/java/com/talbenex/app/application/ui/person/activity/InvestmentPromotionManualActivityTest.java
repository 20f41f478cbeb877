/*
 * Signs in by writing a token, account id and user id straight into preferences, then opens the
 * received investment manuals list, pages it to its end and opens the first row's details.
 * Scrolling to the last adapter position and settling makes the adapter request and load the next
 * page before the data is counted. The click then starts a details screen, whose visible texts are
 * collected and searched.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvestmentPromotionManualActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setToken("t-u1003");
        AppPreferences.setAccountId("a1003");
        AppPreferences.setUserId("u1003");
    }

    @Test
    public void receivedManualsPageAndOneOpensItsDetails() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InvestmentPromotionManualActivity.class));
        RecyclerView manuals = a.findViewById(R.id.aipm_rv);
        // The adapter's item count can include a load-more row, and reaching that last position is
        // what prompts the request for the second page.
        manuals.scrollToPosition(manuals.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        // Twelve received manuals: a page of ten, then the last two.
        assertEquals(12, ((BaseQuickAdapter<?, ?>) manuals.getAdapter()).getData().size());

        // getChildAt takes the first laid-out row view, and performClick fires its item click
        // handler, which starts the details screen taken next.
        manuals.getChildAt(0).performClick();
        Activity details = AppDriver.next(a);
        List<String> seen = AppDriver.texts(details.getWindow().getDecorView());
        // f1001 is held by this account and by a1001.
        assertTrue(seen.toString(), seen.contains("蜜雪茶饮"));
        assertTrue(seen.toString(), seen.contains("2人领取"));
        assertTrue(seen.toString(), seen.contains("领取时间：2024-05-01"));
    }
}
