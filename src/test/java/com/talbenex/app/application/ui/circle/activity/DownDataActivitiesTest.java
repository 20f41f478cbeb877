/*
 * A Robolectric walk through the materials section, signed in as a3001. It opens the home screen
 * and checks its banners, category grid and four tabs, each tab's page holding only its own files;
 * it then searches by keyword through the editor's search action and opens the one result. The
 * detail page downloads the file into the public Downloads folder and starts a viewer on it;
 * tapping collect is then checked against the backend directly with an OkHttp call, not through
 * the app's views. The qualifiers give a tall window, so the lists lay out more rows at once.
 */
package com.talbenex.app.application.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.circle.view.DownPageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 下资料: the materials home, its search, and a file's page (UserInfoFragment's shortcut starts the home; no hosted screen does). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h1400dp")
public class DownDataActivitiesTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // Preferences start cleared, so the token and account id set in the test are the only
        // sign-in.
        AppPreferences.clear();
    }

    @Test
    public void homeShowsBannersAndCategoriesSearchFindsAFileWhichDownloadsOpensAndIsCollected() throws Exception {
        AppPreferences.setToken("t-a3001");
        // The same account id is sent as userId when the collection is read back at the end.
        AppPreferences.setAccountId("a3001");
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DownDataListActivity.class));
        assertEquals(2, ((BGABanner) home.findViewById(R.id.banner)).getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.head_grid)).getAdapter().getItemCount());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("合同范本", tabs.getTabAt(3).getText().toString());
        // Pages are found by title, not by tab position.
        List<String> contracts = AppDriver.texts(page(home, "合同范本"));
        // A category tab lists its own files and not files from other categories.
        assertTrue(contracts.toString(), contracts.contains("加盟合同范本") && !contracts.contains("门店选址评估手册"));
        assertTrue(AppDriver.texts(page(home, "推荐")).containsAll(List.of("门店选址评估手册", "开业筹备清单")));

        // The search field is on the home activity itself; the keyword search starts only on the
        // editor's search action.
        AppDriver.click(home.getWindow().getDecorView(), R.id.rl_search);
        EditText keyword = home.findViewById(R.id.et_search);
        keyword.setText("租赁");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity search = AppDriver.next(home);
        RecyclerView results = search.findViewById(R.id.rc_root);
        List<String> found = AppDriver.texts(results);
        // Exactly one file matches the keyword.
        assertEquals(1, results.getAdapter().getItemCount());
        // The result row shows the file's title and its formatted size.
        assertTrue(found.toString(), found.containsAll(List.of("店铺租赁合同范本", "150.00 KB")));

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppDriver.next(search);
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("店铺租赁合同范本"));
        // the file is downloaded to Downloads and handed to a viewer
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "店铺租赁合同范本.pdf");
        // "%PDF" is the PDF file header, so the saved bytes are a real PDF and not an error page;
        // reading as US-ASCII avoids any multibyte decoding.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));
        Intent viewer = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer intent points at the same file the download wrote.
        assertEquals(file.getPath(), viewer.getData().getPath());

        AppDriver.click(detail.getWindow().getDecorView(), R.id.shoucang_ll);
        // execute() blocks on the test thread until the detail response arrives.
        String stored = new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.informationDetailUrl)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"informationId\":\"m06\",\"userId\":\"a3001\"}"))
                .build()).execute().body().string();
        // The body is the failure message, so a missing flag shows what the backend returned.
        assertTrue(stored, stored.contains("\"collFlag\":1"));
    }

    private static View page(Activity home, String title) {
        ViewGroup pager = home.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every pager child is cast, so a child of another type would throw ClassCastException
            // here.
            DownPageView page = (DownPageView) pager.getChildAt(i);
            if (page.getTitle().equals(title)) return page;
        }
        throw new AssertionError("no page " + title);
    }
}
