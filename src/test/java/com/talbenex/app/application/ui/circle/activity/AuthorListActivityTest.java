/*
 * Robolectric tests of the creator list screen, run against the backend that AppDriver boots. They
 * cover a follow made on a list row and read back by the creator's detail page, an unfollow there
 * that a newly opened list then shows, a follow tapped while signed out, and a pull-to-refresh
 * answered with no data. Each test starts from cleared preferences, so it is signed out unless it
 * sets a token and account id. Rows are read through the list's view holders, so a row must
 * already be laid out when row() asks for it.
 */
package com.talbenex.app.application.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.function.Function;

/**
 * LazyApplication ON has Robolectric create the Application only when a test first needs it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthorListActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // Clearing here means a test runs signed out unless it sets a token and account id itself.
        AppPreferences.clear();
    }

    private static Activity open() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AuthorListActivity.class));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so asking
     * for an off-screen row fails here with a NullPointerException.
     */
    private static View row(Activity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.author_list_rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void followFromTheListShowsInTheDetailAndUnfollowThereIsStored() throws Exception {
        AppPreferences.setToken("t-circle");
        // The nanoTime suffix gives each run a fresh account, so no follow stored on the backend
        // by an earlier run is already set for this creator.
        AppPreferences.setAccountId("a-authors-" + System.nanoTime());
        Activity list = open();
        View second = row(list, 1);
        List<String> texts = AppDriver.texts(second);
        // The row's texts are the failure message, so a wrong row shows what it actually held.
        assertTrue(texts.toString(), texts.contains("加盟小课堂"));
        assertTrue(texts.contains("+关注"));
        AppDriver.click(second, R.id.author_follow_stv);
        assertTrue(AppDriver.texts(second).contains("已关注"));

        // the creator's page reads the follow back from the backend
        second.performClick();
        // The tap on the row itself, not on its follow button, opens the detail screen.
        Activity detail = AppDriver.next(list);
        assertTrue(String.valueOf(detail), detail instanceof AuthorDetailsActivity);
        View page = detail.getWindow().getDecorView();
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("已关注"));
        assertTrue(AppDriver.texts(page).contains("讲清楚每一笔加盟费"));
        // The unfollow is made on the detail page; the list opened below checks that it reached
        // the backend.
        AppDriver.click(page, R.id.author_follow_stv);
        assertTrue(AppDriver.texts(page).contains("+关注"));

        // opened again, the list shows the creator as not followed
        assertTrue(AppDriver.texts(row(open(), 1)).contains("+关注"));
    }

    @Test
    public void signedOutFollowOpensLoginAndChangesNothing() throws Exception {
        Activity list = open();
        View first = row(list, 0);
        AppDriver.click(first, R.id.author_follow_stv);
        // The label keeps "+关注", so the signed-out tap changed no state before login opened.
        assertTrue(AppDriver.texts(first).contains("+关注"));
        Activity next = AppDriver.next(list);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void aRefreshAnsweredWithoutDataEndsAndKeepsTheRows() throws Exception {
        Activity list = open();
        SmartRefreshLayout refresh = list.findViewById(R.id.author_list_sml);
        // The current handler is saved so it can be put back once the empty answer has been
        // served.
        Function<BackendServer.Call, Object> creators = AppDriver.server().routeOf(ApiUrls.CREATOR_INFO_LIST);
        // Answering with null gives the refresh a reply that carries no data.
        AppDriver.server().route(ApiUrls.CREATOR_INFO_LIST, call -> null);
        try {
            refresh.autoRefresh();
            AppDriver.settle();
        } finally {
            // Restoring in finally puts the route back even when autoRefresh or settle throws.
            AppDriver.server().route(ApiUrls.CREATOR_INFO_LIST, creators);
        }
        // None means the refresh ended instead of staying in the refreshing state.
        assertEquals(RefreshState.None, refresh.getState());
        // Row 1 still holds the first load's creator, so the empty answer cleared nothing.
        assertTrue(AppDriver.texts(row(list, 1)).contains("加盟小课堂"));
    }
}
