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

/** The brand's own pages, as the detail screen and their other callers start them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandPagesTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    private static List<String> seen(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void detailBadgeOpensTheAlbumWithItsTabs() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1001", "首页");
        Activity detail = AppDriver.next(home);
        AppDriver.click(detail.getWindow().getDecorView(), R.id.fl_brand_top_img_num_bg);
        Activity album = AppDriver.next(detail);
        assertTrue(String.valueOf(album), album instanceof BrandPhotoAlbumActivity);
        assertTrue(seen(album).toString(), seen(album).containsAll(List.of("视频", "店面(2)", "产品(2)", "火爆现场(1)", "蜜雪茶饮视频1")));
    }

    @Test
    public void questionPageListsTheBrandsPresetQuestions() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrandQuestionActivity.BrandQuestionLauncher.launch(host, "1002", null, 1557);
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("加盟费多少？", "需要多大店面？", "总部提供哪些支持？")));
    }

    @Test
    public void joinAreasShowWhereTheBrandTakesFranchisees() throws Exception {
        Activity page = AppDriver.start(new Intent(Robolectric.buildActivity(Activity.class).get(), JoinAreaActivity.class)
                .putExtra("BRANDID", "1003"));
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("广东省", "广州市", "浙江省", "杭州市")));
    }

    @Test
    public void questionSuccessRecommendsTheTaggedBrands() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionSuccessActivity.Companion.start(host, "蜜雪茶饮");
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).contains("蜜雪茶饮"));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.qs_rv);
        // the four brands carrying the recommendation tag
        org.junit.Assert.assertEquals(4, list.getAdapter().getItemCount());
    }
}
