/*
 * Shows one home-page tab as a paged list of video items that can be pulled to refresh, and lets
 * the user share, like or collect an item or open its detail page. The tab id given to newInstance
 * decides everything below. Tab 1 uses the video list and video action endpoints, tabs 6, 7 and 8
 * use the advice endpoints with each AdviceBean mapped to a DemandBean, and the tab id also picks
 * the analytics event names. loadData fetches a page and passes it to onDataLoaded or
 * onLoadFailed, which share pageNum and switch pull-refresh and load-more on and off so the two
 * are not started together. EventBus events mark the list for reload, either at once or on the
 * next onResume, and pending requests are cancelled by tag in onDestroyView.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import com.talbenex.app.application.util.DensityUtil;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.view.CommonRecyclerView;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.event.MessageEvent;
import com.talbenex.app.application.event.RefreshEvent;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.live.demandplayer.PlaybackStateStore;
import com.talbenex.app.application.ui.homepage.adapter.DemandListAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.ui.homepage.activity.AdviceDemandActivity;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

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
 * Acts as its own refresh delegate and load-more listener, so both gestures end up in loadData,
 * with isLoadMore false for a refresh and true for the next page.
 */
public class DemandListFragment extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the tab id and initPreData reads it back.
     */
    private static final String TAB_ID_KEY = "tabid";
    /**
     * Tab id that selects the video list, share, like and collect endpoints and opens
     * DemandDetailActivity; the three ids below select the advice endpoints and
     * AdviceDemandActivity instead.
     */
    public static final int TAB_VIDEO = 1;
    public static final int TAB_CLASSROOM = 6;
    public static final int TAB_BIG = 7;
    public static final int TAB_TIPS = 8;
    @BindView(R.id.deman_recyclerView)
    CommonRecyclerView demanRecyclerView;
    /**
     * Installed as the adapter's empty view; the load callbacks switch it between loading, empty
     * and error, and a tap on it retries page one.
     */
    private EmptyView emptyView;
    private DemandListAdapter adapter;
    /**
     * Set once in initPreData; any value other than the four constants makes loadData send no
     * request at all.
     */
    private int tabId;
    /**
     * Number of the next page to request; a refresh resets it to 1 and each successful load
     * advances it by one.
     */
    private int pageNum = 1;
    @BindView(R.id.rl_recyclerview_refresh)
    BGARefreshLayout mRefreshLayout;
    private List<DemandBean> demandList = new ArrayList<>();
    /**
     * Set when an event arrives that should not reload at once; onResume consumes it and clears
     * it.
     */
    private boolean needRefresh = false;
    private boolean pendingRefresh = false;
    @Override
    protected int getLayoutId() {
        return R.layout.demand_list_fregment;
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        demanRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        emptyView=EmptyViewFactory.createEmptyView(activity);
        // Gap of 7 dp between cards, converted to pixels for this screen; with the first and last
        // spaces turned off it only appears between neighbouring items.
        SpaceItemDecoration itemDecoration2 = new SpaceItemDecoration(DensityUtil.dp2px(getContext(),7.0F));
        itemDecoration2.setShowFirstSpace(false);
        itemDecoration2.setShowLastSpace(false);
        demanRecyclerView.addItemDecoration(itemDecoration2);
        adapter = new DemandListAdapter();
        // Relies on tabId already being read from the arguments; otherwise the adapter would be
        // given 0.
        adapter.setTabId(tabId);
        adapter.setEmptyView(emptyView);
        // Retry from the error state: the empty view shows loading and pull-refresh stays off
        // until onDataLoaded or onLoadFailed turns it back on.
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                mRefreshLayout.setEnabled(false);
                loadData(false);
            }
        });
        // Binds load-more to this recycler view, so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,demanRecyclerView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        demanRecyclerView.setAdapter(adapter);
        // Stops playback when the row that holds the current player is detached from the window,
        // for example by scrolling off screen.
        demanRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The current player is checked first, so rows that detach while no player exists
                // are ignored.
                if (JCVideoPlayerManager.getCurrentJcvd()!=null) {
                    JCVideoPlayer player=JCVideoPlayerManager.getCurrentJcvd();
                    // Assumes each row root is a ViewGroup; indexOfChild finds the player only
                    // when it is a direct child of that root and returns -1 otherwise.
                    ViewGroup viewGroup=(ViewGroup) view;
                    if (viewGroup.indexOfChild(player)!=-1) {
                        // Only state value 3 causes the release; in any other state the player is
                        // left alone.
                        if (player.currentState == 3) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Item at the tapped adapter position; the switch routes the tap by the id of the
                // child view that was tapped.
                DemandBean bean = (DemandBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.list_demand_share_ll://分享
                        shareDemand(bean);
                        break;
                    case R.id.list_demand_upvote_ll://点赞
                        // Tracked before the login check and before any state change, so the event
                        // name reflects the current state: supportStatus 0 logs a like event.
                        trackLikeOrCollect(bean, 1);
                        if (UserSession.isLogin()) {
                            // A supportStatus of 0 sends a like and any other value an unlike; the
                            // bean changes only when the server call succeeds.
                            if (bean.getSupportStatus() == 0) {// 点赞
                                likeDemand(view, bean);
                            } else {// 取消点赞
                                dislikeDemand(view, bean);
                            }
                        } else {
                            LoginActivity.start(activity);
                        }
                        break;
                    case R.id.list_demand_conlection_ll://收藏
                        trackLikeOrCollect(bean, 2);
                        if (UserSession.isLogin()) {
                            // An isCollect of 0 collects and anything else uncollects; the icon
                            // passed on is looked up inside the tapped child view.
                            if (bean.getIsCollect() == 0) // 收藏
                                collectDemand((ImageView) view.findViewById(R.id.demand_conlection_iv), bean);
                            else  // 取消收藏
                                uncollectDemand((ImageView) view.findViewById(R.id.demand_conlection_iv), bean);
                        } else {
                            LoginActivity.start(activity);
                        }


                        break;
                    case R.id.demand_top_title_rl://跳转详情页面
                    case R.id.list_demand_bottom_ll://跳转详情页面
                        LogUtil.d(tag, "click demand_bottom_ll ");
                        // The position of the player from JCVideoPlayerManager.getCurrentJcvd() is passed to the detail page; it
                        // stays 0 when JCVideoPlayerManager.getCurrentJcvd() is null.
                        int prograss = 0;
                        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                            prograss = JCVideoPlayerManager.getCurrentJcvd().getCurrentPositionWhenPlaying();
                        }
                        // The event name and property key depend on the tab: the three advice tabs
                        // log consult_detail_name under their own event, and every other tab logs
                        // video_name under videolist_item.
                        JSONObject object = new JSONObject();
                        try {

                            if (tabId==TAB_CLASSROOM){
                                object.put("consult_detail_name",bean.getTitle());
                                GrowingIO.getInstance().track("classroom_list_item", object);
                            }else if (tabId==TAB_BIG){
                                object.put("consult_detail_name", bean.getTitle());
                                GrowingIO.getInstance().track("big_list_item", object);
                            }else if (tabId==TAB_TIPS){
                                object.put("consult_detail_name", bean.getTitle());
                                GrowingIO.getInstance().track("tips_list_item", object);
                            }else {
                                object.put("video_name", bean.getTitle());
                                GrowingIO.getInstance().track("videolist_item", object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only tab 1 opens DemandDetailActivity with the uuid and the Stream
                        // getters; every other tab opens AdviceDemandActivity with the advice id
                        // and the Url getters. Both receive prograss as the start position.
                        if (tabId == TAB_VIDEO) {
                            DemandDetailActivity.startWithProgress(activity,
                                    bean.getTitle(),
                                    bean.getCover(),
                                    bean.getUuid(),
                                    bean.getStandardStream(),
                                    bean.getHighStream(),
                                    bean.getSuperStream(),
                                    prograss,
                                    "video_detail_online",
                                    "video_detail_phone");
                        } else {
                            AdviceDemandActivity.startDemandPage(activity,
                                    bean.getTitle(),
                                    bean.getCover(),
                                    bean.getAdviceId(),
                                    bean.getSdUrl(),
                                    bean.getHdUrl(),
                                    bean.getShdUrl(),
                                    prograss,
                                    "college_online",
                                    "college_phone");
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void initPreData(Bundle arguments) {
        // getArguments() must be non-null, which holds when the fragment is built through
        // newInstance.
        tabId = getArguments().getInt(TAB_ID_KEY);
        // Paired with the unregister in onDestroyView; both subscriber methods below depend on
        // this registration.
        EventBus.getDefault().register(this);
        // Only the three advice tabs get a page name; tab 1 and any other id keep the default.
        if(tabId==TAB_CLASSROOM){
            GrowingIO.getInstance().setPageName(this, "TYPE_CLASS");
        } else if(tabId==TAB_BIG){
            GrowingIO.getInstance().setPageName(this, "TYPE_DAKA");
        }else if(tabId==TAB_TIPS){
            GrowingIO.getInstance().setPageName(this, "TYPE_JINLANG");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Asks the server for a share link, then opens the share board. Tab 1 posts the uuid as JSON
     * to the video share endpoint, and the loading dialog is dismissed on both success and error.
     */
    private void shareDemand(final DemandBean bean) {
        showLoadingDialog();
        if (tabId == TAB_VIDEO) {
            HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
            paramsMap.put("id", bean.getUuid());
            ((PostRequest) OkGo.post(ApiUrls.VIDEO_SHARE_URL)//
                    .tag(this)//
                    .upJson(JsonUtil.toJson(paramsMap))
            ).execute(new JsonCallback<LzyResponse<String>>() {

                @Override
                public void onSuccess(LzyResponse<String> response, Call call, Response response1) {
                    LoadingDialogManager.dismissDialog();
                    // response.data is the share link handed to the share board.
                    String url = response.data;
                    // The title is prefixed with a fixed label; the label set chosen right after
                    // depends on the tab and is passed to ShareHelper together with the item
                    // title.
                    ShareHelper.getInstance().shareBoardWithImage(getActivity(),
                            url,
                            "视频|" + bean.getTitle(),
                            bean.getCover(),
                            null
                    );
                    if (tabId==TAB_BIG) {
                        ShareHelper.getInstance().setLegacyLabels("big_list_share_wechat", "big_list_share_circle",
                                "big_list_share_sina", "big_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else if (tabId==TAB_CLASSROOM) {
                        ShareHelper.getInstance().setLegacyLabels("classroom_list_share_wechat", "classroom_list_share_circle",
                                "classroom_list_share_sina", "classroom_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else if (tabId==TAB_TIPS) {
                        ShareHelper.getInstance().setLegacyLabels("tip_list_share_wechat", "tip_list_share_circle",
                                "tip_list_share_sina", "tip_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else {
                        ShareHelper.getInstance().setLegacyLabels("videolist_share_wechat", "videolist_share_circle",
                                "videolist_share_sina", "videolist_share_qq","college_name",bean.getTitle());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A toast appears only when the device has no network; other failures just
                    // close the dialog.
                    if(!NetworkUtil.isNetworkConnected(activity)){
                        ToastUtil.show(R.string.common_network_error);
                    }
                    LoadingDialogManager.dismissDialog();
                }
            });
        } else {
            // Tabs other than 1 request the link with a GET keyed by infoId, filled from the
            // advice id.
            LogUtil.i(tag, "bean.getInfoId():" + bean.getInfoId());
            ((GetRequest) OkGo.get(ApiUrls.ADVICE_SHARE_URL)//
                    .tag(this)//
                    .params("infoId", bean.getAdviceId())
            ).execute(new JsonCallback<LzyResponse<String>>() {

                @Override
                public void onSuccess(LzyResponse<String> response, Call call, Response response1) {
                    LoadingDialogManager.dismissDialog();
                    String url = response.data;
                    ShareHelper.getInstance().shareBoardWithImage(getActivity(),
                            url,
                            "视频|" + bean.getTitle(),
                            bean.getCover(),
                            null
                    );
                    if (tabId==TAB_BIG) {
                        ShareHelper.getInstance().setLegacyLabels("big_list_share_wechat", "big_list_share_circle",
                                "big_list_share_sina", "big_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else if (tabId==TAB_CLASSROOM) {
                        ShareHelper.getInstance().setLegacyLabels("classroom_list_share_wechat", "classroom_list_share_circle",
                                "classroom_list_share_sina", "classroom_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else if (tabId==TAB_TIPS) {
                        ShareHelper.getInstance().setLegacyLabels("tip_list_share_wechat", "tip_list_share_circle",
                                "tip_list_share_sina", "tip_list_hare_qq","consult_detail_name",bean.getTitle());
                    }else {
                        ShareHelper.getInstance().setLegacyLabels("videolist_share_wechat", "videolist_share_circle",
                                "videolist_share_sina", "videolist_share_qq","college_name",bean.getTitle());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if(!NetworkUtil.isNetworkConnected(activity)){
                        ToastUtil.show(R.string.common_network_error);
                    }
                    LoadingDialogManager.dismissDialog();
                }
            });

        }

    }

    /**
     * 收藏
     */
    private void collectDemand(final ImageView collectionIcon, final DemandBean bean) {
        // Collects the item for the logged-in user. The id and URL chosen below follow the tab
        // (uuid with the video URL for tab 1, advice id with the advice URL otherwise), the body
        // carries userId and busId, and the bean and icon change only after the server accepts the
        // call.
        String id = null;
        String url = null;

        showLoadingDialog();
        if (tabId == TAB_VIDEO) {
            id = bean.getUuid();
            url = ApiUrls.VIDEO_COLLECT_URL;
        } else {
            id = bean.getAdviceId();
            url = ApiUrls.ADVICE_COLLECT_URL;

        }
        HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
        paramsMap.put("userId", UserSession.getUserId());
        paramsMap.put("busId", id);

        ((PostRequest) OkGo.post(url)//
                .tag(this)//
                .upJson(JsonUtil.toJson(paramsMap))
        ).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response1) {
                // State is changed only on success, so a failed call leaves the bean and icon as
                // they were, and tapping again retries the same action.
                bean.setIsCollect(1);
                if (bean.getIsCollect() == 1) {
                    collectionIcon.setImageResource(R.mipmap.icon_collection_hover);
                } else {
                    collectionIcon.setImageResource(R.mipmap.icon_collection_normal);
                }
                // The analytics property comes from getName, not from the title used by the other
                // events in this class.
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", bean.getName());
                    GrowingIO.getInstance().track("college_coll", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(tag, e.getMessage());
                LoadingDialogManager.dismissDialog();
                if(!NetworkUtil.isNetworkConnected(activity)){
                    ToastUtil.show(R.string.common_network_error);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void uncollectDemand(final ImageView collectionIcon, final DemandBean bean) {
        // Mirrors collectDemand with the uncollect URLs: on success isCollect becomes 0 and the
        // normal icon is shown.
        String id = null;
        String url = null;

        showLoadingDialog();
        if (tabId == TAB_VIDEO) {
            id = bean.getUuid();
            url = ApiUrls.VIDEO_UNCOLLECT_URL;
        } else {
            id = bean.getAdviceId();
            url = ApiUrls.ADVICE_UNCOLLECT_URL;
        }
        HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
        paramsMap.put("userId", UserSession.getUserId());
        paramsMap.put("busId", id);
        ((PostRequest) OkGo.post(url)//
                .tag(this)//
                .upJson(JsonUtil.toJson(paramsMap))
        ).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response1) {
                bean.setIsCollect(0);
                if (bean.getIsCollect() == 1) {
                    collectionIcon.setImageResource(R.mipmap.icon_collection_hover);
                } else {
                    collectionIcon.setImageResource(R.mipmap.icon_collection_normal);
                }
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", bean.getName());
                    GrowingIO.getInstance().track("college_discoll", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(tag, e.getMessage());
                if(!NetworkUtil.isNetworkConnected(activity)){
                    ToastUtil.show(R.string.common_network_error);
                }
                LoadingDialogManager.dismissDialog();
            }
        });

    }

    /**
     * 点赞
     */
    private void likeDemand(final View menu, final DemandBean bean) {
        // Likes the item; the server reply carries the new like count, so the number shown comes
        // from the server and not from adding one locally.
        String id = null;
        String url = null;

        showLoadingDialog();
        if (tabId == TAB_VIDEO) {
            id = bean.getUuid();
            url = ApiUrls.VIDEO_LIKE_URL;
        } else {
            id = bean.getAdviceId();
            url = ApiUrls.ADVICE_LIKE_URL;

        }
        HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
        paramsMap.put("userId", UserSession.getUserId());
        paramsMap.put("busId", id);
        ((PostRequest) OkGo.post(url)//
                .tag(this)//
                .upJson(JsonUtil.toJson(paramsMap))
        ).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response1) {

                com.alibaba.fastjson.JSONObject data = response.data;
                // fastjson's getIntValue returns 0 when the key is absent, so a reply without
                // total shows 0. Example: a reply with total 12 sets supportTotal to 12 and the
                // text to "12".
                int total = data.getIntValue("total");
                bean.setSupportTotal(total);
                bean.setSupportStatus(1);
                //更新点赞总数
                ImageView imageView = (ImageView) menu.findViewById(R.id.demand_dianzhan_iv);
                // Both views are looked up inside the tapped child view, so only that row's count
                // and icon change, without rebinding the adapter.
                TextView dianzhanNumberTx = (TextView) menu.findViewById(R.id.demand_dianzhan_number_tx);
                dianzhanNumberTx.setText(bean.getSupportTotal() + "");
                if (bean.getSupportStatus() == 1) {
                    imageView.setImageResource(R.mipmap.icon_dianzan_hover);
                } else {
                    imageView.setImageResource(R.mipmap.icon_dianzan_normal);
                }
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", bean.getName());
                    GrowingIO.getInstance().track("college_like", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(tag, e.getMessage());
                LoadingDialogManager.dismissDialog();
                if(!NetworkUtil.isNetworkConnected(activity)){
                    ToastUtil.show(R.string.common_network_error);
                }
            }
        });

    }

    /**
     * 取消点赞
     */
    private void dislikeDemand(final View menu, final DemandBean bean) {
        // Mirrors likeDemand with the unlike URLs: the server total replaces the shown count and
        // supportStatus drops to 0.
        String id = null;
        String url = null;

        showLoadingDialog();
        if (tabId == TAB_VIDEO) {
            id = bean.getUuid();
            url = ApiUrls.VIDEO_DISLIKE_URL;
        } else {
            id = bean.getAdviceId();
            url = ApiUrls.ADVICE_DISLIKE_URL;

        }
        HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
        paramsMap.put("userId", UserSession.getUserId());
        paramsMap.put("busId", id);
        ((PostRequest) OkGo.post(url)//
                .tag(this)//
                .upJson(JsonUtil.toJson(paramsMap))
        ).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response1) {

                com.alibaba.fastjson.JSONObject data = response.data;
                int total = data.getIntValue("total");
                bean.setSupportTotal(total);
                bean.setSupportStatus(0);
                //更新点赞总数
                ImageView imageView = (ImageView) menu.findViewById(R.id.demand_dianzhan_iv);
                TextView dianzhanNumberTx = (TextView) menu.findViewById(R.id.demand_dianzhan_number_tx);
                dianzhanNumberTx.setText(bean.getSupportTotal() + "");
                if (bean.getSupportStatus() == 1) {
                    imageView.setImageResource(R.mipmap.icon_dianzan_hover);
                } else {
                    imageView.setImageResource(R.mipmap.icon_dianzan_normal);
                }
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("name", bean.getName());
                    GrowingIO.getInstance().track("college_dislike", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(tag, e.getMessage());
                if(!NetworkUtil.isNetworkConnected(activity)){
                    ToastUtil.show(R.string.common_network_error);
                }
                LoadingDialogManager.dismissDialog();
            }
        });

    }

    /**
     * The supported way to build this fragment, since initPreData reads the tab id from these
     * arguments. Example: newInstance(TAB_BIG) stores 7 under tabid.
     */
    public static BaseFragment newInstance(int id) {
        DemandListFragment demandListFragment = new DemandListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ID_KEY, id);
        demandListFragment.setArguments(bundle);
        return demandListFragment;
    }

    /**
     * The first load happens when the page first becomes visible, not when it is created;
     * pull-refresh stays off until that load ends.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mRefreshLayout.setEnabled(false);
        loadData(false);
    }

    /**
     * Load-more is off for the duration of the refresh. onDataLoaded turns it back on when more
     * pages remain, and onLoadFailed turns it back on in every case.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        adapter.setEnableLoadMore(false);
        loadData(false);

    }

    /**
     * Paging is handled by the adapter's load-more; returning false leaves the refresh layout's
     * own loading-more unused.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        return false;
    }

    /**
     * Cancels every request tagged with this fragment, so their callbacks do not reach the views
     * being torn down. It then drops the EventBus subscription made in initPreData.
     */
    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        ShareHelper.getInstance().release();
        super.onDestroyView();
    }

    /**
     * Pull-refresh is disabled while the next page loads. The analytics event uses the video list
     * name with an empty name property on every tab.
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtil.d(tag,"onLoadMoreRequested");
        mRefreshLayout.setEnabled(false);
        loadData(true);
        JSONObject object = new JSONObject();
        try {
            object.put("name", "");
            GrowingIO.getInstance().track("videolist_nextpage", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only flags a reload, which runs on the next onResume; a MessageEvent may instead reload at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        LogUtil.i(tag, "onMessageEvent");

        needRefresh = true;
    }

    /**
     * Results from the share screens come back to this fragment and are handed on to ShareHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every MessageEvent triggers a reload of page one: at once if the page is visible, otherwise
     * on the next onResume. Code 1000004 also runs the player checks first, but only when JCVideoPlayerManager.getCurrentJcvd() is
     * non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtil.i(tag, "onMessageEvent:" + event.getCode());
        if (event.getCode() == 1000004 && JCVideoPlayerManager.getCurrentJcvd()!=null) {
            // A currentScreen value of 2 leads to a backPress before the state check below.
            if (JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2){
                JCVideoPlayer.backPress();
            }
            // With state value 3 the start button is clicked from code, so the player's own click
            // handling runs.
            if (JCVideoPlayerManager.getCurrentJcvd().currentState == 3){
                JCVideoPlayerManager.getCurrentJcvd().startButton.performClick();
            }
        }
        // visibleState is inherited; while the page is visible, load-more and pull-refresh are
        // paused and page one is fetched now.
        if (visibleState) {
            adapter.setEnableLoadMore(false);
            mRefreshLayout.setEnabled(false);
            loadData(false);
        } else {

            // An invisible page defers the reload to onResume.
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // beginRefreshing shows the header, and the layout's delegate, this fragment, reloads page
        // one; the null check covers a resume before the views are bound.
        if (needRefresh) {
            if(null!=mRefreshLayout){
                mRefreshLayout.beginRefreshing();
            }
            // Cleared right away, so further resumes do not reload again until a new event
            // arrives.
            needRefresh = false;
        }
        // Share state is cleared on every resume, whether or not a reload ran.
        ShareHelper.getInstance().clearShareState();
    }


    /**
     * Applies a loaded page. If PlaybackStateStore reports -1 for either the id or the index, all
     * videos are released before the list changes. A refresh replaces the data and a load-more
     * appends it, and both advance pageNum by one.
     */
    private void onDataLoaded(boolean isLoadMore,List<DemandBean> dataList,int currentPage,int totalPages) {
    	int playingId= PlaybackStateStore.getInstance().getCurrentId();
		int playingIndex= PlaybackStateStore.getInstance().getCurrentIndex();
    	
		if(playingId ==  -1 || playingIndex ==-1){
			 LogUtil.i(tag, "DEMAND,udaptUi stop");
			 JCVideoPlayer.releaseAllVideos();
		}

		// Pull-refresh is turned back on after every successful load, whichever path disabled it.
		mRefreshLayout.setEnabled(true);
        if(isLoadMore){
        	pageNum++;
        	adapter.addData(dataList);
            adapter.loadMoreComplete();
            mRefreshLayout.setEnabled(true);
            // Paging ends once the returned page reaches the page count. Example: currentPage 3
            // with totalPages 3 stops load-more; currentPage 2 with totalPages 3 keeps it going.
            if (currentPage >= totalPages) {
                adapter.loadMoreEnd(false);
            }
        }else{
        	// A refresh asked for page 1, so pageNum becomes 2 for the next load-more.
        	pageNum++;
        	adapter.setNewData(dataList);
            mRefreshLayout.endRefreshing();
            if (currentPage >= totalPages) {
                adapter.loadMoreEnd(false);
            }else {
                // Turns back on the load-more that the refresh delegate or onMessageEvent paused.
                adapter.setEnableLoadMore(true);
            }
        }
        
        // The list counts as empty when the adapter reports at most one item, and the empty view
        // is switched to its empty state.
        if(adapter.getItemCount() <=1){
        	emptyView.setViewState(EmptyView.State.EMPTY);
        }
    }
    
    /**
     * A failed load-more keeps the existing rows and lets the adapter show its failed footer. A
     * failed refresh ends the header, turns load-more back on, puts the empty view in its error
     * state and shows a network toast.
     */
    private void onLoadFailed(boolean isLoadMore, String errorMsg) {
    	mRefreshLayout.setEnabled(true);
        if(isLoadMore){
            adapter.loadMoreFail();
        }else{
            mRefreshLayout.endRefreshing();
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
            ToastUtil.show(R.string.common_network_error);
        }
    }
   

    /**
     * Fetches one page for the current tab: page 1 when isLoadMore is false, otherwise the current
     * pageNum. lastPageNum keeps the value from before the reset, so a failed refresh can put it
     * back. Example: after two pages pageNum is 3, a refresh resets it to 1, and if that refresh
     * fails pageNum returns to 3. Tab ids other than the four constants send nothing.
     */
    private void loadData(final boolean isLoadMore) {
        final int lastPageNum = pageNum;
        if (tabId == TAB_VIDEO) {
            if (!isLoadMore) {
                pageNum = 1;
            }

	
            // Logged-in users add userId; both branches ask for 10 items with the same fixed
            // sourceType and feed the same callbacks.
            if (UserSession.isLogin()) {
                    ((GetRequest) OkGo.get(ApiUrls.VIDEO_LIST_URL)//
                            .tag(this)//
                            .params("userId", UserSession.getUserId())
                            .params("pageNum", pageNum + "")
                            .params("pageSize", "10")
                            .params("sourceType", "-1")
                    ).execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

						@Override
						public void onSuccess(LzyResponse<List<DemandBean>> response, Call call, Response response1) {
							// response.pageNum and response.pages feed the end-of-list check in
							// onDataLoaded.
							onDataLoaded(isLoadMore, response.data, response.pageNum, response.pages);
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							LogUtil.i(tag, e.getMessage());
							LogUtil.i(tag, "onError");
							// Only a refresh restores the page number; a failed load-more never
							// changed it, so the next try asks for the same page again.
							if (!isLoadMore) {
								pageNum = lastPageNum;
							}
							onLoadFailed(isLoadMore, e.getMessage());
						}
					});
            } else {
                    ((GetRequest) OkGo.get(ApiUrls.VIDEO_LIST_URL)//
                            .tag(this)//
                            .params("pageNum", pageNum + "")
                            .params("pageSize", "10")
                            .params("sourceType", "-1")
                    ).execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

						@Override
						public void onSuccess(LzyResponse<List<DemandBean>> response, Call call, Response response1) {
                            onDataLoaded(isLoadMore, response.data, response.pageNum, response.pages);

						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							LogUtil.i(tag, e.getMessage());
							LogUtil.i(tag, "onError");
							if (!isLoadMore) {
								pageNum = lastPageNum;
							}
							onLoadFailed(isLoadMore, e.getMessage());
						}
					});
            }
        } else if(tabId == TAB_CLASSROOM||tabId==TAB_BIG||tabId==TAB_TIPS) {
            if (!isLoadMore) {
                pageNum = 1;
            }
            // Guests send an empty userId instead of leaving the key out.
            String usrId = "";
            if (UserSession.isLogin()) {
                usrId = UserSession.getUserId();
            }
            // timePointer is the current time in milliseconds, taken fresh for each request.
            String timePointer = System.currentTimeMillis() + "";
            HashMap<String, Object> paramsMap = JsonUtil.newParamMap();
            paramsMap.put("pageNum", pageNum + "");
            paramsMap.put("userId", usrId);
            // firstStageType is the tab id with a leading 0; for example tab 6 sends "06" and tab
            // 8 sends "08".
            paramsMap.put("firstStageType", 0 + "" + tabId);
            paramsMap.put("pageSize", "10");
            paramsMap.put("timePointer", timePointer);
            ((PostRequest) OkGo.post(ApiUrls.ADVICE_LIST_URL)//
                    .tag(this)//
                    .upJson(JsonUtil.toJson(paramsMap))
            ).execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

				@Override
				public void onSuccess(LzyResponse<List<AdviceBean>> response, Call call, Response response1) {
					// Each AdviceBean is mapped to its embedded DemandBean, overwriting title,
					// advice id, collect flag, like status, like count and the comment total as
					// text. This way the adapter and the action handlers work with one bean type
					// on every tab.
					List<DemandBean> dataList=new ArrayList<DemandBean>();
					 for (AdviceBean ad : response.data) {
		                    DemandBean demandBean = ad.getVodEntity();
		                    demandBean.setTitle(ad.getTitle());
		                    demandBean.setAdviceId(ad.getInfoId());
		                    demandBean.setIsCollect(ad.getCollFlag());
		                    demandBean.setSupportStatus(ad.getLikes());
		                    demandBean.setSupportTotal(ad.getLikeNum());
		                    demandBean.setCommentsNum("" + ad.getCommentEntity().getTotal());
		                    dataList.add(demandBean);
		                }
					 onDataLoaded(isLoadMore, dataList, response.pageNum, response.pages);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					LogUtil.i(tag, e.getMessage());
					LogUtil.i(tag, "onError");
					if (!isLoadMore) {
						pageNum = lastPageNum;
					}
					onLoadFailed(isLoadMore, e.getMessage());
				}
			});
            
        } 
    }
    
    /**
     * A type of 1 stands for the like button and any other value for the collect button. The event
     * reflects the state before the tap. For example, on the classroom tab type 1 with
     * supportStatus 0 logs classroom_list_like, and type 2 with isCollect 1 logs
     * classroom_list_discoll. Tabs other than 6, 7 and 8 use the videolist names and the
     * video_name key.
     */
    private void trackLikeOrCollect(DemandBean bean, int type) {
        JSONObject object = new JSONObject();
        try {
            if (tabId==TAB_CLASSROOM){
                object.put("consult_detail_name",bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0)
                        GrowingIO.getInstance().track("classroom_list_like", object);
                    else
                        GrowingIO.getInstance().track("classroom_list_dislike", object);
                } else {
                    if (bean.getIsCollect() == 0)
                        GrowingIO.getInstance().track("classroom_list_coll", object);
                    else
                        GrowingIO.getInstance().track("classroom_list_discoll", object);
                }
            }else if (tabId==TAB_BIG){
                object.put("consult_detail_name",bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0)
                        GrowingIO.getInstance().track("big_list_like", object);
                    else
                        GrowingIO.getInstance().track("big_list_dislike", object);
                } else {
                    if (bean.getIsCollect() == 0)
                        GrowingIO.getInstance().track("big_list_coll", object);
                    else
                        GrowingIO.getInstance().track("big_list_discoll", object);
                }
            }else if (tabId==TAB_TIPS){
                object.put("consult_detail_name",bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0)
                        GrowingIO.getInstance().track("tip_list_like", object);
                    else
                        GrowingIO.getInstance().track("tip_list_dislike", object);
                } else {
                    if (bean.getIsCollect() == 0)
                        GrowingIO.getInstance().track("tip_list_coll", object);
                    else
                        GrowingIO.getInstance().track("tip_list_discoll", object);
                }
            }else {
                object.put("video_name", bean.getTitle());
                if (type == 1) {
                    if (bean.getSupportStatus() == 0)
                        GrowingIO.getInstance().track("videolist_like", object);
                    else
                        GrowingIO.getInstance().track("videolist_dislike", object);
                } else {
                    if (bean.getIsCollect() == 0)
                        GrowingIO.getInstance().track("videolist_collection", object);
                    else
                        GrowingIO.getInstance().track("videolist_discollection", object);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
