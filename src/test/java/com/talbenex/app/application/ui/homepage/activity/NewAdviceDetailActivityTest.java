/*
 * Robolectric tests of the article detail screen. backend sets a token and a user id with a
 * nanoTime suffix, so collect state from another test's user is not seen. article starts the
 * screen with the id in KEY_NEW_ID and an empty KEY_TITLE. icon reads the drawable resource an
 * ImageView was created from, so the collected state can be compared with R.mipmap constants.
 * titles turns recommendation rows into one list string, so a single assertion checks both content
 * and order. One test covers the body, recommendations, comments, collect and share for article
 * a01; the other opens id gone and expects the offline dialog.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AdviceCommentBean;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;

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
public class NewAdviceDetailActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
        AppPreferences.setToken("token-article");
        AppPreferences.setUserId("u-article-" + System.nanoTime());
    }

    private static Activity article(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewAdviceDetailActivity.class)
                .putExtra("KEY_NEW_ID", id).putExtra("KEY_TITLE", "");
        return AppDriver.start(i);
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId is a Robolectric shadow call that gives the resource id the drawable
        // was loaded from, so the icon state can be checked without comparing pixels.
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String titles(List<AdviceBean> rows) {
        List<String> out = new java.util.ArrayList<>();
        // The rows' order is kept, so the resulting "[x, y, z]" string checks order as well as
        // titles.
        for (AdviceBean b : rows) out.add(b.getTitle());
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void articleShowsBodyRecommendationsAndCommentsAndIsCollectedAndShared() throws Exception {
        Activity a = article("a01");
        AppDriver.record("article", a.getWindow().getDecorView());
        List<String> texts = AppDriver.texts(a.findViewById(R.id.advice_recycleview));
        // The article list must contain the body title, a tag and the disclaimer line.
        assertTrue(texts.toString(), texts.contains("奶茶店选址的五个要点") && texts.contains("奶茶") && texts.contains("本文仅代表作者观点"));
        // three recommendations: two articles, then the ad placed third
        RecyclerView recommended = a.findViewById(R.id.advice_detail_rey);
        List<AdviceBean> rows = ((BaseQuickAdapter<AdviceBean, ?>) recommended.getAdapter()).getData();
        assertEquals("[小本创业如何控制成本, 社区便利店的经营之道, 全国加盟展会报名]", titles(rows));
        // the article's comments under it
        RecyclerView comments = a.findViewById(R.id.advice_recycleview);
        // The comments are read from the same advice_recycleview that held the body text above.
        // Entry 0 of its data is the comment being checked.
        List<AdviceCommentBean> shown = ((BaseQuickAdapter<AdviceCommentBean, ?>) comments.getAdapter()).getData();
        assertEquals("讲得很实在", shown.get(0).getCommentContent());
        // collect: kept by the server, shown again on the next visit
        AppDriver.click(a.getWindow().getDecorView(), R.id.shoucang_ll);
        // After collecting, the current screen shows the hover icon. A fresh open of a01 on the
        // next line must show it too, which shows the collect came back from the server.
        assertEquals(R.mipmap.icon_follow_hover, icon(a, R.id.shoucang_img));
        assertEquals(R.mipmap.icon_follow_hover, icon(article("a01"), R.id.shoucang_img));
        // share offers the article's share page
        AppDriver.click(a.getWindow().getDecorView(), R.id.share_ll);
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the article's share path, which ends in its id, a01.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/h5/share/advice/a01"));
    }

    @Test
    public void removedArticleSaysItIsOffline() throws Exception {
        Activity a = article("gone");
        // Opening id gone must show a dialog whose text is the offline message.
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("该条资讯已下架，请您查看其他资讯"));
    }
}
