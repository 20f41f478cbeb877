/*
 * Home tab fragment that loads a banner carousel, a five-column category strip and a pager of
 * brand-list tabs, and adds a floating activity icon, activity dialogs and a login bar. On lazy
 * load it sets up the banner and strip, then auto-refreshes a pull-to-refresh layout. The refresh
 * handler posts one combined home-data request, whose success fills the banner, builds the tabs
 * once, re-requests the lucky activity and, on the first load only, the new-user ad, which then
 * runs a one-time update check. EventBus events re-run parts of this chain; they are registered in
 * initView and unregistered in onDestroyView, where tagged requests are also cancelled. Touches
 * forwarded by MainActivity drive a gesture detector that slides the floating icon in and out.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ActivityAdInfo;
import com.talbenex.app.application.bean.ActivityInfoNewBean;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.bean.HomeTagBean;
import com.talbenex.app.application.bean.NewHomeBean;
import com.talbenex.app.application.bean.NewsHotSBean;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.bean.ProjectCategoryListBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.StatusCode2;
import com.talbenex.app.application.event.TabRefreshState;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.BrandTagUtils;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.activity.BrandListActivity;
import com.talbenex.app.application.ui.homepage.LinePagerIndicator;
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader;
import com.talbenex.app.application.ui.homepage.SwipeGestureListener;
import com.talbenex.app.application.ui.homepage.SwipeListener;
import com.talbenex.app.application.ui.homepage.activity.HIndicator;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.ui.homepage.adapter.HomeBannerAdapter;
import com.talbenex.app.application.ui.homepage.adapter.TabFragmentAdapter;
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper;
import com.talbenex.app.application.ui.homepage.helper.CustomerColorTransitionPagerTitleView;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.person.activity.MerchantEntryActivity;
import com.talbenex.app.application.update.UpdateManager;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PermissionUtils2;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.marquee.MarqueeView;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@SensorsDataFragmentTitle(title = "首页")
public class HomePageFragment extends LazyLoadFragment {

    /**
     * Tab titles kept index-aligned with tabFragments; setupTabs clears and refills both together,
     * and requestHomeData rebuilds the tabs only while either list is empty.
     */
    private List<String> tagNames = new ArrayList<>();
    /**
     * Created in setupBannerAndClassify; the requestCategories callback and bindCategoryClick
     * dereference it, so it must exist before either runs.
     */
    private BaseQuickAdapter<ProjectCategoryListBean.TagListBean, BaseViewHolder> classifyAdapter;
    /**
     * Created in initView; the refresh listener reads the default city from it for each home-data
     * request.
     */
    private PreferenceStore cityCache;
    /**
     * Built in loadData before MainActivity starts forwarding touches to dispatchTouch.
     */
    private GestureDetector gestureDetector;
    private TabFragmentAdapter tabAdapter;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Body of the last successful home-data response; null until the first one arrives.
     */
    private NewHomeBean homeData;
    private CommonNavigator commonNavigator;
    private List<AdviceBean> adviceList;
    private ProjectBean projectBean;
    /**
     * Last non-null new-user ad response, re-checked by showAdIfVisible on resume, when the host
     * marks this tab visible, and on a CODE_1003 event.
     */
    private ActivityAdInfo activityAdInfo;
    private boolean stateFlag;
    private SpannableString spannableText;


    @BindView(R.id.main_header_search)
    LinearLayout mainHeaderSearch;
    @BindView(R.id.home_mi)
    MagicIndicator homeMi;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_view)
    LinearLayout homeView;
    @BindView(R.id.main_header_search_parent_ll)
    LinearLayout mainHeaderSearchParentLl;
    @BindView(R.id.home_hidt)
    HIndicator homeHidt;
    @BindView(R.id.home_banner_view)
    BannerViewPager<BannerBean> homeBannerView;
    @BindView(R.id.main_classify)
    RecyclerView mainClassify;
    @BindView(R.id.home_srl)
    SmartRefreshLayout homeSrl;


    @BindView(R.id.iv_zhen)
    ImageView ivZhen;
    @BindView(R.id.iv_kf)
    ImageView ivKf;
    @BindView(R.id.iv_tui)
    ImageView ivTui;
    @BindView(R.id.iv_marqueeview)
    ImageView ivMarqueeview;
    @BindView(R.id.marqueeview)
    MarqueeView marqueeview;
    @BindView(R.id.rl_marqueeview)
    RelativeLayout rlMarqueeview;
    @BindView(R.id.home_must_look_iv)
    ImageView homeMustLookIv;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.lucky_float_iv)
    ImageView luckyFloatIv;
    @BindView(R.id.title_tv2)
    ImageView titleTv2;
    @BindView(R.id.close_lucky_iv)
    ImageView closeLuckyIv;
    @BindView(R.id.lucky_result_tv)
    TextView luckyResultTv;
    @BindView(R.id.lucky_use_stv)
    SuperTextView luckyUseStv;
    @BindView(R.id.lucky_result_ll)
    LinearLayout luckyResultLl;
    @BindView(R.id.appbar_main)
    AppBarLayout appbarMain;

    @BindView(R.id.empty_tv)
    LinearLayout emptyTv;
    @BindView(R.id.home_contact_consultant_stv)
    SuperTextView homeContactConsultantStv;
    @BindView(R.id.home_bottom_login_tv)
    TextView homeBottomLoginTv;
    @BindView(R.id.home_bottom_login_stv)
    SuperTextView homeBottomLoginStv;
    @BindView(R.id.home_bottom_login_ll)
    LinearLayout homeBottomLoginLl;
    @BindView(R.id.home_bottom_login_close_iv)
    ImageView homeBottomLoginCloseIv;
    @BindView(R.id.home_adviser_close_iv)
    ImageView homeAdviserCloseIv;
    @BindView(R.id.home_adviser_iv)
    ImageView homeAdviserIv;
    @BindView(R.id.default_adviser_rl)
    RelativeLayout defaultAdviserRl;

    /**
     * Makes requestHomeData call refreshActivityAd only after the first successful response; later
     * pull-to-refresh calls skip it.
     */
    private boolean firstLoad = true;

    private static final String TAG = "HomePageFragment";

    /**
     * Current time in hours since the epoch, set in initRefresh and compared with stored close
     * times in the same unit. Example: 1,700,000,000,000 ms / 1000 / 3600 gives about 472,222.2
     * hours.
     */
    private float lastTimeHours;
    /**
     * Last lucky-activity data; the float icon click and the post-login event use it as the jump
     * target.
     */
    private ActivityInfoNewBean activityInfo;


    /**
     * 轮播Banner Params
     */
    private Map<String, String> bannerParams = new HashMap<>();

    /**
     * 咨讯消息 params
     */
    private Map<String, String> newsParams = new HashMap<>();

    /**
     * 活动列表 params
     */
    private Map<String, String> activityParams = new HashMap<>();

    /**
     * 直播列表params
     */
    private Map<String, String> liveParams = new HashMap<>();

    /**
     * 视频列表 params
     */
    private Map<String, String> videoParams = new HashMap<>();

    /**
     * vr列表 params
     */
    private Map<String, String> vrParams = new HashMap<>();


    /**
     * 品牌列表 params
     */
    private Map<String, String> brandParams = new HashMap<>();

    /**
     * bus_videoList params
     */
    private Map<String, String> busParams = new HashMap<>();

    private MarqueeView marqueeView;

    /**
     * Sent as the brand_list pageNum in fillHomeParams; only its initializer sets it here, so each
     * request asks for page 1.
     */
    private int pageNum = 1;

    private int tabIndex = 0;

    /**
     * True while resumed and marked visible by the host, false after onPause or a hidden hint.
     */
    private boolean visibleToUser;

    private View newsView;

    /**
     * Visibility reported by the host through setUserVisibleHint2; it starts true so the first
     * onResume counts as visible.
     */
    private boolean visibleHint = true;


    /**
     * Set back to true when the home-data request finishes, on both success and error.
     */
    private boolean requestDone = true;

    /**
     * 延迟拉取顾问IM
     */
    private void loadDataDeferred() {
        // Runs from a Handler one second after initRefresh, by which time the fragment may have
        // been detached; the IM callback touches the activity and bound views.
        if (!isAdded()) {
            return;
        }
        loadTelesaleIm();
    }

    /**
     * 拉取绑定 顾问IM
     */
    private void loadTelesaleIm() {
        // Skipped when logged out. On success the result goes into the static
        // AdviserHelper.telesaleBean, which the consultant click branch in onViewClick later
        // reads, and the consultant views are bound from it.
        if (AppPreferences.hasToken()) {
            HttpHelper.findTelesaleIM(TAG, null, new JsonCallback<LzyResponse<TelesaleBean>>() {

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }

                @Override
                public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                    AdviserHelper.telesaleBean = telesaleBeanLzyResponse.data;
                    AdviserHelper.bindAdviserView(activity, homeContactConsultantStv, homeAdviserIv);

                }
            });

        }
    }

    /**
     * Single entry point for the new-user ad request, used by the first home load, CODE_1001
     * events and login-state events.
     */
    private void refreshActivityAd() {
        requestActivityAd();
    }


    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    List<String> titleList = new ArrayList<>();

    /**
     * Keeps UpdateManager.check to at most one run per fragment instance; the flag is set only
     * after the check is issued.
     */
    private boolean updateChecked = false;

    private void checkAppUpdate() {
        if (updateChecked) {
            return;
        }
        // The ad callback can arrive after detachment, when getContext would return null.
        if (!isAdded()) {
            return;
        }
        UpdateManager.check(getContext());
        updateChecked = true;
    }

    private void openPromoPage(String promoUrl) {
        // A null or empty URL returns without opening a page.
        if (TextUtils.isEmpty(promoUrl)) {
            return;
        }
        WebViewActivity.start(getActivity(), "10+餐饮品牌任你选", promoUrl);
    }

    private void clearPopupCache() {
        TrackUtil.trackPreviewDuration();
    }

    /**
     * 活动弹框
     */


    private void requestActivityAd() {
        HashMap<String, String> infoParams = ParamUtil.newStringMap();
        // Asks the server for the ad under this activity code. A successful reply with null data
        // returns before the ad or the update check runs; an error still runs the update check.
        infoParams.put("activityCode", "NEW_USER_OFFER");
        ((PostRequest) OkGo.post(ApiUrls.ACTIVITY_AD_URL).tag(TAG).upJson(ParamUtil.toJsonStringMap(infoParams)))
                .execute(new JsonCallback<LzyResponse<ActivityAdInfo>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        checkAppUpdate();
                    }

                    @Override
                    public void onSuccess(LzyResponse<ActivityAdInfo> simpleResponse, Call call, Response response) {

                        ActivityAdInfo obj = simpleResponse.data;
                        if (obj == null) {
                            return;
                        }
                        activityAdInfo = obj;
                        showAdIfVisible(activityAdInfo);
                        checkAppUpdate();
                    }
                });
    }


    /**
     * 解析banner数据
     */
    private void requestBanners() {
        HashMap<String, String> infoParams = ParamUtil.newStringMap();
        // Requests the banner list under position id 10, separate from the banners carried in the
        // combined home-data response.
        infoParams.put("pid", "10");
        ((PostRequest) OkGo.post(ApiUrls.BANNER_LIST_URL).tag(TAG).upJson(ParamUtil.toJsonStringMap(infoParams)))
                .execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(TAG, e.getMessage());

                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BannerBean>> listLzyResponse, Call call, Response response) {
                        // Closes any loading dialog held by LoadingDialogManager once the banner
                        // reply arrives.
                        LoadingDialogManager.dismissDialog();
                        List<BannerBean> data = listLzyResponse.data;
                    }

                });

    }

    /**
     * 解析数据lucky查询
     */
    private void requestLuckyActivity() {
        // Fetches the home lucky activity with two fixed arguments; a null body leaves the float
        // icon and dialogs untouched.
        HttpHelper.getByParam(TAG, "1", "2", new JsonCallback<LzyResponse<ActivityInfoNewBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<ActivityInfoNewBean> objectLzyResponse, Call call, Response response) {
                activityInfo = objectLzyResponse.data;
                if (activityInfo != null) {
                    // Loads the activity image as an animated GIF into the floating icon.
                    Glide.with(getContext()).asGif().load(activityInfo.getHomeActivitiesUrl()).into(luckyFloatIv);
                    // More than 24 hours since the activity dialog was last closed shows the
                    // dialog; otherwise the float icon is shown. Example: lastTimeHours 1000.0 and
                    // close time 970.5 give 29.5, so the dialog opens; a close time of 990 gives
                    // 10, so the icon path runs.
                    if (lastTimeHours - AppPreferences.getMainActivityCloseTime() > 24) {
                        showLuckyDialog(activityInfo);
                    } else {
                        luckyFloatIv.setVisibility(View.VISIBLE);
                        // On the icon path, a notification-permission prompt appears only when
                        // more than 48 hours have passed since the push prompt was closed and
                        // notifications are off. Example: 1000.0 minus 940.0 is 60, which passes.
                        if (lastTimeHours - AppPreferences.getMainPushCloseTime() > 48) {
                            if (!PermissionUtils2.isNotificationEnabled(getContext())) {
                                // Confirming opens the system notification settings; cancelling
                                // does nothing, and neither button stores a close time here.
                                PopDialogManager.newInstance().showNoticeCannelDialog(getActivity(), new PopDialogManager.ActionListener() {
                                    @Override
                                    public void onSure() {
                                        PermissionUtils2.openNotificationSettings(getActivity());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                        }
                    }
                }

            }
        });
    }

    /**
     * 品牌分类
     */

    private void requestCategories() {
        HttpHelper.getCategoryList(TAG, new JsonCallback<LzyResponse<List<ProjectCategoryListBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<List<ProjectCategoryListBean>> listLzyResponse, Call call, Response response) {
                // BrandTagUtils turns the category tree into the flat tag list for the strip. A
                // null or empty result hides both the strip and its HIndicator; otherwise the
                // adapter data is replaced and the strip shown.
                List<ProjectCategoryListBean.TagListBean> list = BrandTagUtils.findBrandChildList(
                        listLzyResponse.data);
                if (list != null && list.size() != 0) {
                    classifyAdapter.setNewData(list);
                    mainClassify.setVisibility(View.VISIBLE);
                } else {
                    mainClassify.setVisibility(View.GONE);
                    homeHidt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取 用户头像
     */
    private String getUserAvatar(String accId) {
        // Returns null for an empty account id or when the UIKit user-info provider has no record
        // for it.
        if (StringUtils.isEmpty(accId)) {
            return null;
        }
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(accId);
        if (userInfo != null) {
            return userInfo.getAvatar();
        } else {
            return null;
        }
    }

    private void setupBannerAndClassify() {
        // Configures and creates the carousel: bound to the fragment lifecycle, 8dp rounded
        // corners, 4dp/10dp indicator sliders 5dp apart, white indicator colours, 3000 ms
        // auto-scroll interval and 500 ms page transitions; clicks go to onBannerClick.
        homeBannerView.setLifecycleRegistry(getLifecycle())
                .setAdapter(new HomeBannerAdapter(getContext()))
                .setRoundCorner(DensityUtil.dp2px(getContext(), 8))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .setIndicatorSliderColor(0x80FFFFFF, Color.parseColor("#ffffff"))
                .setIndicatorGravity(4)
                .setInterval(3000)
                .setScrollDuration(500)
                .setOnPageClickListener((view, position) -> onBannerClick(view, position))
                .create();
        //为RecyclerView设置指示器
        homeHidt.bindRecyclerView(mainClassify);
        // Horizontal scrolling is turned off, so every category item must fit on screen; itemWidth
        // below is sized for that.
        LinearLayoutManager layoutcManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {//禁止水平滚动
                return false;
            }
        };
        mainClassify.setLayoutManager(layoutcManager);
        // Splits the screen width minus 40dp of margins into five equal columns. Example: a 1080
        // px screen at density 3 gives (1080 - 120) / 5 = 192 px per item.
        final int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels -
                DensityUtil.dp2px(getContext(), 40)) / 5f);

        classifyAdapter = new BaseQuickAdapter<ProjectCategoryListBean.TagListBean, BaseViewHolder>(
                R.layout.fragment_main_classify_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectCategoryListBean.TagListBean item) {
                // The width is reapplied on every bind because recycled item views keep the width
                // from the item layout otherwise.
                ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                params.width = itemWidth;
                helper.itemView.setLayoutParams(params);
                GlideImageUtil.loadUrl(getActivity(), item.getCategoryPicUrl(),
                        helper.getView(R.id.iv_classify));
                helper.setText(R.id.tv_classify, item.getName());

            }
        };
        mainClassify.setAdapter(classifyAdapter);
        // Called only after the adapter exists, since the click binding dereferences
        // classifyAdapter.
        bindCategoryClick();


    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout for LazyLoadFragment and logs the view-creation point.
        LogUtils.logVerboseTagged(TAG, "initLayoutRes");
        AbsNimLog.i(TAG, "onCreateView");
        return R.layout.fragment_main;
    }

    /**
     * 设置轮播Banner数据
     */
    private void setBannerList(List<BannerBean> data) {
        if (data != null) {
            // A list with exactly one banner disables looping; a null list skips this setting but
            // is still passed to refreshData.
            homeBannerView.setCanLoop(data.size() != 1);
        }
        homeBannerView.refreshData(data);
    }


    /**
     * 消息数据
     */

    private void showNewsHot(NewsHotSBean data) {

        // With no newsView nothing happens, even for valid data. Otherwise the block is hidden
        // first and shown again only for a non-empty hot list, which also becomes adviceList and
        // starts the marquee.
        if (newsView != null) {
            newsView.setVisibility(View.GONE);
            if (data == null) {
                return;
            }
            final List<AdviceBean> newsList = data.getNewHots();
            if (newsList != null && newsList.size() > 0) {
                adviceList = newsList;
                marqueeView.startWithList(newsList);
                newsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds both lists in step so index i of tagNames, tabFragments and titleList describe the
     * same tab; each tab is a BrandListFragment for that tag id, labelled with the "首页-" prefix
     * plus its name.
     */
    private void setupTabs(List<HomeTagBean> titleList) {

        if (tabFragments.size() != 0) {
            tabFragments.clear();
        }
        if (tagNames.size() != 0) {
            tagNames.clear();
        }
        for (int i = 0; i < titleList.size(); i++) {
            tagNames.add(titleList.get(i).getName());
            tabFragments.add(BrandListFragment.newInstance(titleList.get(i).getId(), "首页-" +
                    titleList.get(i).getName()));
        }
        // Uses the child fragment manager so the tab fragments are nested under this fragment's
        // lifecycle.
        tabAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabFragments);
        // Keeps up to two pages on each side of the current tab alive.
        homeViewpager.setOffscreenPageLimit(2);
        homeViewpager.setAdapter(tabAdapter);
        // A new listener is added on each setupTabs call; requestHomeData calls setupTabs only
        // while the tab lists are empty.
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles, the current tab refreshes its exposure tracking; the cast
                // holds because setupTabs only adds BrandListFragment pages.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ((BrandListFragment) (tabFragments.get(homeViewpager.getCurrentItem()))).
                            refreshExposure();
                }
            }
        });

        // Must follow the list fill, since the navigator adapter reads tagNames for its count and
        // titles.
        setupMagicIndicator(titleList);
        LogUtils.logVerboseTagged("打印-----高度", "" + homeView.getMeasuredHeight());
        appbarMain.getViewTreeObserver();
        // Places the float icon 20 px below the app bar's measured height; before the app bar has
        // been measured that height is 0, giving a 20 px top margin.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) luckyFloatIv.getLayoutParams();
        params.setMargins(0, appbarMain.getMeasuredHeight() + 20, 0, 0);
        luckyFloatIv.setLayoutParams(params);
    }


    /**
     * 刷新上拉
     */
    private void initRefresh() {
        // Captured once per loadData, so the 24- and 48-hour checks in requestLuckyActivity use
        // this time, not the time of a later refresh.
        lastTimeHours = System.currentTimeMillis() / 1000f / 3600;
        // The Handler uses the calling thread's looper, so the adviser IM request runs on that
        // thread 1000 ms later.
        new Handler().postDelayed(() -> loadDataDeferred(), 1000);
        // Must precede the first refresh so the carousel and category adapter exist before any
        // response arrives.
        setupBannerAndClassify();
        homeSrl.setRefreshHeader(new SmartRefreshHeader(getContext()));
        // With load-more disabled, onLoadMore below is never the path for data; only onRefresh
        // requests home data.
        homeSrl.setEnableLoadMore(false);
        // The refresh listener is the only caller of requestHomeData, so the initial home load
        // depends on this auto refresh reaching it.
        homeSrl.autoRefresh();
        homeSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always passes false for isLoadMore together with the cached
                // default city.
                requestHomeData(false, cityCache.defaultCity());
            }
        });
        updateLoginBar();
    }

    private void updateLoginBar() {
        // Shows the bottom login bar only when no token is stored; called again after login-state
        // events.
        if (!AppPreferences.hasToken()) {
            homeBottomLoginLl.setVisibility(View.VISIBLE);
        } else {
            homeBottomLoginLl.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.logVerboseTagged(TAG, "initView");
        // Applies immersive status-bar padding to the search header.
        ImmersionBarBuilder.setTitleBar(getActivity(), mainHeaderSearchParentLl);
        cityCache = new PreferenceStore("TalbeNex");
        // Paired with the unregister in onDestroyView; the @Subscribe methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);
    }


    /**
     * 请求首页数据
     */
    private void requestHomeData(final Boolean isLoadMore, CityBean cityBean) {

        LogUtils.logVerboseTagged(TAG, "getHomeData");
        fillHomeParams(cityBean);
        HashMap<String, Object> infoParams = new HashMap<>();
        infoParams.put("banner_appGet", bannerParams);
        infoParams.put("info_getNewsHot", newsParams);
        infoParams.put("activity_channelList", activityParams);
        infoParams.put("vod_videoList", videoParams);
        infoParams.put("brand_list", brandParams);
        infoParams.put("vod_liveVideoList", liveParams);
        infoParams.put("bus_videoList", busParams);
        infoParams.put("vr_videoList", vrParams);

        ((PostRequest) OkGo.post(ApiUrls.HOME_DATA_URL)
                .tag(TAG)
                .upJson(ParamUtil.toJsonObjectMap(infoParams)))
                .execute(new JsonCallback<LzyResponse<NewHomeBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the refresh header closes after 500 ms.
                        finishRefresh(isLoadMore, e.getMessage());
                        requestDone = true;
                    }

                    @Override
                    public void onSuccess(LzyResponse<NewHomeBean> listLzyResponse, Call call, Response response) {

                        requestDone = true;
                        homeData = listLzyResponse.data;
                        // The banner uses the appGet list from this combined response.
                        setBannerList(homeData.getAppGet());
                        // Tabs are built only when either list is empty and the response carries a
                        // tag list, so later refreshes keep the existing pages.
                        if (tagNames.size() == 0 || tabFragments.size() == 0) {
                            if (listLzyResponse.data.getHomeTagList() != null) {
                                setupTabs(listLzyResponse.data.getHomeTagList());
                            }
                        }

                        // The lucky activity is re-requested on every successful refresh, so the
                        // 24-hour dialog check runs again each time.
                        requestLuckyActivity();
                        if (firstLoad) {
                            refreshActivityAd();
                            firstLoad = false;
                        }

                        if (isLoadMore) {
                            homeSrl.finishLoadMore();
                        } else {
                            // A refresh returns to the first tab, posts a TabRefreshState event
                            // for the tab fragments, and closes the header after 500 ms.
                            homeViewpager.setCurrentItem(0);
                            LogUtils.logVerbose("刷新------>");
                            EventBus.getDefault().post(new TabRefreshState(true, "731b9da7dacb4ad9b916165463f259fd"));
                            homeSrl.finishRefresh(500);
                        }
                    }
                });
    }

    /**
     * 结束刷新
     *
     * @param isloadMore 是否加载更多
     * @param msg        错误信息
     */
    private void finishRefresh(boolean isloadMore, String msg) {
        // Load-more re-enables the layout; a refresh closes the header after a 500 ms delay.
        if (isloadMore) {
            homeSrl.setEnabled(true);
        } else {
            homeSrl.finishRefresh(500);
        }
    }

    private void onBannerClick(View view, int position) {
        // position indexes the carousel's current data list; the banner's title and id are tracked
        // before ContentNavigator dispatches by the banner's option type.
        TrackUtil.track2("adClick", new BuryingPoint("current_module",
                homeBannerView.getData()
                        .get(position)
                        .getTitle()), new BuryingPoint("current_page",
                homeBannerView.getData().get(position).getBannerId()));
        ContentNavigator.getInstance().dispatchBanner(getContext(), getActivity(),
                homeBannerView.getData().get(position), homeBannerView.getData().get(position).getOptionType(),
                "首页-banner");
    }

    private void fillHomeParams(CityBean cityBean) {
        // The combined request asks for banners under pid 0, unlike the pid 10 used by
        // requestBanners.
        bannerParams.put("pid", "0");
        // Logged-out users send an empty userId rather than omitting the key.
        String userId = "";
        if (AppPreferences.hasToken()) {
            userId = AppPreferences.getAccountId();
        }
        newsParams.put("userId", userId);
        activityParams.put("pageNum", "1");
        activityParams.put("pageSize", "5");

        liveParams.put("pageNum", "1");
        liveParams.put("pageSize", "10");
        liveParams.put("sourceType", "1");

        videoParams.put("pageNum", "1");
        videoParams.put("pageSize", "10");
        videoParams.put("sourceType", "0");

        brandParams.put("pageNum", pageNum + "");
        brandParams.put("pageSize", "10");
        brandParams.put("type", "1");

        busParams.put("pageNum", "1");
        busParams.put("pageSize", "10");
        busParams.put("sourceType", "2");

        vrParams.put("pageNum", "1");
        vrParams.put("pageSize", "10");

        // City keys are added only for a non-null city. Because the maps are reused fields, keys
        // from an earlier city stay in brandParams when a later call passes null.
        if (cityBean != null) {
            brandParams.put("searchType", cityBean.getType().getTypeToint() + "");
            brandParams.put("areaGbCode", cityBean.getTypeCode());
            brandParams.put("cityCode", cityBean.getTypeCode());
        }

    }


    private void setupMagicIndicator(final List<HomeTagBean> titleList) {
        commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths and the strip scrolls instead of
        // dividing the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(5);
        commonNavigator.setRightPadding(5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagNames == null ? 0 : tagNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomerColorTransitionPagerTitleView titleView = new CustomerColorTransitionPagerTitleView(context
                        , 11, 20, 21f, 14f);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#F52828"));
                titleView.setText(tagNames.get(index));
                // titleList shares indexes with tagNames, so the tab's icon is loaded into its own
                // title view, and only when a picture URL exists.
                if (titleList.get(index).getCategoryPicUrl() != null) {
                    GlideImageUtil.loadUrlAsDrawable(getActivity(), titleList.get(index).getCategoryPicUrl(), titleView);
                }


                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Selecting a title moves the pager; ViewPagerHelper then keeps the
                        // indicator in step.
                        homeViewpager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 12dp by 3dp line with 2dp rounded corners; both gradient ends use the same
                // red, so the line is solid.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMMode(LinePagerIndicator.Mode.defaultMode());
                indicator.setMLineWidth(DensityUtil.dp2px(KDApplication.getInstance(), 12));
                indicator.setMLineHeight(DensityUtil.dp2px(KDApplication.getInstance(), 3));
                indicator.setMRoundRadius(DensityUtil.dp2px(KDApplication.getInstance(), 2));
                indicator.setGradientColors(Color.parseColor("#F52828"), Color.parseColor("#F52828"));

                return indicator;
            }
        });
        homeMi.setNavigator(commonNavigator);
        // Binds the indicator to the pager so scroll offsets and page changes move the title
        // highlight.
        ViewPagerHelper.bind(homeMi, homeViewpager);

    }

    private void onCityChanged(String city) {
    }


    /**
     * Both buttons reveal the float icon. Confirming jumps straight to the activity when logged
     * in; otherwise it opens login with the FortySix source, which onNotifyEvent recognises after
     * login to finish the jump.
     */
    private void showLuckyDialog(final ActivityInfoNewBean info) {
        PopDialogManager.newInstance().showNoticeDialog(activity, info.getImgPath(),
                new PopDialogManager.ActionListener() {
                    @Override
                    public void onSure() {
                        luckyFloatIv.setVisibility(View.VISIBLE);
                        if (AppPreferences.hasToken()) {
                            handleActivityJump(info);
                        } else {
                            LoginActivity.launchWithSource(activity, LoginSource.FortySix);
                        }
                    }

                    @Override
                    public void onCancel() {
                        luckyFloatIv.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 分类条目点击事件
     */
    private void bindCategoryClick() {
        // Opens the brand list for the tapped tag and tracks the tag name.
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                BrandListActivity.startWithBean(getActivity(), classifyAdapter.getItem(position));

                LogUtils.logVerboseTagged("金刚区点击", classifyAdapter.getItem(position).getName());
                TrackUtil.track2("kingkongClick", new BuryingPoint(
                        "category_name", classifyAdapter.getItem(position).getName()));
            }
        });
    }


    /**
     * Any TelesaleBean event reloads the adviser binding; the event payload itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//表名在主线程运行
    public void onTelesaleEvent(TelesaleBean qaInfo) {
        loadTelesaleIm();

    }

    /**
     * CODE_1001 re-requests the ad; CODE_1003 re-checks the stored ad and then posts CODE_1002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(StatusCode2 event) {
        if (event.getCode() == StatusCode2.CODE_1001) {
            refreshActivityAd();
        } else if (event.getCode() == StatusCode2.CODE_1003) {
            showAdIfVisible(activityAdInfo);
            EventBus.getDefault().post(new StatusCode2(StatusCode2.CODE_1002));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(UserStatusEvent event) {
        if (event.getState() == 1000011) {
            MainActivity activity = (MainActivity) getActivity();

        }
        // For these three states the ad, adviser binding and login bar are refreshed.
        if (event.getState() == 1000001 || event.getState() == 1000002
                || event.getState() == 1000004) {
            AbsNimLog.i("HomePageFragment", "mIsVisibleToUser:" + visibleToUser);
            AbsNimLog.i("HomePageFragment", "mIsVisibleHint:" + visibleHint);
            refreshActivityAd();
            loadTelesaleIm();
            updateLoginBar();
            // Continues to the activity target only when the event's luckyDraw string equals the
            // FortySix code, i.e. the login began from the lucky dialog or float icon, and
            // activity data is loaded.
            if ((LoginSource.FortySix.getCode() + "").equals(event.getLuckyDraw()) && activityInfo != null) {
                handleActivityJump(activityInfo);
            }

        }
    }

    @RequiresApi(api = 21)
    public void onCurrent() {
    }

    //返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the brand list only for request code 888 returning result code 889.
        if (888 == requestCode) {
            if (889 == resultCode) {
                BrandListActivity.start(getContext());

            }

        }

    }

    @Override
    protected void loadData() {
        LogUtils.logVerboseTagged(TAG, "loadData");
        // The category request goes out after initRefresh has created classifyAdapter, which its
        // callback uses.
        requestBanners();
        initRefresh();
        requestCategories();


        //设置滑动监听
        gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(new SwipeListener() {
            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onFastScroll() {
            }

            @Override
            public void onDown() {

                // The detector's onDown callback slides the float icon back into view.
                showLuckyFloat();
            }

            @Override
            public void onUp() {
                // The onUp callback slides the float icon 83 px to the side.
                hideLuckyFloat();
            }

            @Override
            public void onTouch() {

            }
        }));

        ((MainActivity) Objects.requireNonNull(getActivity())).addTouchListener(event -> dispatchTouch(event));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbsNimLog.i("HomePageFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        AbsNimLog.i("HomePageFragment", "onDestroyView");
        // Cancels every request tagged TAG so no callback touches views after unbinding, then
        // releases the player and stops receiving events.
        HttpHelper.cancelTag(TAG);
        DemandPlayerManager.getInstance().release();
        EventBus.getDefault().unregister(this);//解除注册
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AbsNimLog.i("HomePageFragment", "onPause");
        // Marks the fragment as not visible whenever it pauses.
        visibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AbsNimLog.i("HomePageFragment", "onResume");
        // On resume the stored ad is re-checked only if the host last marked this tab visible.
        if (visibleHint) {
            visibleToUser = true;
            showAdIfVisible(activityAdInfo);
        }
    }

    /**
     * 检查广告是否需要展示
     */
    private void showAdIfVisible(final ActivityAdInfo
                                         activityAd) {
        // A missing ad, or one whose isShowAd flag is false, returns early.
        if (activityAd == null) {
            return;
        }


        if (!activityAd.isShowAd()) {
            return;
        }
        AbsNimLog.i("HomePageFragment", "isVisible 2:" + visibleToUser);
    }

    private void dispatchTouch(MotionEvent ev) {
        // Touch events arrive through MainActivity's listener added in loadData, after the
        // detector has been built; a null event is dropped.
        if (ev == null) {
            return;
        }
        gestureDetector.onTouchEvent(ev);
    }

    @OnClick({2131297433, 2131297440, 2131297434, 2131296971, 2131297880, R.id.title_search_view, R.id.mall_view, R.id.order_view,
            2131297708, 2131297706, 2131297444, 2131297873, 2131297438, 2131297436})
    public void onViewClick(View view) {
        // Annotated ids without an R.id case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_tui:
                MerchantEntryActivity.Companion.start(view.getContext());
                break;
            case R.id.iv_zhen:
                WebViewActivity.startWithTracking(getContext(), "优惠立减",
                        ApiUrls.DISCOUNT_PAGE_URL, "首页-金刚区下方卡片");
                break;
            case R.id.home_adviser_iv:
            case R.id.home_contact_consultant_stv:
                // Reads the static telesaleBean filled by loadTelesaleIm; the tracked click source
                // differs when the consulted flag is 1.
                if (AdviserHelper.telesaleBean.getIsConsulted() == 1) {
                    TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "首页-专属客服"));
                } else {
                    TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "首页-联系客服")
                    );
                }

                ConsultHelper.startConsult(activity, TAG);

                break;
            case R.id.home_bottom_login_stv:
                LoginActivity.launchWithSource(activity, LoginSource.ThirtyTwo);
                break;
            case R.id.home_must_look_iv:
                WebViewActivity.startWithTracking(getContext(), "榜单", ApiUrls.RANKING_PAGE_URL, "首页-金刚区下方卡片");
                break;
            case R.id.home_bottom_login_close_iv:
                // Stores the close time in hours, the same unit as lastTimeHours, then hides the
                // login bar.
                AppPreferences.setBottomLoginCloseTime(System.currentTimeMillis() / 1000f / 3600);
                homeBottomLoginLl.setVisibility(View.GONE);
                break;
            //搜索
            case R.id.main_header_search:
                SearchActivity.launch(getContext(), "首页");
                break;
            //呼叫
            case R.id.mall_view:
                TrackUtil.track2("callPopup", new BuryingPoint("click_source", "首页"));
                CallUtils.showCallDialog(getActivity(), AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            case R.id.order_view:
                TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "首页-顶部咨询"));
                ConsultHelper.startConsultWithQuestion(activity, TAG, "您好，我想了解更多品牌的加盟情况~");


                break;
            //活动浮标
            case R.id.lucky_float_iv:
                TrackUtil.trackClick("activityClick", "button_name", "右侧奖");
                // Logged-out taps go to login with the FortySix source so the jump can continue
                // after login; logged-in taps jump only once activity data has loaded.
                if (AppPreferences.hasToken()) {
                    if (activityInfo != null) {
                        handleActivityJump(activityInfo);
                    }
                } else {
                    LoginActivity.launchWithSource(activity, LoginSource.FortySix);

                }

                break;

            case R.id.close_lucky_iv:
                TrackUtil.trackClick("activityClick", "button_name", "底浮窗-关闭");
                // Stores the lucky close time in hours and hides the result strip.
                AppPreferences.setLuckyCloseTime(System.currentTimeMillis() / 1000f /
                        3600);
                luckyResultLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 首页右下活动跳转 等 项目链接跳转
     */
    private void handleActivityJump(@NotNull ActivityInfoNewBean info) {
        // A null jump type or a value outside 1 to 3 does nothing. Type 1 opens the activity page
        // only when a URL exists, type 2 opens brand details, and type 3 checks the brand id
        // through ConsultHelper.
        if (info.getJumpType() != null) {
            switch (info.getJumpType()) {
                case 1:
                    if (info.getActivityUrl() != null) {
                        WebViewActivity.startWithTracking(getContext(),
                                info.getActivityTitle(),
                                info.getActivityUrl(), "首页-弹窗");
                    }
                    break;
                case 2:
                    NewBrandDetailsActivity.start(getContext(), info.getBusId(),
                            "首页活动-" + info.getActivityTitle());
                    break;
                case 3:
                    ConsultHelper.validateId(getContext(), info.getBusId());
                    break;
            }
        }

    }

    /**
     * Called by the host when this tab is shown or hidden; a visible hint marks the fragment
     * visible and re-checks the stored ad, a hidden one clears visibility.
     */
    public void setUserVisibleHint2(boolean isVisibleToUser) {
        visibleHint = isVisibleToUser;
        if (homeData != null) {
            LogUtils.logVerbose(String.valueOf(homeData.getBrandList()));
        }
        AbsNimLog.i("HomePageFragment", "isVisible:" + visibleHint);
        if (visibleHint) {
            visibleToUser = true;
            showAdIfVisible(activityAdInfo);
        } else {
            visibleToUser = false;
        }
    }


    /**
     * 弹出 lucky  浮标
     */
    public void showLuckyFloat() {
        // Runs only when the icon sits exactly at the hidden offset of 83; the animator finishes
        // on its end values, so mid-animation calls match neither 83 nor 0 and are ignored. The
        // slide back to 0 takes 200 ms.
        if (luckyFloatIv.getTranslationX() == 83) {
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(luckyFloatIv, "translationX", 83, 0));
            List<Animator> animatorList = new ArrayList<>();
            animatorList.add(set);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }


    }

    /**
     * 隐藏lucky  浮标
     */
    public void hideLuckyFloat() {
        // Starts only from the fully shown offset 0 and slides the icon 83 px to the side in 100
        // ms, half the time of the reveal.
        if (luckyFloatIv.getTranslationX() == 0) {
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(luckyFloatIv, "translationX", 0, 83));
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();
            animatorList.add(set);
            animatorSet.setDuration(100);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }


    }
}
