/*
 * Edits the profile of account u1002 end to end. Nickname and email are typed, sex is chosen in a
 * dialog, the region comes back from a picker screen, and an avatar file is delivered as the image
 * picker's result. Tapping the toolbar's first right-hand view saves. A fresh screen must then
 * show the saved values, and the profile fetched over HTTP must name an avatar URL that serves as
 * many bytes as the local file. The static post helper is also called by other tests in this
 * package.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.media.model.GLImage;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateInfoActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.setToken("t-u1002");
        AppPreferences.setAccountId("a1002");
        AppPreferences.setUserId("u1002");
    }

    private Activity open() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class));
    }

    @Test
    public void editedFieldsAndUploadedAvatarShowAfterReload() throws Exception {
        Activity a = open();
        ((EditText) a.findViewById(R.id.et_updatainfo_nickname)).setText("小李");
        ((EditText) a.findViewById(R.id.et_updatainfo_email)).setText("li@example.com");
        AppDriver.click(a.findViewById(android.R.id.content), R.id.fl_updatainfo_sex);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), R.id.uisl_woman);
        // the region picker: province, then city
        AppDriver.click(a.findViewById(android.R.id.content), R.id.fl_updatainfo_address);
        // Robolectric records started activities instead of running them, so the picker's intent
        // is taken from that record and started here; receiveResult later pairs the picker's
        // result intent with this same request.
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.start(pick);
        pickRow(picker, "四川省");
        pickRow(picker, "成都市");
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        // a picked picture, as the image picker returns it
        File photo = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap compressed to PNG gives a small real image file; its length is what
            // the downloaded body is compared with.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<GLImage> images = new ArrayList<>();
        images.add(new GLImage(photo.getAbsolutePath(), "me.png", photo.length(), "image/png"));
        // getDeclaredMethod finds only methods declared on UpdateInfoActivity itself, and
        // setAccessible lets the test call it even if it is not public, standing in for the image
        // picker's return.
        java.lang.reflect.Method result = UpdateInfoActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 14, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", images));

        ((android.view.ViewGroup) a.findViewById(R.id.toolbar_right_rl)).getChildAt(0).performClick();
        // The save starts a chain of background work, the avatar upload and its callback included,
        // so settling several times gives each step its turn before the screen is reopened.
        for (int i = 0; i < 5; i++) AppDriver.settle();

        Activity again = open();
        assertEquals("小李", ((EditText) again.findViewById(R.id.et_updatainfo_nickname)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_updatainfo_sex)).getText().toString());
        assertEquals("成都市", ((TextView) again.findViewById(R.id.tv_updatainfo_address)).getText().toString());
        // the avatar went through the OSS SDK to the object store, whose callback set the profile's avatar
        String avatar = com.google.gson.JsonParser.parseString(post(ApiUrls.USER_INFO, "{\"userId\":\"u1002\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("userAvatar").getAsString();
        // The URL must carry the bucket's avatar path and end with the picked file's name.
        assertTrue(avatar, avatar.contains("/talbenex-avatar/avatar/") && avatar.endsWith("me.png"));
        HttpURLConnection c = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(photo.length(), c.getInputStream().readAllBytes().length);
    }

    /** Taps the row showing name in the picker's current list. */
    private static void pickRow(Activity picker, String name) throws Exception {
        androidx.recyclerview.widget.RecyclerView rv = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            // When several fragments are visible, the last one in the manager's list supplies the
            // RecyclerView searched.
            if (f.isVisible()) rv = f.getView().findViewById(R.id.rv);
        }
        // A RecyclerView creates row views during layout, so measuring and laying it out at
        // 1080×1920 gives getChildAt rows to search.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppDriver.texts(rv.getChildAt(i)).contains(name)) {
                rv.getChildAt(i).performClick();
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + AppDriver.texts(rv));
    }

    static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The JSON goes out as UTF-8 with no headers beyond the connection's defaults, so
        // identifiers travel in the body; getInputStream throws for an error status, which fails
        // the calling test.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
