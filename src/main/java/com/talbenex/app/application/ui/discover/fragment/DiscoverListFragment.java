/*
 * Shows a discovery screen with two switchable feeds in one fragment: a paged article list with a
 * banner header and server-placed ads, and a paged video list whose rows can be liked, collected,
 * shared or opened. The article feed loads as a chain: banners first, then a page of articles,
 * then the ad list (for a first page or when no ads are cached), and last the merge that inserts
 * ads at their 1-based positions. The video feed runs from a refresh or load-more through
 * loadDemandList to updateDemandList. Paging and ad-placement state live in fields, and a single
 * refresh delegate serves both layouts, choosing the feed by isVideoTab. Every network request is
 * tagged with the fragment, so onDestroyView can cancel all of them.
 */
package com.talbenex.app.application.ui.discover.fragment;

import com.talbenex.app.application.util.ScreenUtils;
import com.talbenex.app.application.util.DensityUtil;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdListBean;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.common.view.CommonRecyclerView;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.common.view.statusbar.StatusBarHelper;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.PageConstants;
import com.talbenex.app.application.event.MessageEvent;
import com.talbenex.app.application.event.RefreshEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.live.demandplayer.PlaybackStateStore;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.ui.homepage.adapter.DemandListAdapter;
import com.talbenex.app.application.ui.homepage.activity.AdviceDemandActivity;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves as the refresh delegate for both BGARefreshLayouts and as the load-more listener for both
 * adapters. Each callback picks the feed from isVideoTab, not from the layout or adapter that
 * called it.
 */
