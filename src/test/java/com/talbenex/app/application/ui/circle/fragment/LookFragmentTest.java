/*
 * Robolectric test of the look tab in MainActivity, signed in as a1001. It finds the visible
 * LookFragment, checks that its embedded web page was loaded with the account id and token in the
 * query, and that the header's search, message and service controls start the expected screens or
 * dialog. It then calls the page's JavaScript bridge by reflection: a JSON type opens search, a
 * URL opens WebViewActivity with that URL, and an empty string starts nothing.
 */
package com.talbenex.app.application.ui.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LookFragmentTest {

    @After
    public void signOut() {
        // Clearing after the test stops this test's sign-in from carrying into later tests.
        AppPreferences.clear();
    }

    @Test
    public void lookTabLoadsTheAccountsPageAndItsButtonsAndBridgeGoWhereTheCodeSends() throws Exception {
        AppDriver.boot();
        AppPreferences.setToken("t-u1001");
        AppPreferences.setAccountId("a1001");
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.click(main.getWindow().getDecorView(), R.id.main_tab_look);
        View look = null;
        // Only a visible LookFragment counts; if none is visible, look stays null and the next
        // line throws.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof LookFragment && f.isVisible()) look = f.getView();
        }
        ViewGroup root = look.findViewById(R.id.ll_root);
        // The web view is the last child of ll_root; getView gives the android.webkit.WebView
        // whose shadow records the loaded URL.
        android.webkit.WebView page = ((com.tencent.smtt.sdk.WebView) root.getChildAt(root.getChildCount() - 1)).getView();
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The query carries the signed-in account id and token set above.
        assertTrue(url, url.contains("/h5/look?accountId=a1001&accessToken=t-u1001"));

        AppDriver.click(look, R.id.ll_search);
        assertEquals(SearchActivity.class.getName(), AppDriver.started(main).getComponent().getClassName());
        AppDriver.click(look, R.id.ll_xz_address);
        assertEquals(KdP2PMessageActivity.class.getName(), AppDriver.started(main).getComponent().getClassName());
        AppDriver.click(look, R.id.iv_service);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(AppConstants.SERVICE_PHONE_AFTER_SALES));
        // The dialog is dismissed so it is not the one read later in the test.
        AppDriver.dialog().dismiss();

        // The bridge is looked up under the name it was registered with on the page.
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("CallAndroid");
        Method open = bridge.getClass().getMethod("open", String.class);
        // setAccessible lets the reflective call work even when the bridge class is not public to
        // this test.
        open.setAccessible(true);
        // A JSON object with a type opens a screen chosen by that type.
        open.invoke(bridge, "{\"type\":\"searchinformone\"}");
        assertEquals(SearchActivity.class.getName(), AppDriver.started(main).getComponent().getClassName());
        open.invoke(bridge, "http://localhost/look/1");
        Intent web = AppDriver.started(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A plain URL is passed to WebViewActivity unchanged in its "url" extra.
        assertEquals("http://localhost/look/1", web.getStringExtra("url"));
        open.invoke(bridge, "");
        // An empty string starts no activity.
        assertNull(AppDriver.started(main));
    }
}
