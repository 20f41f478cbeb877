/*
 * Shows a download-materials home screen built from two POST requests, one for banners and one for
 * categories, which run in parallel on every pull-to-refresh. Each request's callback, on success
 * or on error, sets that request's loaded flag and calls refreshViews. refreshViews waits until
 * both flags are set, then renders banners and category pages, closes the loading dialog and ends
 * the refresh. Banners are split between a carousel and a five-slot header grid. Categories, with
 * a leading "推荐" entry added, become ViewPager tabs whose pages are reused by name across
 * refreshes. Requests are tagged with the class's simple name so onDestroy can cancel them along
 * with those tagged by DownPageView.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.CircleCategoryBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.adapter.DownPageHeadAdapter;
import com.talbenex.app.application.ui.circle.adapter.DownViewPageAdapter;
import com.talbenex.app.application.ui.circle.view.DownPageView;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载资料首页
 */
public class DownDataListActivity extends BaseActivity {
    @BindView(R.id.ic_back)
    ImageView mIcBack;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.head_grid)
    RecyclerView mHeadList;
    @BindView(R.id.fl_seartch_root)
    FrameLayout mSearChRoot;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    /**
     * Categories from the last successful response, with the "推荐" entry at index 0; set to null
     * when a refresh begins, and left null if the request fails.
     */
    private List<CircleCategoryBean> categoryList;
    /**
     * Page views keyed by category name. A LinkedHashMap keeps insertion order, so tab order
     * follows the order in which names were first seen. A name already present reuses its page, so
     * two categories with the same name share one page.
     */
    private LinkedHashMap<String, DownPageView> pageViewMap =
            new LinkedHashMap<>();
    private DownViewPageAdapter pageAdapter;
    private DownPageHeadAdapter headAdapter;
    /**
     * Set by either callback of the matching request, on success or error, so refreshViews can
     * tell when both requests have finished; both flags are cleared at the start of each refresh.
     */
    private boolean bannerLoaded;
    private boolean categoryLoaded;
    /**
     * Raw banner response, null until the banner request succeeds in the current round.
     */
    private List<BannerBean> bannerList;

    /**
     * Requests banners with pid "11". On error, bannerList keeps the null set when the refresh
     * began, so showBanners leaves the banner views as they were.
     */
    private void loadBanners() {
        HashMap<String, String> paramsMap = ParamUtil.newStringMap();
        paramsMap.put("pid", "11");
        PostRequest postRequest =
                OkGo.<LzyResponse<List<BannerBean>>>post(ApiUrls.BANNER_LIST).tag(getClass().getSimpleName())
                        .upJson(ParamUtil.toJsonStringMap(paramsMap));

        postRequest.execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
                bannerLoaded = true;
                refreshViews();
            }

            @Override
            public void onSuccess(LzyResponse<List<BannerBean>> listLzyResponse, Call call,
                    Response response) {
                bannerList = listLzyResponse.data;
                bannerLoaded = true;
                refreshViews();
            }
        });
    }

    private void loadCategories() {
        // Dismissed in refreshViews once both requests have finished.
        LoadingDialogManager.showLoadingWithMessage(activity, "正在加载");
        HashMap<String, String> paramsMap = ParamUtil.newStringMap();
        paramsMap.put("classifyCode", "XIA_ZILIAO");
        PostRequest postRequest = OkGo.<LzyResponse<List<CircleCategoryBean>>>post(ApiUrls.CIRCLE_CATEGORY_LIST)
                .tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(paramsMap));

        postRequest.execute(new JsonCallback<LzyResponse<List<CircleCategoryBean>>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
                categoryLoaded = true;
                refreshViews();
            }

            @Override
            public void onSuccess(LzyResponse<List<CircleCategoryBean>> listLzyResponse, Call call,
                    Response response) {
                // The added entry has a null code and is inserted at index 0, so it becomes the
                // first tab ahead of the server's categories.
                categoryList = listLzyResponse.data;
                CircleCategoryBean categoryBean = new CircleCategoryBean();
                categoryBean.setName("推荐");
                categoryBean.setCode(null);
                categoryList.add(0, categoryBean);
                categoryLoaded = true;
                refreshViews();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DownDataListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_data;
    }

    @Override
    protected String getTitleText() {
        return "下资料";
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * Sorts banners by getProgSecondId. Id "3" goes to the carousel in response order. Ids "4" to
     * "8" fill header slots 0 to 4; the first banner with each id wins and later duplicates are
     * dropped. Other ids are ignored. Example: ids 3,4,4,5 give one carousel item, slot 0 = the
     * first "4", slot 1 = the "5", and slots 2 to 4 stay null. A null list changes nothing.
     */
    private void showBanners(List<BannerBean> bannerList) {
        if (null != bannerList) {
            List<BannerBean> carouselBanners = new ArrayList<>();
            List<BannerBean> headBanners = new ArrayList<>(5);
            // 确保每个位置都填一个null
            for (int i = 0; i < 5; i++) {
                headBanners.add(null);
            }
            for (BannerBean banner : bannerList) {
                if ("3".equals(banner.getProgSecondId())) {
                    // 轮播图
                    carouselBanners.add(banner);
                } else {
                    switch (banner.getProgSecondId()) {
                        case "4":
                            if (headBanners.get(0) == null) {
                                headBanners.set(0, banner);
                            }
                            break;
                        case "5":
                            if (headBanners.get(1) == null) {
                                headBanners.set(1, banner);
                            }
                            break;
                        case "6":
                            if (headBanners.get(2) == null) {
                                headBanners.set(2, banner);
                            }
                            break;
                        case "7":
                            if (headBanners.get(3) == null) {
                                headBanners.set(3, banner);
                            }
                            break;
                        case "8":
                            if (headBanners.get(4) == null) {
                                headBanners.set(4, banner);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Despite its name, this flag stays true only when all five slots are filled. With any
            // gap, the header grid keeps its previous data and visibility.
            boolean anyHeadBannerLoaded = true; // 完整加载了头图
            for (BannerBean headBanner : headBanners) {
                if (headBanner == null) {
                    anyHeadBannerLoaded = false;
                    break;
                }
            }
            if (anyHeadBannerLoaded) {
                mHeadList.setVisibility(View.VISIBLE);
                headAdapter.setNewData(headBanners);
            }
            if (carouselBanners.size() > 0) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setIsNeedSwitchToNext(false);
                // Auto-play runs only when there is more than one carousel item.
                mBanner.setAutoPlayAble(carouselBanners.size() == 1 ? false : true);
                mBanner.setData(carouselBanners, null);
            }
            // The header container shows if either the carousel or the full header grid has
            // content.
            if (carouselBanners.size() > 0 || anyHeadBannerLoaded) {
                ll_head.setVisibility(View.VISIBLE);
            } else {
                ll_head.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns early unless the banner request has finished; refreshViews has already ensured this.
     * A null or empty list leaves the existing pages and adapter untouched. Names absent from a
     * newer list keep their pages in the map, and those pages are still passed to the adapter.
     */
    private void showCategoryPages(List<CircleCategoryBean> list) {
        if (!bannerLoaded) {
            return;
        }
        if (list != null && list.size() > 0) {
            for (CircleCategoryBean bean : list) {
                // 已有的页面不重新创建
                if (pageViewMap.get(bean.getName()) == null) {
                    pageViewMap.put(bean.getName(), new DownPageView(activity));
                }
                // The page is refreshed with the current bean whether it was just created or
                // reused.
                pageViewMap.get(bean.getName()).loadCategory(bean);
            }
            pageAdapter.setPageViews(pageViewMap);
        }
    }

    /**
     * Called by all four callbacks. Whichever request finishes first returns here, and the second
     * one performs the rendering, so rendering happens once per refresh round.
     */
    private void refreshViews() {
        // This proceeds only once both requests have finished.
        if (!bannerLoaded || !categoryLoaded) {
            return;
        }
        showBanners(bannerList);
        showCategoryPages(categoryList);
        LoadingDialogManager.dismissDialog();
        mBGARefreshLayout.endRefreshing();
    }

    @Override
    protected View getRightToolbarView() {

        return EmptyViewFactory.createToolbarIconView(activity, R.drawable.tele_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mBGARefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Clearing the lists and both flags before issuing the requests makes refreshViews
                // wait for this round's responses instead of seeing last round's flags.
                categoryList = null;
                bannerList = null;
                bannerLoaded = false;
                categoryLoaded = false;
                loadBanners();
                loadCategories();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means load-more is never started.
                return false;
            }
        });
        mBGARefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, false));
        mBGARefreshLayout.setPullDownRefreshEnable(true);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is nearly fully expanded. The
                // offset is 0 when expanded and grows more negative as it collapses: at -5 refresh
                // is enabled, at -10 or -12 it is disabled.
                mBGARefreshLayout.setPullDownRefreshEnable(verticalOffset > -10);
            }
        });
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlOrPlaceholder(activity, model.getIconHref(), itemView,
                        R.drawable.bg_icon_default);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                ContentNavigator.getInstance().jumpToBanner(activity, activity, model,
                        model.getOptionType());
            }
        });

        mBanner.setPageChangeDuration(500);
        mBanner.setAutoPlayInterval(5000);
        // The grid has 6 spans. Position 0 takes 4 spans and every other position takes 2, so five
        // header items lay out as item 0 plus item 1 in row one, and items 2, 3 and 4 in row two.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        mHeadList.setLayoutManager(gridLayoutManager);
        headAdapter = new DownPageHeadAdapter();
        headAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return position == 0 ? 4 : 2;
            }
        });
        mHeadList.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BannerBean bannerBean = headAdapter.getData().get(position);
                ContentNavigator.getInstance().jumpToBanner(activity, activity, bannerBean,
                        bannerBean.getOptionType());
            }
        });
        mTabs.setupWithViewPager(viewPager);
        pageAdapter = new DownViewPageAdapter();
        viewPager.setAdapter(pageAdapter);
        // Keeps up to four pages on each side of the current one alive, so swiping among nearby
        // tabs does not recreate their views.
        viewPager.setOffscreenPageLimit(4);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. It hides the keyboard and opens the results
                // screen with the trimmed text, even when that text is empty. Any other action
                // returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showKeyboard(false);
                    if (mEtSearch.getText() != null) {
                        String keryword = mEtSearch.getText().toString().trim();
                        DownDataSearchActivity.start(activity, keryword);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({
            R.id.ic_back, R.id.ll_call, R.id.rl_search, R.id.tv_cancle, R.id.fl_seartch_root, R.id.tabs,
    })
    public void onClicks(View view) {
        // The back case has no break, so after onBackPressed it also hides the search overlay and
        // keyboard. The tabs id is bound here but matches no case.
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
            case R.id.fl_seartch_root:
            case R.id.tv_cancle:
                mSearChRoot.setVisibility(View.GONE);
                showKeyboard(false);
                break;
            case R.id.ll_call:
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            // Opens the search overlay and gives the edit text focus so the keyboard targets it.
            case R.id.rl_search: {
                mSearChRoot.setVisibility(View.VISIBLE);
                showKeyboard(true);
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
            }
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled, covering requests issued by this activity and by its
        // DownPageView pages.
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
        OkGo.getInstance().cancelTag(DownPageView.class.getSimpleName());
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // beginRefreshing invokes the delegate's onBGARefreshLayoutBeginRefreshing, so the first
        // load goes through the same path as a manual pull-down.
        mBGARefreshLayout.beginRefreshing();
    }
}