public class DiscoverListFragment extends TFragment  implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAB_ID_KEY = "tabid";
    /**
     * Values for listType. TYPE_VIDEO selects the uuid-based video endpoints and
     * DemandDetailActivity. The other three are sent zero-prefixed as firstStageType, so 6 is sent
     * as "06".
     */
    public static final int TYPE_VIDEO = 1;// 视频
    public static final int TYPE_CLASSROOM = 6;
    public static final int TYPE_BIG = 7;
    public static final int TYPE_TIPS = 8;
    Unbinder unbinder;
    @BindView(R.id.advice_recyclerView)
    CommonRecyclerView adviceRecyclerView;
    @BindView(R.id.advice_search_rel)
    RelativeLayout adviceSearchRel;
    private View rootView;
    @BindView(R.id.deman_recyclerView)
    CommonRecyclerView demanRecyclerView;
    @BindView(R.id.discover_advice_ll)
    LinearLayout discoverAdviceLl;
    @BindView(R.id.discover_advice_tv)
    TextView discoverAdviceTv;
    @BindView(R.id.discover_advice_view)
    View discoverAdviceView;
    @BindView(R.id.discover_title_ll)
    LinearLayout discoverTitleLl;
    @BindView(R.id.discover_video_ll)
    LinearLayout discoverVideoLl;
    @BindView(R.id.discover_video_tv)
    TextView discoverVideoTv;
    @BindView(R.id.discover_video_view)
    View discoverVideoView;
    /**
     * Both empty views also act as error views: tapping retry reloads the first page of their own
     * list.
     */
    private EmptyView demandEmptyView;
    private EmptyView adviceEmptyView;
    private DemandListAdapter demandAdapter;
    private AdviceMutiAdapter adviceAdapter;

    @BindView(R.id.rl_recyclerview_refresh)
    BGARefreshLayout mRefreshLayout;
    /**
     * Created in createBannerHeader rather than bound by ButterKnife, because it lives in the
     * header view added to the article adapter. It must exist before updateBanners or a tab click
     * touches it.
     */
    private BGABanner banner;
    @BindView(R.id.rl_advice_recyclerview_refresh)
    BGARefreshLayout rlAdviceRecyclerviewRefresh;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;

    /**
     * Next page to request for each feed. It is reset to 1 before a first-page load and
     * incremented once a page has been shown, so a load-more asks for the following page.
     */
    private int demandPageNum = 1;
    private int advicePageNum = 1;
    private List<DemandBean> demandList = new ArrayList<DemandBean>();
    /**
     * Selects which endpoints, analytics names and detail page the video rows use; it starts as
     * TYPE_CLASSROOM.
     */
    private int listType = TYPE_CLASSROOM;
    /**
     * Set by a RefreshEvent and consumed in onResume, so the refresh waits until the fragment is
     * visible again.
     */
    private boolean needRefresh = false;
    private boolean pendingFlag = false;
    /**
     * Chooses which feed the shared refresh and load-more callbacks act on; false means the
     * article feed.
     */
    private boolean isVideoTab = false;
    List<AdviceBean> adviceList = new ArrayList<>();
    private List<BannerBean> bannerList = new ArrayList<BannerBean>();
    List<String> bannerImageUrls = new ArrayList<>();
    List<String> bannerTitles = new ArrayList<>();
    /**
     * Ads fetched by loadAdsThenAdvices. They are kept across load-more pages so later pages can
     * place the remaining ads without a new request.
     */
    private List<AdListBean> adList = new ArrayList<>();
    /**
     * Running count of rows shown in the article list since the last reset, across all pages and
     * including inserted ads. Each ad's sortNum is compared against this count.
     */
    private int adviceItemCount;
    /**
     * Index into adList of the next ad still to place. Ads are placed strictly in list order, so
     * this only grows until it is reset.
     */
    private int adInsertIndex;

    /**
     * Resets the article paging and ad bookkeeping, builds both lists (the views are bound by
     * now), then starts the article chain with loadBanners. initViews must run first because it
     * creates banner, which the banner success callback writes to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adviceItemCount = 0;
        adInsertIndex = 0;
        advicePageNum = 1;
        initViews();
        loadBanners();
    }

    /**
     * Pull-to-refresh from either layout lands here. Load-more is switched off while the first
     * page reloads, so the footer cannot start a page load against a list that is being replaced.
     * The success paths turn it back on when more pages remain. For the article feed the ad
     * counters and page number are reset because the list is rebuilt from row one.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (isVideoTab) {

            // Only the video adapter is switched off here; updateDemandList enables it again when
            // the loaded page is not the last.
            demandAdapter.setEnableLoadMore(false);
            loadDemandList(false);
        } else {
            adviceItemCount=0;
            adInsertIndex=0;
            advicePageNum = 1;
            adviceAdapter.setEnableLoadMore(false);
            loadBanners();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, registers with EventBus, binds the views and fits the title bar. The
     * register here pairs with the unregister in onDestroyView; EventBus rejects a second register
     * of the same subscriber, so the two calls must stay matched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.demand_list_fregment2, container, false);
        /**
         * 注册消息总线
         */
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        StatusBarHelper.fitTitleBar(getActivity(),discoverTitleLl);
        return rootView;
    }

    /**
     * Applies this screen's bar styling: dark status-bar text with the 0.2f value passed through,
     * colorPrimary for the status and navigation bars, and a separate font colour for Flyme.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCurrent() {
        ImmersionBarBuilder.with(getActivity()).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorPrimary)
                .flymeOSStatusBarFontColor(R.color.color_000000)
                .navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels every request tagged with this fragment first, so no callback runs against views
     * about to be unbound. Then it stops receiving events, releases the share helper and unbinds
     * before calling the superclass.
     */
    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        ShareHelper.getInstance().release();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Called by whichever adapter reached its footer. Pull-to-refresh is switched off for the
     * duration so a refresh and a page load do not run at once. updateDemandList, insertAdsAndShow
     * and the failure handlers switch it back on.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isVideoTab) {
            // 不要在 onLoadMoreRequested 中执行耗时操作的处理
            mRefreshLayout.setEnabled(false);
            loadDemandList(true);
            // Records the video next-page event with an empty name property.
            JSONObject properties = new JSONObject();
            try {
                properties.put("name", "");
                GrowingIO.getInstance().track("videolist_nextpage", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            // 不要在 onLoadMoreRequested 中执行耗时操作的处理
            rlAdviceRecyclerviewRefresh.setEnabled(false);
            loadAdviceList(true, "1");
        }

    }

    /**
     * Releases every video player when the fragment pauses, so playback does not continue off
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause", "onPause");
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Runs a refresh that a RefreshEvent requested while the fragment was away. beginRefreshing on
     * the video layout calls the shared delegate, which still picks the feed from isVideoTab. The
     * null check covers a resume while the views are unbound. Share state is cleared on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            if (null != mRefreshLayout) {
                mRefreshLayout.beginRefreshing();
            }
            needRefresh = false;
        }
        ShareHelper.getInstance().clearShareState();
    }

    /**
     * Handles the two tab headers, the floating phone and chat buttons and the search bar.
     * Switching tabs swaps which refresh layout is visible, and the banner is shown only on the
     * article tab.
     */
    @OnClick({R.id.discover_video_ll, R.id.discover_advice_ll, R.id.xf_call_img, R.id.xf_message_img, R.id.advice_search_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_advice_ll:
                isVideoTab = false;
                discoverVideoTv.setTextColor(getResources().getColor(R.color.tabtext_unselect_color));
                discoverVideoView.setVisibility(View.INVISIBLE);
                discoverAdviceTv.setTextColor(getResources().getColor(R.color.app_text_color));
                discoverAdviceView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                rlAdviceRecyclerviewRefresh.setVisibility(View.VISIBLE);

                banner.setVisibility(View.VISIBLE);
                // The list reloads from its first page, so the ad bookkeeping is reset with the
                // page counter, as in a pull-to-refresh.
                adviceItemCount = 0;
                adInsertIndex = 0;
                advicePageNum = 1;
                // loadBanners also reloads the article list, because its success handler requests
                // the first page.
                loadBanners();

                break;
            case R.id.discover_video_ll:
                isVideoTab = true;
                discoverVideoTv.setTextColor(getResources().getColor(R.color.app_text_color));
                discoverVideoView.setVisibility(View.VISIBLE);
                discoverAdviceTv.setTextColor(getResources().getColor(R.color.tabtext_unselect_color));
                discoverAdviceView.setVisibility(View.INVISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                rlAdviceRecyclerviewRefresh.setVisibility(View.GONE);

                banner.setVisibility(View.GONE);
                // The video list loads when its tab is opened (else it stays empty until a pull).
                mRefreshLayout.beginRefreshing();
                break;
            case R.id.xf_call_img:
                // Dials the service number, then records the floating-phone event with this list
                // as the source.
                CallUtils.dial(getActivity(), PageConstants.SERVICE_PHONE);
                JSONObject properties = new JSONObject();
                try {
                    properties.put("act_source", "发现列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("im_float_phone", properties);
                break;
            case R.id.xf_message_img:
                // Opens customer chat for a logged-in user and the login page otherwise; the
                // online-chat event is tracked in both cases.
                if (UserSession.isLogin()) {
                    startImChat();
                } else {
                    LoginActivity.start(getActivity());
                }
                JSONObject property2 = new JSONObject();
                try {
                    property2.put("act_source", "发现列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("im_float_online", property2);

                break;
            case R.id.advice_search_rel:
                // The "3" is passed to SearchActivity as given.
                SearchActivity.launch(getActivity(),"3");
                break;
            default:
                break;

        }
    }

    /**
     * Builds both feeds once. First it styles the tabs from isVideoTab. Next it sets up the
     * article list with its banner header, empty view and item clicks. Last it sets up the video
     * list with row spacing, empty view, detach handling and row-button clicks. Both refresh
     * layouts use this fragment as their delegate, and both adapters use it as their load-more
     * listener.
     */
    private void initViews() {

        //判断显示的
        if (isVideoTab) {
            // Uses the same colours and visibilities as the matching tab click, so the first state
            // matches a later switch.
            discoverVideoTv.setTextColor(getResources().getColor(R.color.app_text_color));
            discoverVideoView.setVisibility(View.VISIBLE);
            discoverAdviceTv.setTextColor(getResources().getColor(R.color.tabtext_unselect_color));
            discoverAdviceView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            rlAdviceRecyclerviewRefresh.setVisibility(View.GONE);

        } else {
            discoverVideoTv.setTextColor(getResources().getColor(R.color.tabtext_unselect_color));
            discoverVideoView.setVisibility(View.INVISIBLE);
            discoverAdviceTv.setTextColor(getResources().getColor(R.color.app_text_color));
            discoverAdviceView.setVisibility(View.VISIBLE);
            rlAdviceRecyclerviewRefresh.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }


        //设置上下拉
        rlAdviceRecyclerviewRefresh.setDelegate(this);
        rlAdviceRecyclerviewRefresh.setRefreshViewHolder(new KDRefreshViewHolder(getContext(), true));
        // 设置列表
        adviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the adviceList field; later pages arrive through setNewData and
        // addData in insertAdsAndShow.
        adviceAdapter = new AdviceMutiAdapter(KDApplication.getContext(), adviceList);
        adviceEmptyView = EmptyViewFactory.createEmptyView(getContext());
        adviceAdapter.setEmptyView(adviceEmptyView);
        adviceAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adviceAdapter.setOnLoadMoreListener(this);
        // The header is added before the adapter is attached. Building it creates the banner field
        // that updateBanners and the tab clicks rely on.
        adviceAdapter.addHeaderView(createBannerHeader());
        adviceRecyclerView.setAdapter(adviceAdapter);
        // Retry from the error view resets ad placement and restarts the whole chain from the
        // banners.
        adviceEmptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {

                adviceEmptyView.setViewState(EmptyView.State.LODDING);
                adviceItemCount = 0;
                adInsertIndex = 0;
                loadBanners();
            }
        });

        // 调转到文章详情
        adviceRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ad rows built by buildAdBean are AdviceBean as well, so they reach handleAdvice
                // the same way as articles.
                AdviceBean bean = (AdviceBean) adviceAdapter.getItem(position);

                JSONObject property3 = new JSONObject();
                try {
                    property3.put("consult_detail_name", bean.getTitle());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("youliao_zixun", property3);

                ContentNavigator letchTool = ContentNavigator.getInstance();
                letchTool.handleAdvice( bean ,getActivity());

            }
        });


        //设置上下拉
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(getContext(), true));

        // 设置列表
        demanRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        demandEmptyView = EmptyViewFactory.createEmptyView(getContext());
        // Rows are separated by a 7 dp gap; there is no space above the first row or below the
        // last.
        SpaceItemDecoration decora = new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 7.0f));
        decora.setShowFirstSpace(false);//item上方分割
        decora.setShowLastSpace(false);//最后一个item下方分割
        demanRecyclerView.addItemDecoration(decora);
        demandAdapter = new DemandListAdapter();
        // The list type is handed to the adapter once, at setup.
        demandAdapter.setTabId(listType);
        demandAdapter.setEmptyView(demandEmptyView);

        // Retry switches off pull-to-refresh and loads the first page; updateDemandList switches
        // it back on after a successful load.
        demandEmptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                demandEmptyView.setViewState(EmptyView.State.LODDING);
                mRefreshLayout.setEnabled(false);
                loadDemandList(false);
            }
        });

        demandAdapter.setOnLoadMoreListener(this, demanRecyclerView);
        demandAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        demanRecyclerView.setAdapter(demandAdapter);


        // Watches rows leaving the window so the current player can be released when its row
        // scrolls away, subject to the checks below.
        demanRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Acts only when JCVideoPlayerManager.getCurrentJcvd() returns a player that sits inside the detached row and
                // whose currentState equals 3; other detached rows are ignored.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                    // indexOfChild finds only direct children, so this matches only when the
                    // player is a top-level child of the row view.
                    if (((ViewGroup) view).indexOfChild(jcVideoPlayer) != -1) {
                        if (jcVideoPlayer.currentState == 3) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }

                }

            }
        });
        // Dispatches taps on row buttons by view id. Every branch works on the tapped row's bean,
        // so a change made here is also visible in the adapter's data.
        demandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final DemandBean bean = (DemandBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The title area and the bottom bar both open the detail page.
                    case R.id.demand_top_title_rl:
                    case R.id.list_demand_bottom_ll:// 跳转到播放页面

                        LogUtil.d(TAG, "click demand_bottom_ll ");
                        // playTime stays 0 when JCVideoPlayerManager.getCurrentJcvd() returns null; otherwise the current position
                        // is passed to the detail page.
                        int playTime = 0;
                        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                            playTime = JCVideoPlayerManager.getCurrentJcvd().getCurrentPositionWhenPlaying();

                        }

                        // The event name depends on listType. TYPE_VIDEO, and any value other than
                        // the three college types, uses the video-list event with a video_name
                        // property.
                        JSONObject property = new JSONObject();
                        try {
                            if (listType == TYPE_CLASSROOM) {
                                property.put("consult_detail_name", bean.getTitle());
                                GrowingIO.getInstance().track("classroom_list_item", property);

                            } else if (listType == TYPE_BIG) {
                                property.put("consult_detail_name", bean.getTitle());
                                GrowingIO.getInstance().track("big_list_item", property);

                            } else if (listType == TYPE_TIPS) {
                                property.put("consult_detail_name", bean.getTitle());
                                GrowingIO.getInstance().track("tips_list_item", property);

                            } else {
                                property.put("video_name", bean.getTitle());
                                GrowingIO.getInstance().track("videolist_item", property);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //判断跳转到视频详情或者资讯详情
                        if (listType == TYPE_VIDEO) {
                            DemandDetailActivity.startWithProgress(getContext(), bean.getTitle(), bean.getCover(),
                                    bean.getUuid(), bean.getStandardStream(), bean.getHighStream(),
                                    bean.getSuperStream(), playTime, "video_detail_online", "video_detail_phone");

                        } else {
                            AdviceDemandActivity.startDemandPage(getContext(), bean.getTitle(), bean.getCover(),
                                    bean.getAdviceId(), bean.getSdUrl(), bean.getHdUrl(),
                                    bean.getShdUrl(), playTime, "college_online", "college_phone");

                        }

                        break;
                    // The event is reported before the login check and before any request. It
                    // therefore reflects the action about to happen (a like when the status is 0)
                    // and is sent even when the user is redirected to log in.
                    case R.id.list_demand_upvote_ll:
                        // 上报统计事件
                        reportItemAction(bean, 1);
                        if (!UserSession.isLogin()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // Toggle: a status of 0 means not liked yet, and any other value sends an
                        // unlike.
                        if (bean.getSupportStatus() == 0) { // 未点赞，则点赞
                            likeItem(view, bean);
                        } else {
                            unlikeItem(view, bean);
                        }
                        break;
                    case R.id.list_demand_conlection_ll:
                        // 上报统计事件
                        reportItemAction(bean, 2);

                        if (!UserSession.isLogin()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // Same toggle for collecting. The icon is looked up inside the tapped
                        // container and is redrawn only when the request succeeds.
                        if (bean.getIsCollect() == 0) {
                            collectItem((ImageView) view.findViewById(R.id.demand_conlection_iv), bean);
                        } else {

                            cancelCollectItem((ImageView) view.findViewById(R.id.demand_conlection_iv), bean);

                        }
                        break;
                    case R.id.list_demand_share_ll:
                        // Sharing needs no login; the share URL is fetched from the server first.
                        shareItem(bean);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Shows a loaded page of video rows. A first page replaces the data and ends the refresh
     * animation; a later page is appended and its footer is completed. In both cases demandPageNum
     * advances. When pageNum reaches pageCount the footer switches to its no-more state: with
     * pages = 3, pageNum 3 calls loadMoreEnd, while a first page with pageNum 1 enables load-more.
     */
    private void updateDemandList(boolean isLoadMore, List<DemandBean> dataList, int pageNum, int pageCount) {


        int Status = PlaybackStateStore.getInstance().getStatus(); //获取状态，获取进度
        int Progress = PlaybackStateStore.getInstance().getProgress();
        // If either stored value is -1, JCVideoPlayer.releaseAllVideos() is called before the new rows are shown.
        if (Status == -1 || Progress == -1) {

            LogUtil.i(TAG, "DEMAND,udaptUi stop");
            JCVideoPlayer.releaseAllVideos();

        }

        // Pull-to-refresh was switched off by onLoadMoreRequested or by a retry; it is switched on
        // again whether or not more pages remain.
        mRefreshLayout.setEnabled(true);
        if (isLoadMore) {

            demandPageNum++;
            demandAdapter.addData(dataList);
            demandAdapter.loadMoreComplete();

            mRefreshLayout.setEnabled(true);
            if (pageNum >= pageCount) {
                // 不再上拉加载更多
                demandAdapter.loadMoreEnd(false);
            }
        } else {

            demandPageNum++;
            demandAdapter.setNewData(dataList);
            // Stops the pull animation started by a pull or by beginRefreshing.
            mRefreshLayout.endRefreshing();
            if (pageNum >= pageCount) {
                demandAdapter.loadMoreEnd(false);
            } else {

                demandAdapter.setEnableLoadMore(true);
            }
        }
        // Runs after either branch: an item count of one or less is treated as no rows and
        // switches the empty view to EMPTY.
        if (demandAdapter.getItemCount() <= 1) {
            demandEmptyView.setViewState(EmptyView.State.EMPTY);
        }


    }

    /**
     * Inflates the header that holds the banner and sizes it to the screen width at a 750:320
     * ratio, rounded to the nearest pixel. A 1080-pixel-wide screen gives 1080 / 750 * 320 =
     * 460.8, plus 0.5 = 461.3, cut to 461 pixels high. Each page loads its bean's icon URL with a
     * placeholder, and a tap goes to ContentNavigator with the bean's option type.
     */
    private View createBannerHeader() {

        View view = View.inflate(getContext(), R.layout.advice_layout_header, null);
        banner = (BGABanner) view.findViewById(R.id.banner);

        int screenWidth = ScreenUtils.getScreenWidth();
        // The cast requires the banner's parent in advice_layout_header to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        float heigth = screenWidth * 1.0f / 750 * 320;
        params.height = (int) (heigth + 0.5f);
        params.width = screenWidth;
        banner.setLayoutParams(params);

        //进行banner的被创建的操作
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner bar, ImageView itemView, BannerBean bean, int position) {

                // FIT_XY stretches each image to the banner's fixed size.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlWithPlaceholder(getContext(), bean.getIconHref(),
                        itemView, R.mipmap.home_banner);

            }
        });

        //进行banner的点击
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner bar, ImageView itemView, BannerBean bean, int position) {
                ContentNavigator letchTool = ContentNavigator.getInstance();
                letchTool.jumpToBanner(getContext(), getActivity(), bean, bean.getOptionType());

            }
        });

        // Page changes animate over 500 ms, and the banner moves to the next page every 5000 ms.
        banner.setPageChangeDuration(500);
        banner.setAutoPlayInterval(5000);
        return view;
    }

    /**
     * Only marks the list as stale; onResume performs the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RefreshEvent event) {
        LogUtil.i(TAG, "onMessageEvent");
        needRefresh = true;
    }

    /**
     * 接收播放事件统一处理逻辑
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(MessageEvent messageEvent) {
        // Acts only on code 1000004, and only when a current player exists. A player whose
        // currentScreen is 2 gets backPress first. Then, if the current player's currentState is
        // 3, a click on its start button is performed.
        LogUtil.i(TAG, "onMessageEvent:" + messageEvent.getCode());
        if (messageEvent.getCode() == 1000004) {
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                if (JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
                    JCVideoPlayer.backPress();
                }
                if (JCVideoPlayerManager.getCurrentJcvd().currentState == 3) {
                    //关闭视频
                    JCVideoPlayerManager.getCurrentJcvd().startButton.performClick();
                }
            }
        }
    }

    /**
     * 点赞
     *
     * @param holder
     * @param bean
     */
    private void likeItem(final View holder, final DemandBean bean) {
        // Sends a like for the row's item. TYPE_VIDEO uses the video endpoint with the uuid; other
        // types use the advice endpoint with the advice id. Either id goes out as busId, together
        // with the user id. On success the server's total replaces the local count, the status
        // becomes 1, and the icon and number in the same row view are redrawn. On failure the bean
        // is unchanged, and a toast appears only when the device is offline.
        String infoId;
        String url;

        if (listType == TYPE_VIDEO) {
            url = ApiUrls.VIDEO_LIKE;
            infoId = bean.getUuid();
        } else {
            url = ApiUrls.ADVICE_LIKE;
            infoId = bean.getAdviceId();
        }


        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("userId", UserSession.getUserId());
        mapMessage.put("busId", infoId);


        // The response is parsed as a fastjson object, separate from the org.json JSONObject used
        // for analytics properties.
        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(url).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            ToastUtil.show(R.string.common_network_error);

                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> listLzyResponse, Call call, Response response) {

                        com.alibaba.fastjson.JSONObject data = listLzyResponse.data;
                        // fastjson's getIntValue reads a missing total as 0.
                        int count = data.getIntValue("total");
                        bean.setSupportTotal(count);
                        bean.setSupportStatus(1);
                        ImageView likeIcon = (ImageView) holder.findViewById(R.id.demand_dianzhan_iv);
                        TextView likeCountTv = (TextView) holder.findViewById(R.id.demand_dianzhan_number_tx);

                        likeCountTv.setText(bean.getSupportTotal() + "");
                        // The status was just set to 1, so this selects the hover icon; the branch
                        // keeps the same icon rule as unlikeItem.
                        if (bean.getSupportStatus() == 1) {
                            likeIcon.setImageResource(R.mipmap.icon_dianzan_hover);
                        } else {
                            likeIcon.setImageResource(R.mipmap.icon_dianzan_normal);
                        }

                        JSONObject property = new JSONObject();
                        try {
                            property.put("name", bean.getName());
                            GrowingIO.getInstance().track("college_like", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 报告相关行为（type 1 为点赞，否则为收藏）
     *
     * @param bean
     * @param type
     */
    private void reportItemAction(final DemandBean bean, int type) {

        // Sends one analytics event, chosen by listType, by type (1 for like, any other value for
        // collect) and by the bean's current state. The state is read before any request changes
        // it, so a value of 0 gives the like or collect event and any other value gives the undo
        // event. For example, a TYPE_TIPS row with getIsCollect() of 1 and type 2 sends
        // tip_list_discoll.
        JSONObject property = new JSONObject();
        try {

            if (listType == TYPE_CLASSROOM) {
                property.put("consult_detail_name", bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0) {
                        GrowingIO.getInstance().track("classroom_list_like", property);
                    } else {
                        GrowingIO.getInstance().track("classroom_list_dislike", property);
                    }
                } else {
                    if (bean.getIsCollect() == 0) {
                        GrowingIO.getInstance().track("classroom_list_coll", property);
                    } else {
                        GrowingIO.getInstance().track("classroom_list_discoll", property);
                    }
                }

            } else if (listType == TYPE_BIG) {
                property.put("consult_detail_name", bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0) {
                        GrowingIO.getInstance().track("big_list_like", property);
                    } else {
                        GrowingIO.getInstance().track("big_list_dislike", property);
                    }
                } else {
                    if (bean.getIsCollect() == 0) {
                        GrowingIO.getInstance().track("big_list_coll", property);
                    } else {
                        GrowingIO.getInstance().track("big_list_discoll", property);
                    }
                }

            } else if (listType == TYPE_TIPS) {
                property.put("consult_detail_name", bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0) {
                        GrowingIO.getInstance().track("tip_list_like", property);
                    } else {
                        GrowingIO.getInstance().track("tip_list_dislike", property);
                    }
                } else {
                    if (bean.getIsCollect() == 0) {
                        GrowingIO.getInstance().track("tip_list_coll", property);
                    } else {
                        GrowingIO.getInstance().track("tip_list_discoll", property);
                    }
                }

            } else {
                property.put("video_name", bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0) {
                        GrowingIO.getInstance().track("videolist_like", property);
                    } else {
                        GrowingIO.getInstance().track("videolist_dislike", property);
                    }
                } else {
                    if (bean.getIsCollect() == 0) {
                        GrowingIO.getInstance().track("videolist_collection", property);
                    } else {
                        GrowingIO.getInstance().track("videolist_discollection", property);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载数据失败
     *
     * @param isLoadMore
     * @param message
     */
    private void showAdviceLoadError(boolean isLoadMore, String message) {
        showLoadError(rlAdviceRecyclerviewRefresh, adviceAdapter, adviceEmptyView, isLoadMore);
    }

    /** A failed page fails the footer; a failed first load ends the refresh and shows the error view. */
    private void showLoadError(BGARefreshLayout refreshLayout, BaseQuickAdapter<?, ?> adapter, EmptyView emptyView, boolean isLoadMore) {
        // Works for either feed when given its layout, adapter and empty view. Pull-to-refresh is
        // switched back on in both cases. A failed first load also switches load-more back on and
        // shows the network-error toast.
        refreshLayout.setEnabled(true);
        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            refreshLayout.endRefreshing();
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
            ToastUtil.show(R.string.common_network_error);
        }
    }

    /**
     * 加载文章列表失败
     */
    protected void onAdviceLoadFailed(boolean isLoadMore, String message) {
        // Gives the article feed the same outcome as showLoadError but without the toast. Every
        // use of the refresh layout is null-guarded, so a callback that arrives after the views
        // are unbound does not touch a cleared field.
        if (null != rlAdviceRecyclerviewRefresh) {

            rlAdviceRecyclerviewRefresh.setEnabled(true);
        }
        if (isLoadMore) {
            // 加载更多失败
            adviceAdapter.loadMoreFail();
            if (null != rlAdviceRecyclerviewRefresh) {
                rlAdviceRecyclerviewRefresh.setEnabled(true);

            }
        } else {
            // 网络请求失败
            if (null != rlAdviceRecyclerviewRefresh) {
                rlAdviceRecyclerviewRefresh.endRefreshing();

            }

            adviceAdapter.setEnableLoadMore(true);

            adviceEmptyView.setViewState(EmptyView.State.ERROR);

        }

    }

    /**
     * Returns with a toast when offline. Otherwise it shows a progress dialog, posts the stored
     * customer IM id and phone, and on success passes the returned string to CustomerChatLauncher.
     * Cancelling the dialog only closes it; the request keeps running. The dialog is dismissed in
     * both callbacks.
     */
    private void startImChat() {
        if (!ConnectivityManage.isNetworkAvailable(getActivity())) {
            ToastUtil.showText(getString(R.string.common_network_error));
            return;
        }
        DialogMaker.showProgressDialog(getActivity(), null, getString(R.string.logining),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).setCanceledOnTouchOutside(false);
        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("customerIM", UserSession.getCustomerIm());
        mapMessage.put("customerPhone", UserSession.getCustomerPhone());

        OkGo.<LzyResponse<String>>post(ApiUrls.CUSTOMER_SERVICE_IM).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<String>>() {// 初始化IM用户系统

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogMaker.dismissProgressDialog();

                    }

                    @Override
                    public void onSuccess(LzyResponse<String> listLzyResponse, Call call, Response response) {

                        DialogMaker.dismissProgressDialog();
                        String data = listLzyResponse.data;
                        CustomerChatLauncher.start(getActivity(), data);
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param icon
     * @param bean
     */
    private void cancelCollectItem(final ImageView icon, final DemandBean bean) {
        // Mirror of collectItem. It picks the cancel endpoint and id by listType and posts userId
        // and busId. On success it sets isCollect to 0 and shows the normal icon, without reading
        // the response. The videolist_discollection event is sent before the request for every
        // list type, and college_discoll after success.
        JSONObject property = new JSONObject();
        try {
            property.put("name", bean.getTitle());
            GrowingIO.getInstance().track("videolist_discollection", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String infoId;
        String url;

        if (listType == TYPE_VIDEO) {
            url = ApiUrls.VIDEO_CANCEL_COLLECT;
            infoId = bean.getUuid();
        } else {
            url = ApiUrls.ADVICE_CANCEL_COLLECT;
            infoId = bean.getAdviceId();
        }


        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("userId", UserSession.getUserId());
        mapMessage.put("busId", infoId);


        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(url).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            ToastUtil.show(R.string.common_network_error);

                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> listLzyResponse, Call call, Response response) {

                        bean.setIsCollect(0);

                        // isCollect was just set to 0, so the normal icon is shown.
                        if (bean.getIsCollect() == 1) {
                            icon.setImageResource(R.mipmap.icon_collection_hover);
                        } else {
                            icon.setImageResource(R.mipmap.icon_collection_normal);
                        }
                        try {
                            JSONObject property = new JSONObject();
                            property.put("name", bean.getName());
                            GrowingIO.getInstance().track("college_discoll", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 加载广告列表，再与文章数据一起显示
     */
    private void loadAdsThenAdvices(final boolean isLoadMore, final List<AdviceBean> dataList, final int pageNum, final int pageCount) {
        // Fetches the ad list for app id "1", replaces adList with it, then passes the article
        // page it was given to insertAdsAndShow. If the ad request fails, that page is dropped and
        // the feed shows a load failure, so on this path articles never appear without a
        // successful ad call.
        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("appId", "1");
        OkGo.<LzyResponse<List<AdListBean>>>post(ApiUrls.AD_LIST).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<List<AdListBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onAdviceLoadFailed(isLoadMore, e.getMessage());

                    }

                    @Override
                    public void onSuccess(LzyResponse<List<AdListBean>> listLzyResponse, Call call, Response response) {
                        adList = listLzyResponse.data;
                        // Makes sortNum strictly increasing in list order. insertAdsAndShow places
                        // ads one at a time in that order and stops at the first one that does not
                        // fit yet. For example, sortNums 3, 3, 2 become 3, 4, 5. A list with zero
                        // or one ad skips the pass.
                        if (adList != null && adList.size() > 1) {
                            //重新遍历adlist修改广告插入的顺序，使插入无遗漏
                            for (int i = 1; i < adList.size(); i++) {
                                AdListBean preAdListBean = adList.get(i - 1);
                                AdListBean curAdListBean = adList.get(i);
                                if (preAdListBean.getSortNum() >= curAdListBean.getSortNum()) {
                                    curAdListBean.setSortNum(preAdListBean.getSortNum() + 1);
                                }
                            }
                        }
                        // A null ad list is passed on unchanged; insertAdsAndShow then places no
                        // ads.
                        insertAdsAndShow(isLoadMore, dataList, pageNum, pageCount);

                    }
                });


    }

    /**
     * 发现详情页广告占位置的bean
     *
     * @param i
     * @return
     */

    private AdviceBean buildAdBean(int i) {
        // Turns adList[i] into an article row with content type "6" and a single photo holding the
        // ad's icon URL, so the article adapter can show it among the articles. i must be a valid
        // index into adList.
        AdviceBean mAd = new AdviceBean();
        List<AdviceBean.PhotosBean> photoList = new ArrayList<>();
        AdviceBean.PhotosBean mPhotos = new AdviceBean.PhotosBean();
        mAd.setContentType("6");
        mAd.setTitle(adList.get(i).getTitle());
        mAd.setOptionType(adList.get(i).getOptionType());
        mAd.setH5Href(adList.get(i).getH5Href());
        mAd.setBusId(adList.get(i).getBusId());
        mAd.setPromotionCopy(adList.get(i).getPromotionCopy());
        mPhotos.setUrl(adList.get(i).getIconHref());
        photoList.add(mPhotos);
        mAd.setPhotos(photoList);
        return mAd;
    }

    /**
     * 数据和广告列表一同加载
     *
     * @param isLoadMore
     * @param dataList
     * @param pageNum
     * @param pageCount
     */
    protected void insertAdsAndShow(boolean isLoadMore, List<AdviceBean> dataList, int pageNum, int pageCount) {
        // Places ads into an article page by their 1-based overall position (sortNum), then shows
        // the page. adviceItemCount first grows by the page size, giving the number of rows shown
        // once this page is added. Each ad whose sortNum falls within that count is inserted and
        // counted as a row. The loop runs adList.size() times but places at most one ad per pass,
        // always the one at adInsertIndex, so several ads can land in one page. dataList must not
        // be null.
        rlAdviceRecyclerviewRefresh.setEnabled(true);
        adviceItemCount = adviceItemCount + dataList.size();
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (adInsertIndex < adList.size()) {
                    if (adList.get(adInsertIndex).getSortNum() <= adviceItemCount) {
                        if (!isLoadMore) {
                            // First page: the position maps straight to index sortNum - 1.
                            // Example: ten articles and ads at 3, 12 and 25 give a count of 10.
                            // The ad at 3 goes to index 2 and the count becomes 11, while 12 does
                            // not fit yet.
                            dataList.add(adList.get(adInsertIndex).getSortNum() - 1, buildAdBean(adInsertIndex));
                            adviceItemCount++;
                            adInsertIndex++;
                        } else {
                            // Later page: dataList.size() - (adviceItemCount - sortNum) - 1 turns
                            // the overall position into an index within this page. Continuing the
                            // example, ten more articles make the count 21. The ad at 12 then goes
                            // to 10 - (21 - 12) - 1 = 0, the first row of the page, which is
                            // overall row 12 because 11 rows came before it.
                            dataList.add(dataList.size() - (adviceItemCount - adList.get(adInsertIndex).getSortNum()) - 1, buildAdBean(adInsertIndex));
                            adviceItemCount++;
                            adInsertIndex++;
                        }

                    } else if (pageNum >= pageCount) {
                        // On the last page, an ad whose position lies past the end of the list is
                        // appended, so no ad is left out. For example, with a count of 27 an ad at
                        // 30 is added after the page's final row.
                        dataList.add(dataList.size(), buildAdBean(adInsertIndex));
                        adviceItemCount++;
                        adInsertIndex++;
                    }
                }
            }

        }

        // advicePageNum advances only here, after a page has been shown. The next loadAdviceList
        // therefore asks for the following page, and a failed page is requested again on the next
        // attempt.
        if (isLoadMore) {
            advicePageNum++;
            adviceAdapter.addData(dataList);
            adviceAdapter.loadMoreComplete();

            if (pageNum >= pageCount) {
                adviceAdapter.loadMoreEnd(false);
            }
        } else {
            advicePageNum++;
            adviceAdapter.setNewData(dataList);
            rlAdviceRecyclerviewRefresh.endRefreshing();
            if (pageNum >= pageCount) {
                adviceAdapter.loadMoreEnd(false);
            } else {
                adviceAdapter.setEnableLoadMore(true);
            }
            // Only a first page can switch the view to EMPTY; a count of one or less is treated as
            // no rows.
            if (adviceAdapter.getItemCount() <= 1) {
                adviceEmptyView.setViewState(EmptyView.State.EMPTY);
            }

        }
    }


    /**
     * 请求数据
     */
    protected void loadAdviceList(final boolean isLoadMore, final String tag) {
        // Requests page advicePageNum of ten articles, with the current time as timePointer. A
        // first page always fetches ads again through loadAdsThenAdvices, so a refresh sees
        // current ad positions. A later page reuses the cached adList unless it is empty, in which
        // case ads are fetched too. Failures go to onAdviceLoadFailed.
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("pageNum", advicePageNum + "");
        mapMessage.put("pageSize", "10");
        mapMessage.put("timePointer", time);
        OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.ADVICE_LIST).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        LogUtil.e(TAG, "onError");
                        onAdviceLoadFailed(isLoadMore, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, Response response) {

                        if (adList == null || adList.size() == 0) {
                            loadAdsThenAdvices(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);

                        } else {
                            if (isLoadMore == false) {
                                loadAdsThenAdvices(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
                            } else {
                                insertAdsAndShow(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
                            }
                        }
                    }
                });
    }

    /**
     * 取消点赞
     *
     * @param holder
     * @param bean
     */
    private void unlikeItem(final View holder, final DemandBean bean) {

        // Mirror of likeItem using the unlike endpoints. On success the server total replaces the
        // count and the status becomes 0, which selects the normal icon and sends college_dislike.
        String infoId;
        String url;

        if (listType == TYPE_VIDEO) {
            url = ApiUrls.VIDEO_UNLIKE;
            infoId = bean.getUuid();
        } else {
            url = ApiUrls.ADVICE_UNLIKE;
            infoId = bean.getAdviceId();
        }


        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("userId", UserSession.getUserId());
        mapMessage.put("busId", infoId);


        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(url).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            ToastUtil.show(R.string.common_network_error);

                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> listLzyResponse, Call call, Response response) {
                        com.alibaba.fastjson.JSONObject data = listLzyResponse.data;
                        int count = data.getIntValue("total");
                        bean.setSupportTotal(count);
                        bean.setSupportStatus(0);

                        ImageView likeIcon = (ImageView) holder.findViewById(R.id.demand_dianzhan_iv);
                        TextView likeCountTv = (TextView) holder.findViewById(R.id.demand_dianzhan_number_tx);

                        likeCountTv.setText(bean.getSupportTotal() + "");
                        if (bean.getSupportStatus() == 1) {
                            likeIcon.setImageResource(R.mipmap.icon_dianzan_hover);
                        } else {
                            likeIcon.setImageResource(R.mipmap.icon_dianzan_normal);
                        }


                        try {
                            JSONObject property = new JSONObject();
                            property.put("name", bean.getName());
                            GrowingIO.getInstance().track("college_dislike", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });


    }

    /**
     * Returning false keeps BGARefreshLayout from running its own load-more; paging is driven by
     * the adapters' load-more footers instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * 加载数据
     */
    private void loadDemandList(boolean isLoadMore) {


        // A first load resets demandPageNum to 1; a load-more uses the current value, which
        // updateDemandList has already advanced. TYPE_VIDEO sends a GET with query parameters and
        // adds userId only for a logged-in user. The three college types send a JSON POST. Any
        // other listType sends nothing.
        if (listType == TYPE_VIDEO) {
            if (!isLoadMore)
                demandPageNum = 1;
            //直接获取生成好地址的数据
            if (UserSession.isLogin()) {
                OkGo.<LzyResponse<List<DemandBean>>>get(ApiUrls.VIDEO_LIST).tag(this)
                        .params("userId", UserSession.getUserId())
                        .params("pageNum", demandPageNum + "")
                        .params("pageSize", 10 + "")
                        .execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                                LogUtil.i(TAG, e.getMessage());
                                LogUtil.i(TAG, "onError");
                                showAdviceLoadError(isLoadMore, e.getMessage());

                            }

                            @Override
                            public void onSuccess(LzyResponse<List<DemandBean>> listLzyResponse, Call call, Response response) {
                                updateDemandList(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);


                            }
                        });
            } else {
                OkGo.<LzyResponse<List<DemandBean>>>get(ApiUrls.VIDEO_LIST).tag(this)
                        .params("pageNum", demandPageNum + "")
                        .params("pageSize", 10 + "")
                        .execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                                LogUtil.i(TAG, e.getMessage());
                                LogUtil.i(TAG, "onError");
                                showAdviceLoadError(isLoadMore, e.getMessage());

                            }

                            @Override
                            public void onSuccess(LzyResponse<List<DemandBean>> listLzyResponse, Call call, Response response) {
                                updateDemandList(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);


                            }
                        });
            }

        } else if (listType == TYPE_CLASSROOM || listType == TYPE_BIG || listType == TYPE_TIPS) {

            if (!isLoadMore)
                demandPageNum = 1;
            String userId = "";
            if (UserSession.isLogin())
                userId = UserSession.getUserId();

            String time = String.valueOf(System.currentTimeMillis());

            HashMap<String, Object> mapMessage = JsonUtil.createParams();
            mapMessage.put("pageNum", demandPageNum + "");
            mapMessage.put("userId", userId);
            // firstStageType is the type with a leading zero, so TYPE_BIG (7) is sent as "07".
            mapMessage.put("firstStageType", "0" + listType);
            mapMessage.put("pageSize", 10 + "");
            mapMessage.put("timePointer", time);

            OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.COLLEGE_VIDEO_LIST).tag(this).upJson(JsonUtil.toJson(mapMessage))
                    .execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogUtil.i(TAG, e.getMessage());
                            LogUtil.i(TAG, "onError");
                            showLoadError(mRefreshLayout, demandAdapter, demandEmptyView, isLoadMore);
                        }

                        @Override
                        public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, Response response) {
                            // Converts each article into a row bean. The article's video entity is
                            // used when present, otherwise a new DemandBean. Title, id, collect
                            // flag, like status, like count and comment total are copied onto it,
                            // so the row buttons and detail page work as they do for videos. Each
                            // article must carry a comment entity, because its total is read
                            // without a check.
                            List<DemandBean> dataList = new ArrayList<>();
                            for (AdviceBean adviceBean : listLzyResponse.data) {
                                DemandBean bean = adviceBean.getVodEntity();
                                if (bean == null)
                                    bean = new DemandBean();
                                bean.setTitle(adviceBean.getTitle());
                                bean.setAdviceId(adviceBean.getInfoId());
                                bean.setIsCollect(adviceBean.getCollFlag());
                                bean.setSupportStatus(adviceBean.getLikes());
                                bean.setSupportTotal(adviceBean.getLikeNum());
                                bean.setCommentsNum(adviceBean.getCommentEntity().getTotal() + "");

                                dataList.add(bean);
                            }
                            updateDemandList(isLoadMore, dataList, listLzyResponse.pageNum, listLzyResponse.pages);

                        }
                    });
        }
    }

    /**
     * 收藏
     *
     * @param icon
     * @param bean
     */
    private void collectItem(final ImageView icon, final DemandBean bean) {

        // Posts a collect for the row's item, choosing endpoint and id by listType as likeItem
        // does. On success isCollect becomes 1, the hover icon is shown and college_coll is
        // tracked; the response body is not read. Offline failures show a toast; other failures
        // are only logged.
        String infoId;
        String url;

        if (listType == TYPE_VIDEO) {
            url = ApiUrls.VIDEO_COLLECT;
            infoId = bean.getUuid();
        } else {
            url = ApiUrls.ADVICE_COLLECT;
            infoId = bean.getAdviceId();
        }


        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("userId", UserSession.getUserId());
        mapMessage.put("busId", infoId);


        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(url).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(getContext())) {
                            ToastUtil.show(R.string.common_network_error);

                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> listLzyResponse, Call call, Response response) {

                        bean.setIsCollect(1);

                        if (bean.getIsCollect() == 1) {
                            icon.setImageResource(R.mipmap.icon_collection_hover);
                        } else {
                            icon.setImageResource(R.mipmap.icon_collection_normal);
                        }
                        try {
                            JSONObject property = new JSONObject();
                            property.put("name", bean.getName());
                            GrowingIO.getInstance().track("college_coll", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 分享
     *
     * @param bean
     */
    private void shareItem(final DemandBean bean) {


        // Fetches a share URL and opens the share board with it, the title prefixed as shown, and
        // the cover image. TYPE_VIDEO posts the uuid; other types send a GET with the advice id as
        // infoId. After the board opens, share-target labels are set by listType, with the
        // video-list names as the fallback.
        if (listType == TYPE_VIDEO) {
            HashMap<String, Object> mapMessage = JsonUtil.createParams();
            mapMessage.put("id", bean.getUuid());

            OkGo.<LzyResponse<String>>post(ApiUrls.VIDEO_SHARE_URL).tag(this).upJson(JsonUtil.toJson(mapMessage))
                    .execute(new JsonCallback<LzyResponse<String>>() {

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (!NetworkUtil.isNetworkConnected(getContext())) {
                                ToastUtil.show(R.string.common_network_error);

                            }
                        }

                        @Override
                        public void onSuccess(LzyResponse<String> listLzyResponse, Call call, Response response) {

                            String url = listLzyResponse.data;

                            ShareHelper.getInstance().shareBoardWithImage(getActivity(), url, "视频|" + bean.getTitle(),
                                    bean.getCover(), null);

                            if (listType == TYPE_BIG) {

                                ShareHelper.getInstance().setLegacyLabels("big_list_share_wechat", "big_list_share_circle",
                                        "big_list_share_sina", "big_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else if (listType == TYPE_CLASSROOM) {

                                ShareHelper.getInstance().setLegacyLabels("classroom_list_share_wechat", "classroom_list_share_circle",
                                        "classroom_list_share_sina", "classroom_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else if (listType == TYPE_TIPS) {

                                ShareHelper.getInstance().setLegacyLabels("tip_list_share_wechat", "tip_list_share_circle",
                                        "tip_list_share_sina", "tip_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else {

                                ShareHelper.getInstance().setLegacyLabels("videolist_share_wechat", "videolist_share_circle",
                                        "videolist_share_sina", "videolist_share_qq", "college_name",
                                        bean.getTitle());
                            }

                        }
                    });


        } else {
            LogUtil.i(TAG, "bean.getInfoId():" + bean.getInfoId());

            OkGo.<LzyResponse<String>>get(ApiUrls.ADVICE_SHARE_URL).tag(this).params("infoId", bean.getAdviceId())
                    .execute(new JsonCallback<LzyResponse<String>>() {

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (!NetworkUtil.isNetworkConnected(getContext())) {
                                ToastUtil.show(R.string.common_network_error);
                            }
                        }

                        @Override
                        public void onSuccess(LzyResponse<String> listLzyResponse, Call call, Response response) {

                            String url = listLzyResponse.data;

                            ShareHelper.getInstance().shareBoardWithImage(getActivity(), url, "视频|" + bean.getTitle(),
                                    bean.getCover(), null);

                            if (listType == TYPE_BIG) {

                                ShareHelper.getInstance().setLegacyLabels("big_list_share_wechat", "big_list_share_circle",
                                        "big_list_share_sina", "big_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else if (listType == TYPE_CLASSROOM) {

                                ShareHelper.getInstance().setLegacyLabels("classroom_list_share_wechat", "classroom_list_share_circle",
                                        "classroom_list_share_sina", "classroom_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else if (listType == TYPE_TIPS) {

                                ShareHelper.getInstance().setLegacyLabels("tip_list_share_wechat", "tip_list_share_circle",
                                        "tip_list_share_sina", "tip_list_hare_qq", "consult_detail_name",
                                        bean.getTitle());
                            } else {

                                ShareHelper.getInstance().setLegacyLabels("videolist_share_wechat", "videolist_share_circle",
                                        "videolist_share_sina", "videolist_share_qq", "college_name",
                                        bean.getTitle());
                            }


                        }
                    });
        }


    }

    /**
     * Rebuilds the URL and title lists from the new banners and gives the beans and titles to the
     * banner; images come from each bean in fillBannerItem. The list must not be null.
     */
    private void updateBanners(List<BannerBean> list) {

        // Both lists are fields, so they are cleared first; otherwise each reload would append to
        // the previous titles.
        if (bannerImageUrls.size() != 0 || bannerTitles.size() != 0) {
            bannerImageUrls.clear();
            bannerTitles.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            bannerImageUrls.add(list.get(i).getIconHref());
        }
        for (int i = 0; i < list.size(); i++) {
            bannerTitles.add(list.get(i).getTitle());
        }
        banner.setData(list, bannerTitles);
    }

    /**
     * 请求banner数据
     */

    private void loadBanners() {
        // First link of the article chain: it loads banners for pid "1", then the first article
        // page. A banner failure is reported as a failed first load of the article feed and stops
        // the chain, so the article list is not requested.
        HashMap<String, Object> mapMessage = JsonUtil.createParams();
        mapMessage.put("pid", "1");

        OkGo.<LzyResponse<List<BannerBean>>>post(ApiUrls.BANNER_LIST).tag(this).upJson(JsonUtil.toJson(mapMessage))
                .execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(TAG, e.getMessage());
                        showAdviceLoadError(false, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BannerBean>> listLzyResponse, Call call, Response response) {
                        bannerList = listLzyResponse.data;
                        updateBanners(bannerList);
                        loadAdviceList(false, "1");

                    }
                });
    }

}
