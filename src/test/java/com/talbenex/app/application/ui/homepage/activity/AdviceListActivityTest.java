/*
 * Drives the article list, the H5 article page, and the VR shop list and its detail screen against
 * the local backend. @Before logs in a fresh user each test, with an id built from nanoTime, so
 * anything the backend keeps per user does not carry between tests. The tests check four things.
 * The headline tab lists the newest articles. Collecting an article raises its counter and
 * survives reopening. The article page keeps its place across stop and restart. The VR list pages
 * from 10 to 12 rows and its detail screen loads the row's VR URL.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.VrListBean;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** The article list and H5 article, the VR shops. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdviceListActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // The id is unique per run, so the collection counter below starts at 0.
        String user = "u-list-" + System.nanoTime();
        AppPreferences.setToken("token-" + user);
        AppPreferences.setUserId(user);
        AppPreferences.setAccountId(user);
    }

    @Test
    public void headlineTabListsTheNewestArticles() throws Exception {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AdviceListActivity.class).putExtra("position", 0));
        RecyclerView feed = null;
        // The activity holds several fragments. The shown tab is the one with a view and a visible
        // hint, and if several match, the last one wins.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getUserVisibleHint()) feed = f.getView().findViewById(R.id.toutiao_recyclerView);
        }
        @SuppressWarnings("unchecked")
        List<AdviceBean> rows = ((BaseQuickAdapter<AdviceBean, ?>) feed.getAdapter()).getData();
        // One page holds the 10 newest articles.
        assertEquals(10, rows.size());
        assertEquals("奶茶店选址的五个要点", rows.get(0).getTitle());
    }

    @Test
    public void h5ArticleIsCollectedForTheUser() throws Exception {
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewAdviceActivity.class)
                .putExtra("url", AppDriver.server().baseUrl() + "/h5/advice/a02").putExtra("id", "a02"));
        TextView collected = page.findViewById(R.id.information_detail_collection_text);
        assertEquals("0", collected.getText().toString());
        // information_view2 collects the article. After settling, the counter moves from 0 to 1.
        page.findViewById(R.id.information_view2).performClick();
        AppDriver.settle();
        assertEquals("1", collected.getText().toString());
        // Reopening with the same intent reads the count from the backend again and still shows 1.
        Activity again = AppDriver.start(page.getIntent());
        assertEquals("1", ((TextView) again.findViewById(R.id.information_detail_collection_text)).getText().toString());
    }

    @Test
    public void anArticleKeepsItsPlaceWhenTheReaderComesBack() throws Exception {
        String start = AppDriver.server().baseUrl() + "/h5/advice/a02";
        // Built through ActivityController rather than AppDriver.start, so the lifecycle can be
        // driven step by step below.
        ActivityController<WebViewAdviceActivity> page = Robolectric.buildActivity(WebViewAdviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewAdviceActivity.class).putExtra("url", start).putExtra("id", "a02")).setup();
        AppDriver.settle();
        // The page's WebView is read as the first child of R.id.root.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.root)).getChildAt(0);
        assertEquals(start, Shadows.shadowOf(web).getLastLoadedUrl());
        // the reader moves on in the page, leaves for another screen (a chooser, the share sheet) and comes back
        web.loadUrl(start + "#comments");
        // The full leave-and-return lifecycle runs. The last loaded URL must still be the one with
        // #comments, so resuming does not load the start address again.
        page.pause().stop().restart().start().resume();
        AppDriver.settle();
        assertEquals(start + "#comments", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void vrShopsPageAndOpenTheShop() throws Exception {
        Activity shops = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), VRLookShopActivity.class));
        RecyclerView list = shops.findViewById(R.id.common_recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<VrListBean.ListBean, ?> adapter = (BaseQuickAdapter<VrListBean.ListBean, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        ((BaseQuickAdapter.RequestLoadMoreListener) shops).onLoadMoreRequested();
        AppDriver.settle();
        assertEquals(12, adapter.getData().size());
        // a row opens the shop's VR page (the row click hands these three to the detail screen)
        VrListBean.ListBean first = adapter.getData().get(0);
        VRDetailActivity.startVrDetailWithBrandId(shops, first.getVrUrl(), first.getTitle(), first.getBrandId());
        Activity vr = AppDriver.next(shops);
        android.webkit.WebView web = vr.findViewById(R.id.webview);
        // The detail screen must load exactly the VR URL it was given.
        assertEquals(first.getVrUrl(), Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
