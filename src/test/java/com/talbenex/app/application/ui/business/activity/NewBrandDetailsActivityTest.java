/*
 * Opens the brand detail screen for a brand id from a bare host activity and checks its sections
 * and actions. The actions are the shown texts, following, sharing, the call dialog, online
 * consulting, a related article and a similar brand, plus the login redirect when signed out. An
 * action's effect is read from the backend's follow records, a dialog, or the next intent
 * Robolectric recorded as started from the detail activity. Each intent is therefore read right
 * after the tap that caused it, before the next tap adds another.
 */
package com.talbenex.app.application.ui.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.talbenex.app.application.ui.homepage.activity.NewAdviceDetailActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewBrandDetailsActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    /**
     * "首页" is passed as the source. Returns whatever activity AppDriver.next reports after the
     * host's start call.
     */
    private static Activity open(String brandId) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, brandId, "首页");
        return AppDriver.next(home);
    }

    /**
     * Pops the next intent recorded as started from that activity, or null when there is none.
     */
    private static Intent started(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void detailShowsEachSectionAndItsActionsWork() throws Exception {
        // The token and account id sign the user in as u77, so the follow below is recorded under
        // that account.
        AppPreferences.setToken("token-u77");
        AppPreferences.setAccountId("u77");
        Activity detail = open("1003");
        View root = detail.getWindow().getDecorView();
        AppDriver.record("brand-detail", root);
        List<String> seen = AppDriver.texts(root);
        // header (top video, 2 videos / 3 pictures), tags, licences, products and shop types,
        // founder, Q&A, success-case tab and word of mouth, related articles, similar brand
        assertEquals(View.VISIBLE, detail.findViewById(R.id.project_video).getVisibility());
        assertTrue(seen.toString(), seen.containsAll(List.of("鲜果时光", "15~35万", "2", "3", "热门", "扶持", "品牌授权",
                "商标证：", "特许经营许可证：", "营业执照：", "水果产品1", "水果产品2", "街边店", "商场店",
                "王总", "鲜果时光创始人", "十余年水果行业经验", "加盟鲜果时光需要多少钱？", "总投资15~35万。",
                "创业者说", "产品好", "加盟费和保证金的区别", "什么是特许经营", "便利蜂巢")));

        // The follow is checked on the backend side: BusinessEndpoints must list 1003 among u77's
        // follows.
        AppDriver.click(root, R.id.iv_follow);
        assertTrue(com.talbenex.server.BusinessEndpoints.follows("u77").contains("1003"));

        // The first child of toolbar_right_rl holds the action icons: index 0 shares and index 1
        // calls.
        ViewGroup actions = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.toolbar_right_rl)).getChildAt(0);
        actions.getChildAt(0).performClick(); // share
        AppDriver.settle();
        Intent share = started(detail);
        // Sharing goes through a chooser wrapping a send intent, whose text must carry
        // brandId=1003.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("brandId=1003"));

        actions.getChildAt(1).performClick(); // call
        // The call dialog is expected to be an AlertDialog showing the after-sales number and a 呼叫
        // button.
        AlertDialog call = (AlertDialog) AppDriver.dialog();
        List<String> asked = AppDriver.texts(call.getWindow().getDecorView());
        assertTrue(asked.toString(), asked.containsAll(List.of("拨打电话", AppConstants.SERVICE_PHONE_AFTER_SALES, "呼叫")));
        call.dismiss();

        // Signed in, the consult button starts KdP2PMessageActivity straight from the detail
        // screen.
        AppDriver.click(root, R.id.connect_online);
        Intent chat = started(detail);
        assertEquals(KdP2PMessageActivity.class.getName(), chat.getComponent().getClassName());

        ((ViewGroup) detail.findViewById(R.id.ll_related_information_content)).getChildAt(0).performClick();
        Intent article = started(detail);
        assertEquals(NewAdviceDetailActivity.class.getName(), article.getComponent().getClassName());

        // Taps the first child of the similar-brands list, footer_rey, which must start another
        // detail screen for brand 1007.
        RecyclerView similar = detail.findViewById(R.id.footer_rey);
        similar.getChildAt(0).performClick();
        Intent other = started(detail);
        assertEquals(NewBrandDetailsActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("1007", other.getStringExtra("BRANDID"));
    }

    @Test
    public void loggedOutConsultAsksForLogin() throws Exception {
        // Clears the stored preferences, so the consult tap starts LoginActivity instead of the
        // chat.
        AppPreferences.clear();
        Activity detail = open("1003");
        AppDriver.click(detail.getWindow().getDecorView(), R.id.connect_online);
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
    }
}
