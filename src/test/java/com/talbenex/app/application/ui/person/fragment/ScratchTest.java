package com.talbenex.app.application.ui.person.fragment;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.person.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScratchTest {
    @Before
    public void boot() { AppDriver.boot(); }

    void open(Class<?> c) {
        try {
            Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), c));
            AppDriver.record("scratch_" + c.getSimpleName(), a.getWindow().getDecorView());
        } catch (Throwable t) { System.out.println("FAIL " + c.getSimpleName()); t.printStackTrace(System.out); }
    }

    @Test
    public void mine() throws Exception {
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setToken("t1"); AppPreferences.setAccountId("a1001"); AppPreferences.setUserId("u1001"); AppPreferences.setAccount("13800000001");
        try {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.selectTab(MainActivity.TAB_MINE);
        AppDriver.settle();
        AppDriver.record("scratch_mine", main.getWindow().getDecorView());
        } catch (Throwable t) { System.out.println("FAIL main"); t.printStackTrace(System.out); }
        for (Class<?> c : new Class<?>[]{UpdateInfoActivity.class, UserAddressActivity.class, UserFeedBackActivity.class, SettingActivity.class, CancellationActivity.class,
            WalletActivity.class, RedPacketActivity.class, CouponActivity.class, MyAgentActivity.class, MyAttentionActivity.class, MyCollectionActivity.class,
            MyCollectionSearchActivity.class, CollectionAndFollowActivity.class, BrandStoreCostCalculationActivity.class, InvestmentPromotionManualActivity.class,
            MerchantEntryActivity.class, AboutUsActivity.class, UserFeedBackSuccessActivity.class}) open(c);
    }
}
