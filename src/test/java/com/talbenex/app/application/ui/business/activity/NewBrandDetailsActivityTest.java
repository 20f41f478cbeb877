package com.talbenex.app.application.ui.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.ContentNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewBrandDetailsActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    @Test
    public void detailShowsTheBrandAndFollowIsStoredForTheUser() throws Exception {
        AppPreferences.setToken("token-u77");
        AppPreferences.setAccountId("u77");
        Activity home = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1003", "首页");
        Activity detail = AppDriver.next(home);
        assertTrue(String.valueOf(detail), detail instanceof NewBrandDetailsActivity);
        AppDriver.record("brand-detail", detail.getWindow().getDecorView());
        List<String> seen = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("鲜果时光"));
        assertTrue(seen.toString(), seen.contains("15~35万"));
        AppDriver.click(detail.getWindow().getDecorView(), R.id.iv_follow);
        assertTrue(com.talbenex.server.BusinessEndpoints.follows("u77").contains("1003"));
    }
}
