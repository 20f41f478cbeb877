/*
 * Opens the pages that hang off a brand and checks what each shows, which intents it starts and
 * which URLs its web views load. Most tests start the brand detail screen for a brand id from a
 * bare host activity, tap a control and take the next activity. Brand ids 1001, 1002 and 1003 pick
 * backend brands with different data: 1002 has no top video, for example, so its detail page shows
 * a picture banner. Some tests fetch or store data through HttpHelper and settle before relying on
 * it. Popups and toasts are read back from Robolectric's shadows, so each read follows the tap
 * that produced it.
 */
package com.talbenex.app.application.ui.business.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.fragment.ImageListFragment;
import com.talbenex.app.application.ui.business.fragment.VideoListFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The brand's own pages, as the detail screen and their other callers start them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrandPagesTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    /**
     * Collects every text under the decor view. The tests use the list both as what they check and
     * as the failure message, so a miss prints what the page did show.
     */
    private static List<String> seen(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void detailBadgeOpensTheAlbumWithItsTabs() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1001", "首页");
        Activity detail = AppDriver.next(home);
        // The picture-count badge on brand 1001's detail opens BrandPhotoAlbumActivity. Its tabs
        // carry counts: 2 shop and 2 product pictures and 1 live scene, next to a video tab
        // listing 蜜雪茶饮视频1.
        AppDriver.click(detail.getWindow().getDecorView(), R.id.fl_brand_top_img_num_bg);
        Activity album = AppDriver.next(detail);
        assertTrue(String.valueOf(album), album instanceof BrandPhotoAlbumActivity);
        assertTrue(seen(album).toString(), seen(album).containsAll(List.of("视频", "店面(2)", "产品(2)", "火爆现场(1)", "蜜雪茶饮视频1")));
    }

    @Test
    public void questionPageListsTheBrandsPresetQuestions() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The question page for brand 1002 must list all three preset questions.
        BrandQuestionActivity.BrandQuestionLauncher.launch(host, "1002", null, 1557);
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("加盟费多少？", "需要多大店面？", "总部提供哪些支持？")));
    }

    @Test
    public void joinAreasShowWhereTheBrandTakesFranchisees() throws Exception {
        // JoinAreaActivity is started directly with BRANDID 1003. The host is built but never set
        // up, because it only supplies a context for the intent. The page must name both provinces
        // and a city in each.
        Activity page = AppDriver.start(new Intent(Robolectric.buildActivity(Activity.class).get(), JoinAreaActivity.class)
                .putExtra("BRANDID", "1003"));
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("广东省", "广州市", "浙江省", "杭州市")));
    }

    @Test
    public void questionSuccessRecommendsTheTaggedBrands() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started through its Kotlin companion with a brand name, which it must show.
        // Its qs_rv list must hold four brands.
        QuestionSuccessActivity.Companion.start(host, "蜜雪茶饮");
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).contains("蜜雪茶饮"));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.qs_rv);
        // the four brands carrying the recommendation tag
        org.junit.Assert.assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The first view under root that reacts to a tap. */
    private static View tappable(View root) {
        // Searches depth-first, checking each view before its children, in child order. Returns
        // null when no view in the subtree has a click listener. The banner needs this because its
        // tappable view sits somewhere inside brand_detail_top_banner.
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tappable(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Matches the fragment's class exactly, so a subclass would not match. Returns that fragment's
     * rv list, or fails with the class name when no such fragment is attached.
     */
    private static RecyclerView grid(Activity a, Class<?> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void bannerTapListsTheBrandsImagesAndPlaysItsVideos() throws Exception {
        // 好粥道 has no top video, so its detail page shows the picture banner.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1002", "首页");
        Activity detail = AppDriver.next(home);
        tappable(detail.findViewById(R.id.brand_detail_top_banner)).performClick();
        Activity lists = AppDriver.next(detail);
        // The lists page titles carry the counts, 2 videos and 3 images, next to the 全部, 产品 and 店面
        // tabs.
        assertTrue(seen(lists).toString(), seen(lists).containsAll(List.of("视频2", "图片3", "全部", "产品", "店面")));
        RecyclerView images = grid(lists, ImageListFragment.class);
        assertEquals(3, images.getAdapter().getItemCount());
        // A tap on the first image is expected to open a dialog, checked via AppDriver.dialog.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppDriver.dialog() != null);

        RecyclerView videos = grid(lists, VideoListFragment.class);
        // Tapping the second video passes the player every video URL of brand 1002 plus POSITION
        // 1. The player therefore gets the whole list and the index to start from.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = Shadows.shadowOf(lists).getNextStartedActivity();
        assertEquals(ProjectDetailsJcVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(List.of(ApiUrls.BASE + "/static/video/1002-1.mp4", ApiUrls.BASE + "/static/video/1002-2.mp4"),
                player.getStringArrayListExtra("URL"));
        assertEquals(1, player.getIntExtra("POSITION", -1));
        // Starting the player intent checks that the URL given to the JCVideoPlayer view is the
        // one at POSITION 1, 1002-2.mp4.
        Activity playing = AppDriver.start(player);
        assertEquals(ApiUrls.BASE + "/static/video/1002-2.mp4",
                ((fm.jiecao.jcvideoplayer_lib.JCVideoPlayer) playing.findViewById(R.id.auto_play_video)).url);
    }

    @Test
    public void detailMoreOpensTheDisclosurePage() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1001", "首页");
        Activity detail = AppDriver.next(home);
        // v_more on brand 1001 must load INFORMATION_DISCLOSURE_URL with "brandId=1001&type=app"
        // appended, as read from the web view's shadow.
        AppDriver.click(detail.getWindow().getDecorView(), R.id.v_more);
        Activity page = AppDriver.next(detail);
        assertEquals(ApiUrls.INFORMATION_DISCLOSURE_URL + "brandId=1001&type=app",
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.ida_web)).getLastLoadedUrl());
    }

    @Test
    public void matchBrandListsTheBrandsForThePickedOrKeptConditions() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewBrandDetailsActivity.start(home, "1001", "首页");
        Activity detail = AppDriver.next(home);
        AppDriver.click(detail.getWindow().getDecorView(), R.id.bt_match_brand);
        Activity page = AppDriver.next(detail);
        View root = page.getWindow().getDecorView();
        // Matching with nothing chosen yet shows the investment prompt as a toast, not a result
        // list.
        AppDriver.click(root, R.id.tv_match);
        assertEquals("请选择您的预估投资", ShadowToast.getTextOfLatestToast());
        // Each picker is opened and closed with tv_finish without a tap in between. The values
        // shown afterwards, 餐饮, 10-20万 and 北京市-北京市, are what these three open-and-finish steps
        // leave.
        for (int id : new int[]{R.id.tv_category, R.id.tv_invest, R.id.tv_address}) {
            AppDriver.click(root, id);
            AppDriver.click(root, R.id.tv_finish);
        }
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("餐饮", "10-20万", "北京市-北京市")));
        AppDriver.click(root, R.id.tv_match);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv)).getAdapter()).getData();
        // 餐饮 brands of 10-20万 taking franchisees in Beijing
        assertEquals(ShadowToast.getTextOfLatestToast(), 2, rows.size());
        assertEquals("蜜雪茶饮", ((com.talbenex.app.application.bean.BrandListBean) rows.get(0)).getBrandName());

        // once the guide has kept this device's answers, the page opens with them chosen
        List<com.talbenex.app.application.bean.DeviceAttrBean> answers = new ArrayList<>();
        // Each pair is a tag type id and a tag id, matching the three choices the page showed
        // above.
        for (String[] a : new String[][]{{"BRAND_CATEGORY", "CAT_FOOD"}, {"BRAND_INVESTMENT", "INV_10_20"}, {"ADDRESS", "北京市-北京市"}}) {
            com.talbenex.app.application.bean.DeviceAttrBean attr = new com.talbenex.app.application.bean.DeviceAttrBean();
            attr.setTagTypeId(a[0]);
            attr.setTagId(a[1]);
            answers.add(attr);
        }
        // Stores the answers under "guide". The empty onSuccess ignores the reply, and the settle
        // lets the call complete before the page is opened again.
        HttpHelper.putUserPortraitInfo("guide", answers, new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onSuccess(LzyResponse<Object> kept, okhttp3.Call call, okhttp3.Response response) {
            }
        });
        AppDriver.settle();
        // A fresh page is expected to open with the stored answers preselected and to match the
        // same two brands without any picker being touched.
        MatchBrandActivity.start(home);
        Activity again = AppDriver.next(home);
        assertTrue(seen(again).toString(), seen(again).containsAll(List.of("餐饮", "10-20万", "北京市-北京市")));
        AppDriver.click(again.getWindow().getDecorView(), R.id.tv_match);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rv)).getAdapter()).getData().size());
    }

    @Test
    public void successCaseShowsItsPageAndTheBrandCard() throws Exception {
        // As the followed and seen lists pass a success case's brand row.
        ImBrandDynamicBean brand = new ImBrandDynamicBean();
        // Only the fields the card shows are set. Invest min 5 and max 15 are expected to render
        // as "5-15万".
        brand.setBrandId("1001");
        brand.setBrandName("蜜雪茶饮");
        brand.setImg(ApiUrls.BASE + "/static/img/cover-1001.png");
        brand.setJoinInvestMin(5);
        brand.setJoinInvestMax(15);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EntrepreneursActivity.start(host, "e1001", brand);
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("成功案例", "蜜雪茶饮", "5-15万")));
        // The web view must load ENTREPRENEURS_URL formatted with the case id first and the brand
        // id second.
        assertEquals(String.format(ApiUrls.ENTREPRENEURS_URL, "e1001", "1001"),
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.entrepreneurs_web)).getLastLoadedUrl());
        // The low-price button opens a dialog whose texts include the brand name from the bean
        // passed in.
        AppDriver.click(page.getWindow().getDecorView(), R.id.es_get_low_price_tv);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("蜜雪茶饮"));
    }

    @Test
    public void brandAuthShowsTheCompanyAndItsAuthorisations() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two authorisation image URLs are expected to produce exactly two children in
        // brand_auth_more_ll, and a non-empty description keeps company_describ_tv visible.
        BrandAuthActivity.start(host, "蜜雪茶饮餐饮管理有限公司", "成立于2010年，总部位于北京。", new ArrayList<>(List.of(
                ApiUrls.BASE + "/static/img/auth-1001-1.png", ApiUrls.BASE + "/static/img/auth-1001-2.png")));
        Activity page = AppDriver.next(host);
        assertTrue(seen(page).toString(), seen(page).contains("蜜雪茶饮餐饮管理有限公司"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.company_describ_tv).getVisibility());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.brand_auth_more_ll)).getChildCount());
    }

    @Test
    public void investmentComputerSumsTheTypedCosts() throws Exception {
        ProjectDetailsBean[] detail = new ProjectDetailsBean[1];
        // The one-element array lets the anonymous callback hand the fetched detail out. If
        // nothing is delivered by the settle, detail[0] stays null and the page starts without
        // data.
        HttpHelper.getBrandInfo("test", "1001", new JsonCallback<LzyResponse<ProjectDetailsBean>>() {
            @Override
            public void onSuccess(LzyResponse<ProjectDetailsBean> r, okhttp3.Call call, okhttp3.Response response) {
                detail[0] = r.data;
            }
        });
        AppDriver.settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvestmentComputerActivity.start(host, detail[0]);
        Activity page = AppDriver.next(host);
        View root = page.getWindow().getDecorView();
        // Calculating before a fee is chosen shows the fee prompt as a toast.
        AppDriver.click(root, R.id.start_calculate_btn);
        assertEquals("请选择加盟费", ShadowToast.getTextOfLatestToast());

        AppDriver.click(root, R.id.join_money_ll); // 一线城市 5万
        ListView tiers = latestPopup().getContentView().findViewById(R.id.lv1);
        // Clicks list item 0 of the fee tier popup, whose items are read from lv1.
        tiers.performItemClick(null, 0, 0);
        AppDriver.click(root, R.id.renovation_costs_ll);
        View price = latestPopup().getContentView();
        ((EditText) price.findViewById(R.id.lobour_costs_edt)).setText("800");
        price.findViewById(R.id.ensure_tv).performClick();
        ((EditText) page.findViewById(R.id.store_area_edt)).setText("50");
        ((EditText) page.findViewById(R.id.chummage_edt)).setText("1");
        ((EditText) page.findViewById(R.id.lobour_costs_edt)).setText("2");
        ((EditText) page.findViewById(R.id.other_edt)).setText("0.5");
        // 800 × 50 / 10000 gives 4 for building. The three groups are then 5 + 1 = 6, 4 + 2 + 1 =
        // 7 and 1 + 2 + 0.5 = 3.5, and the total is 6 + 7 + 3.5 = 16.5万.
        AppDriver.click(root, R.id.start_calculate_btn);
        // join 5 + bond 1; build 800 x 50 / 10000 + equipment 2 + first stock 1; rent 1 + labour 2 + other 0.5
        assertTrue(seen(page).toString(), seen(page).containsAll(List.of("投资总额：16.5万", "加盟费：6万", "营建费：7万", "营运费：3.5万")));
    }

    /**
     * Returns the popup the application's shadow recorded last, so it must be called after the tap
     * that opens the wanted popup.
     */
    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
