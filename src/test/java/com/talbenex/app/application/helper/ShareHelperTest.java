/*
 * Robolectric tests for sharing from WebViewActivity. Tapping the toolbar's share button, or
 * calling the bridge's fromAndroid, should open the system chooser with the link and list the
 * three platforms as labeled initial intents. An empty link or an unknown brand should show a
 * toast and start nothing. Another test builds the ShareHelper singleton again and checks that it
 * writes no log line at ERROR level or above.
 */
package com.talbenex.app.application.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareHelperTest {

    /**
     * Starts the backend replacement and the application before every test, so brand lookups have
     * a server to answer them.
     */
    @Before
    public void boot() {
        AppDriver.boot();
    }

    private static Activity page(String url) throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
    }

    private static void tapShare(Activity page) throws InterruptedException {
        ((ViewGroup) page.findViewById(R.id.toolbar_right_rl)).getChildAt(0).performClick();
        AppDriver.settle();
    }

    @Test
    public void brandPageShareOffersTheBoardAndHandsTheWikiLinkOn() throws Exception {
        Activity page = page(ApiUrls.BASE + "/h5/companyDetail/1001");
        tapShare(page);
        // The chooser wraps the send intent in EXTRA_INTENT; its subject and text come from the
        // backend's reply for brand id 1001.
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("蜜雪茶饮品牌百科", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppDriver.server().baseUrl() + "/h5/companyDetail/1001"));
        List<String> platforms = new ArrayList<>();
        // Each initial intent is a LabeledIntent whose non-localized label names a platform, and
        // the order of the platforms is checked too.
        for (Parcelable p : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            platforms.add(((LabeledIntent) p).getNonLocalizedLabel().toString());
        }
        assertEquals("[微信, 朋友圈, 企业微信]", platforms.toString());
        // the share's result reached the helper: its loading dialog is closed
        assertNull(AppDriver.dialog());

        // a page opened with the share marker is shared by its id, not by "1001?isShare=1"
        Activity marked = page(ApiUrls.BASE + "/h5/companyDetail/1001?isShare=1");
        tapShare(marked);
        // The subject matches the unmarked page, which shows that the query part was removed
        // before the brand lookup.
        Intent markedSend = Shadows.shadowOf(marked).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("蜜雪茶饮品牌百科", markedSend.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theCommonSdkInitRunsWithoutAnError() throws Exception {
        // Releasing first makes getInstance build a new helper, so its SDK setup runs again inside
        // this test. Clearing the log between the two calls keeps only that setup's lines.
        ShareHelper.getInstance().release();
        ShadowLog.clear();
        ShareHelper.getInstance();
        AppDriver.settle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // type is the Android log priority, so VERBOSE through WARN pass, and a failure
            // message names the tag and the text of the line.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
        }
    }

    @Test
    public void noLinkOrAnUnknownBrandSharesNothing() throws Exception {
        // Id 9999 is not a brand on the backend, so the lookup ends in a toast instead of a
        // chooser.
        Activity page = page(ApiUrls.BASE + "/h5/companyDetail/9999");
        tapShare(page);
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals("品牌不存在", ShadowToast.getTextOfLatestToast());
        H5JsInterface js = (H5JsInterface) Shadows.shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("AndroidToJs");
        // An empty link from the bridge is refused before any chooser starts.
        js.fromAndroid("", "活动", "", "");
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals("分享链接地址为空", ShadowToast.getTextOfLatestToast());
    }
}
