/*
 * Robolectric tests of the footprint screen that CollectionAndFollowActivity shows for an empty
 * "type" extra, run as the logged-in user u1003 that the @Before step stores. One test pages the
 * brand list, switches to the article and material tabs and follows a material row to its detail.
 * The other views one brand's detail first and checks that this brand heads the brand list.
 */
package com.talbenex.app.application.ui.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.DownDataDetailActivity;
import com.talbenex.app.application.ui.person.activity.CollectionAndFollowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyTracksFragmentTest {

    @Before
    public void boot() {
        AppDriver.boot();
        // Clearing first leaves the four values below as the whole stored login state at the start
        // of each test.
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setToken("t-u1003");
        AppPreferences.setAccountId("a1003");
        AppPreferences.setUserId("u1003");
    }

    /**
     * Counts the adapter's data, not getItemCount(), because BaseQuickAdapter's item count also
     * includes header, footer and load-more views; an adapter of any other type fails the cast.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void brandTracksPageAndTheTabsShowArticlesAndMaterials() throws Exception {
        // The Me tab's footprint entry opens this with type "".
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CollectionAndFollowActivity.class).putExtra("type", ""));

        RecyclerView brands = a.findViewById(R.id.my_tracks_brand_list_rv);
        assertEquals(10, rows(brands));
        // Scrolling to the last adapter position, which may be the load-more view, is what asks
        // for more brands: 10 rows are expected before it and 12 after AppDriver.settle().
        brands.scrollToPosition(brands.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        assertEquals(12, rows(brands));

        AppDriver.click(a.findViewById(android.R.id.content), R.id.look_rb);
        RecyclerView articles = a.findViewById(R.id.my_track_information_rv);
        // The list of seen texts doubles as the failure message, so a missing title shows what the
        // tab did contain.
        List<String> seen = AppDriver.texts(articles);
        assertTrue(seen.toString(), seen.contains("加盟费到底包含哪些"));
        assertTrue(seen.toString(), seen.contains("小店如何做外卖"));

        AppDriver.click(a.findViewById(android.R.id.content), R.id.data_rb);
        RecyclerView materials = a.findViewById(R.id.my_tracks_data_list_rv);
        assertEquals(2, rows(materials));
        // A material row opens the material's detail.
        materials.findViewHolderForAdapterPosition(0).itemView.performClick();
        // String.valueOf also copes with null, so the message names whatever screen, if any, was
        // started.
        Activity detail = AppDriver.next(a);
        assertTrue(String.valueOf(detail), detail instanceof DownDataDetailActivity);
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("门店选址评估手册"));
    }

    @Test
    public void aBrandLookedAtComesFirstInTheFootprints() throws Exception {
        // Only the account id changes; the token and user id stay those of u1003.
        AppPreferences.setAccountId("a1002");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1013", "首页");
        // The detail for brand id 1013 is started from a bare host and brought up before the
        // footprint screen opens. Its brand, 稻香米线, is then expected as the first item.
        AppDriver.next(home);
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CollectionAndFollowActivity.class).putExtra("type", ""));
        RecyclerView brands = a.findViewById(R.id.my_tracks_brand_list_rv);
        assertEquals("稻香米线", ((MultipleItem) ((BaseQuickAdapter<?, ?>) brands.getAdapter()).getData().get(0)).getProjectBeanList().getBrandName());
    }
}
