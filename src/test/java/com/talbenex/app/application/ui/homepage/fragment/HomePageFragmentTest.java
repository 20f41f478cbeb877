package com.talbenex.app.application.ui.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.MainActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageFragmentTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    private static Activity home() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void homeFeedShowsBannersCategoriesAndBrandTabs() throws Exception {
        Activity main = home();
        View root = main.findViewById(R.id.home_srl);
        AppDriver.record("home", main.getWindow().getDecorView());
        BannerViewPager<?> banner = main.findViewById(R.id.home_banner_view);
        assertEquals(2, banner.getData().size());
        RecyclerView classify = main.findViewById(R.id.main_classify);
        assertEquals(4, classify.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.toString(), texts.contains("餐饮") && texts.contains("热门") && texts.contains("低投入"));
        assertTrue(texts.toString(), texts.contains("蜜雪茶饮"));
    }
}
