package com.talbenex.app.application.ui.business.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandListActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    /** The list page hosts the brand list fragment with its search bar and adviser card. */
    @Test
    public void listPageOpensWithItsSearchBarAndAdviser() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BrandListActivity.BrandListLauncher.start(home);
        Activity page = AppDriver.next(home);
        assertTrue(String.valueOf(page), page instanceof BrandListActivity);
        List<String> seen = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("搜索品牌"));
        assertTrue(page.findViewById(R.id.home_project_list_rv) != null);
    }
}
