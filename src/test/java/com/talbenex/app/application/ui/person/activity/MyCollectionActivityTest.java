/*
 * Checks the collections screen for two accounts. Account u1003 sees its collected article titles.
 * The separate collection search screen takes the keyword typed into its input, searches when its
 * right-hand toolbar text is tapped, and keeps only the matching collection. Account u1002 has
 * nothing collected and sees the empty hint followed by recommendations.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.bean.CollectionBean;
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
public class MyCollectionActivityTest {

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
    public void collectionsShowAndTheSearchFindsByTitle() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        List<String> seen = AppDriver.texts(a.findViewById(R.id.my_coll_rv));
        assertTrue(seen.toString(), seen.contains("烘焙店的回本周期"));
        assertTrue(seen.toString(), seen.contains("加盟费到底包含哪些"));

        Activity search = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionSearchActivity.class));
        ((EditText) search.findViewById(R.id.search_input_et)).setText("回本");
        AppDriver.click(search.findViewById(android.R.id.content), R.id.tv_right);
        // The (deprecated) search screen keeps the matching collection and draws it as a "01" article row.
        List<?> found = ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv)).getAdapter()).getData();
        // Of the two titles seen above, only the one containing the keyword remains; the bean is
        // checked through getInformation().getTitle() as well as through the drawn row.
        assertEquals(1, found.size());
        assertEquals("烘焙店的回本周期", ((CollectionBean) found.get(0)).getInformation().getTitle());
        assertTrue(AppDriver.texts(search.findViewById(R.id.rv)).contains("烘焙店的回本周期"));
    }

    @Test
    public void withNothingCollectedRecommendationsShow() throws Exception {
        // These writes replace the u1003 identity set in boot before the screen starts, so the
        // backend answers for an account with no collections.
        AppPreferences.setToken("t-u1002");
        AppPreferences.setAccountId("a1002");
        AppPreferences.setUserId("u1002");
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        List<String> seen = AppDriver.texts(a.findViewById(R.id.my_coll_rv));
        // The hint appears among the list's own texts, so it is drawn as a row; with the header
        // row that makes two, and a count above two needs at least one article.
        assertTrue(seen.toString(), seen.contains("暂无数据，您还没有收藏哦~"));
        // The hint, the "猜你喜欢" header, then the recommended articles.
        assertTrue(((RecyclerView) a.findViewById(R.id.my_coll_rv)).getAdapter().getItemCount() > 2);
    }
}
