/*
 * Shows a paged, pull-to-refresh list of online demand videos for one tab, with upvote, collect,
 * share and open-detail actions on each row. Page loads start in loadDemandList, whose callbacks
 * hand results to handleDemandList or failures to showLoadError, and a per-request generation
 * number drops replies from superseded page-one loads. EventBus events either reload the list at
 * once when the fragment is visible, or set a flag that onResume turns into a pull-to-refresh. Row
 * actions post to the server and, only on success, update the DemandBean and the row's icons in
 * place. Requests are tagged with the fragment, and onDestroyView cancels them and unregisters
 * from EventBus.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import com.talbenex.app.application.util.DensityUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.view.CommonRecyclerView;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.DemandSupport;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.adapter.DemandListAdapter;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import com.alibaba.fastjson.JSONObject;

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

/**
 * Implements both the refresh layout's delegate, for pull-down refresh, and the adapter's
 * load-more listener, for paging; the layout's own load-more callback returns false, so paging
 * comes only from the adapter.
 */
@Deprecated
public class BusinessViedeoListFragment extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    /** 线上商务需求类型 */
    public static final int TYPE_ONLINE = 1;

    /**
     * Bundle key under which newInstance stores the tab id and initPreData reads it back.
     */
    private static final String TAB_ID_KEY = "tabid";
    /**
     * Filled by the generated view binding from the layout's view ids and set back to null by its
     * unbind.
     */
    @BindView(R.id.deman_recyclerView)
    CommonRecyclerView demanRecyclerView;
    @BindView(R.id.rl_recyclerview_refresh)
    BGARefreshLayout mRefreshLayout;

    /** 线上demand列表的适配器 */
    private DemandListAdapter       adapter;
    private List<DemandBean>        demandList = new ArrayList<>();
    /**
     * Set by events that arrive while a reload cannot or should not run yet; onResume consumes it
     * by starting a pull-to-refresh and clearing it.
     */
    private boolean                 needsRefresh = false;
    private boolean                 loading = false;
    /**
     * Set as the adapter's empty view; its state moves between LODDING, ERROR and EMPTY, and its
     * error-click listener reloads page one.
     */
    private EmptyView               emptyView;
    /** tabId --标识dataList加载哪个接口 */
    private int                     tabId;
    /** Bumped by every page-one load; responses from older loads are ignored. */
    private int                     loadGeneration;

    /**
     * The tab id travels in the arguments Bundle rather than a constructor, so it is still there
     * when the framework recreates the fragment.
     */
    public static BaseFragment newInstance(int tabId) {
        BusinessViedeoListFragment businessOriginalDemandFragment = new BusinessViedeoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ID_KEY, tabId);
        businessOriginalDemandFragment.setArguments(bundle);
        return businessOriginalDemandFragment;
    }

    /**
     * nextPage is the page number sent as pageNum. A fresh load resets it to 1, and every
     * successful response advances it by one. Example: the first load sends 1 and leaves 2, then a
     * load-more sends 2 and leaves 3. Errors leave it unchanged, so a retry asks for the same
     * page.
     */
    private void loadDemandList(final boolean loadMore) {
        // Only the online tab loads anything; for any other tab id the method returns without
        // sending a request.
        if (tabId == TYPE_ONLINE) {
            // A page-one load restarts paging and bumps the generation; a load-more keeps the
            // current generation, so its reply still counts as current.
            if (!loadMore) {
                nextPage = 1;
                loadGeneration++;
            }
            // Captured per request and compared with the field in each callback. Example: a
            // refresh starts generation 4, a second refresh starts 5, then the reply tagged 4
            // arrives and is ignored; a load-more sent during 5 carries 5 and is applied.
            final int generation = loadGeneration;

            // Logged-in users also send their userId; otherwise the same request goes without it.
            // Both branches send pageSize 10 and sourceType 2 and handle replies the same way.
            if (AppPreferences.hasToken()) {
                // Tagged with the fragment so onDestroyView can cancel it through cancelTag.
                OkGo.<LzyResponse<List<DemandBean>>>get(ApiUrls.DEMAND_LIST).tag(this)
                        .params("userId", AppPreferences.getUserId()).params("pageNum", nextPage + "")
                        .params("pageSize", "10").params("sourceType", "2")
                        .execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                AbsNimLog.i(tag, e.getMessage());
                                AbsNimLog.i(tag, "onError");
                                // The stale check comes after logging, so superseded failures
                                // still reach the log but never change the UI.
                                if (generation != loadGeneration) return;
                                showLoadError(loadMore, e.getMessage());
                            }

                            @Override
                            public void onSuccess(LzyResponse<List<DemandBean>> listLzyResponse,
                                    Call call, Response response) {
                                if (generation != loadGeneration) return;
                                // pageNum and pages come from the server reply and decide in
                                // handleDemandList whether more pages remain.
                                handleDemandList(loadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
                            }
                        });
            } else {
                OkGo.<LzyResponse<List<DemandBean>>>get(ApiUrls.DEMAND_LIST).tag(this)
                        .params("pageNum", nextPage + "").params("pageSize", "10")
                        .params("sourceType", "2")
                        .execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                AbsNimLog.i(tag, e.getMessage());
                                AbsNimLog.i(tag, "onError");
                                if (generation != loadGeneration) return;
                                showLoadError(loadMore, e.getMessage());
                            }

                            @Override
                            public void onSuccess(LzyResponse<List<DemandBean>> listLzyResponse,
                                    Call call, Response response) {
                                if (generation != loadGeneration) return;
                                handleDemandList(loadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);

                            }
                        });
            }
        }
    }

    /**
     * Shows the loading dialog, then for the online tab asks the server for a share link for the
     * demand and opens the share board with it, using the title prefixed with 视频| and the demand's
     * cover.
     */
    private void shareDemand(final DemandBean demand) {
        showLoadingDialog();

        if (tabId == TYPE_ONLINE) {

            HashMap map = ParamUtil.newStringMap();
            map.put("id", demand.getUuid());
            OkGo.<LzyResponse<String>>post(ApiUrls.DEMAND_SHARE).tag(this)
                    .upJson(ParamUtil.toJson(map))
                    .execute(new JsonCallback<LzyResponse<String>>() {

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The network-error toast appears only when the device is offline; any
                            // other failure just dismisses the dialog.
                            if (!NetworkUtil.isNetworkConnected(activity)) {
                                ToastUtils.show(R.string.common_network_error);
                            }

                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(LzyResponse<String> listLzyResponse, Call call,
                                Response response) {
                            dismissLoadingDialog();
                            String demandh5 = listLzyResponse.data;
                            ShareHelper.getInstance().shareBoardWithImage(activity, demandh5, "视频|" + demand.getTitle(), demand.getCover(), null);
                        }
                    });
        }
    }

    /**
     * Any UserStatusEvent reloads page one when the fragment is visible, or defers the reload to
     * onResume through needsRefresh. For state 1000004 it first calls backPress when the current
     * player's screen is 2 and taps its start button when its state is 3. The collect callbacks in
     * this class post a UserStatusEvent themselves, so a successful collect or cancel also reloads
     * this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDemandEvent(UserStatusEvent event) {
        AbsNimLog.i(tag, "onMessageEvent:" + event.getState());
        if (event.getState() == 1000004) {
            if (null != JCVideoPlayerManager.getCurrentJcvd()) {
                if (JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
                    JCVideoPlayer.backPress();
                }
                if (JCVideoPlayerManager.getCurrentJcvd().currentState == 3) {
                    JCVideoPlayerManager.getCurrentJcvd().startButton.performClick();
                }
            }
        }
        if (visibleState) {
            // Load-more is turned off before the page-one reload so a paging request cannot start
            // alongside it; handleDemandList or showLoadError turn it back on.
            adapter.setEnableLoadMore(false);
            loadDemandList(false);
        } else {
            needsRefresh = true;
        }
    }

    /**
     * Marks the demand as collected, using its uuid and the demand endpoint for the online tab and
     * its advice id and the advice endpoint otherwise. The local isCollect flag and the icon
     * change only after the server accepts, so a failed request leaves the row as it was.
     */
    private void addCollection(final ImageView conlection, final DemandBean demand) {
        showLoadingDialog();

        String busId;
        String url;
        if (tabId == TYPE_ONLINE) {
            busId = demand.getUuid();
            url = ApiUrls.DEMAND_COLLECT;
        } else {
            busId = demand.getAdviceId();
            url = ApiUrls.ADVICE_COLLECT;
        }
        HashMap map = ParamUtil.newStringMap();
        map.put("userId", AppPreferences.getUserId());
        map.put("busId", busId);
        OkGo.<LzyResponse<JSONObject>>post(url).tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(tag, e.getMessage());
                        dismissLoadingDialog();
                        if (!NetworkUtil.isNetworkConnected(activity)) {
                            ToastUtils.show(R.string.common_network_error);
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call,
                            Response response) {
                        // Posted before the row is updated; this fragment receives it too through
                        // onDemandEvent.
                        EventBus.getDefault().post(new UserStatusEvent(1000001));
                        demand.setIsCollect(1);
                        if (demand.getIsCollect()==1){
                            conlection.setImageResource(R.mipmap.icon_collection_hover);
                        }else {
                            conlection.setImageResource(R.mipmap.icon_collection_normal);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Mirror of addCollection against the cancel endpoints: on success it posts the same event,
     * sets isCollect to 0 and shows the normal icon.
     */
    private void cancelCollection(final ImageView conlection, final DemandBean demand) {
        showLoadingDialog();

        String busId;
        String url;
        if (tabId == TYPE_ONLINE) {
            busId = demand.getUuid();
            url = ApiUrls.DEMAND_CANCEL_COLLECT;
        } else {
            busId = demand.getAdviceId();
            url = ApiUrls.ADVICE_CANCEL_COLLECT;
        }
        HashMap map = ParamUtil.newStringMap();
        map.put("userId", AppPreferences.getUserId());
        map.put("busId", busId);
        OkGo.<LzyResponse<JSONObject>>post(url).tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(tag, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(activity)) {
                            ToastUtils.show(R.string.common_network_error);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call,
                            Response response) {
                        EventBus.getDefault().post(new UserStatusEvent(1000001));
                        demand.setIsCollect(0);
                        if (demand.getIsCollect()==1){
                            conlection.setImageResource(R.mipmap.icon_collection_hover);
                        }else {
                            conlection.setImageResource(R.mipmap.icon_collection_normal);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Re-enables pull-to-refresh, which the caller disabled while loading. A failed load-more only
     * marks the footer as failed and keeps the loaded rows; a failed page-one load ends the
     * refresh spinner, re-enables paging and shows the error state with a toast.
     */
    private void showLoadError(boolean isloadMore, String msg) {
        mRefreshLayout.setEnabled(true);
        // 加载更多
        if (isloadMore) {
            adapter.loadMoreFail();
        } else {
            mRefreshLayout.endRefreshing();
            // 设置加载更多监听
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
            ToastUtils.show(R.string.common_network_error);
        }
    }

    /**
     * Applies one page of results: appends for load-more, replaces the data for page one, advances
     * nextPage in both cases, and stops paging once the reply's pageNum reaches pages.
     */
    private void handleDemandList(boolean isloadMore, List<DemandBean> data, int pageNum,int pages) {
        int start = DemandPlayerManager.getInstance().getStartPosition();
        int end = DemandPlayerManager.getInstance().getEndPosition();
        // Players are released only when DemandPlayerManager reports -1 for either position;
        // otherwise a playing video is left running while the rows change.
        if (start == -1 || end == -1) {
            // 这种情况video被stop了，可以更新ui
            AbsNimLog.i(tag, "DEMAND,udaptUi stop");
            JCVideoPlayer.releaseAllVideos();
        }

        mRefreshLayout.setEnabled(true);
        // 加载更多
        if (isloadMore) {
            nextPage++;
            adapter.addData(data);
            // 请求完成，显示上拉控件
            adapter.loadMoreComplete();
            mRefreshLayout.setEnabled(true);
            // Example: a reply with pageNum 3 and pages 3 ends paging, while pageNum 2 of 3 leaves
            // the footer ready for the next request.
            if (pageNum>=pages) {
                adapter.loadMoreEnd(false);
            }

        } else {
            // 更新状态

            nextPage++;
            adapter.setNewData(data);
            mRefreshLayout.endRefreshing();
            // Also true when pages is 0, as with pageNum 1 for an empty result, so no load-more is
            // offered then.
            if (pageNum>=pages) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
            }
        }

        // Checked after both branches, so an adapter count of 0 or 1 after any successful load
        // switches the empty view to EMPTY.
        if (adapter.getItemCount() <= 1) {
            emptyView.setViewState(EmptyView.State.EMPTY);
        }

    }

    /**
     * Sends a like for the demand, choosing uuid or advice id and the matching endpoint by tab. On
     * success the server's total replaces the local count, status becomes 1, and the count text
     * and icon are found inside the clicked view and refreshed, so the row updates without
     * rebinding the adapter.
     */
    private void upvote(final View view, final DemandBean demand) {
        showLoadingDialog();
        String busId;
        String url;
        if (tabId == TYPE_ONLINE) {
            busId = demand.getUuid();
            url = ApiUrls.DEMAND_SUPPORT;
        } else {
            busId = demand.getAdviceId();
            url = ApiUrls.ADVICE_SUPPORT;
        }
        HashMap map = ParamUtil.newStringMap();
        map.put("userId", AppPreferences.getUserId());
        map.put("busId", busId);
        OkGo.<LzyResponse<JSONObject>>post(url).tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(tag, e.getMessage());
                        dismissLoadingDialog();
                        if (!NetworkUtil.isNetworkConnected(activity)) {
                            ToastUtils.show(R.string.common_network_error);
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call,
                            Response response) {
                        // getIntValue yields 0 when total is missing from the reply, so the shown
                        // count is then 0.
                        int total = listLzyResponse.data.getIntValue("total");
                        demand.setSupportTotal(total);
                        demand.setSupportStatus(1);
                        //刷新点赞的图片
                        ImageView dianzan = view.findViewById(R.id.demand_dianzhan_iv);
                        TextView dianzancount = view.findViewById(R.id.demand_dianzhan_number_tx);
                        dianzancount.setText(demand.getSupportTotal() + "");
                        if (demand.getSupportStatus() == 1) {
                            dianzan.setImageResource(R.mipmap.icon_dianzan_hover);
                        } else {
                            dianzan.setImageResource(R.mipmap.icon_dianzan_normal);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Mirror of upvote on the cancel endpoints; on success it stores the returned total and sets
     * status 0, which selects the normal icon.
     */
    private void cancelUpvote(final View view, final DemandBean demand) {
        showLoadingDialog();
        String busId;
        String url;
        if (tabId == TYPE_ONLINE) {
            busId = demand.getUuid();
            url = ApiUrls.DEMAND_CANCEL_SUPPORT;
        } else {
            busId = demand.getAdviceId();
            url = ApiUrls.ADVICE_CANCEL_SUPPORT;
        }
        HashMap map = ParamUtil.newStringMap();
        map.put("userId", AppPreferences.getUserId());
        map.put("busId", busId);
        OkGo.<LzyResponse<JSONObject>>post(url).tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(tag, e.getMessage());
                        if (!NetworkUtil.isNetworkConnected(activity)) {
                            ToastUtils.show(R.string.common_network_error);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> listLzyResponse, Call call,
                            Response response) {
                        int total = listLzyResponse.data.getIntValue("total");
                        demand.setSupportTotal(total);
                        demand.setSupportStatus(0);
                        //刷新点赞的图片
                        ImageView dianzan = view.findViewById(R.id.demand_dianzhan_iv);
                        TextView dianzancount = view.findViewById(R.id.demand_dianzhan_number_tx);
                        dianzancount.setText(demand.getSupportTotal() + "");
                        if (demand.getSupportStatus() == 1) {
                            dianzan.setImageResource(R.mipmap.icon_dianzan_hover);
                        } else {
                            dianzan.setImageResource(R.mipmap.icon_dianzan_normal);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The first page-one load happens on first visibility rather than at creation; pull-to-refresh
     * stays disabled until handleDemandList or showLoadError enable it.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mRefreshLayout.setEnabled(false);
        loadDemandList(false);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.demand_list_fregment;
    }

    @Override
    protected void initPreData(Bundle savedInstanceState) {
        // tabId drives every endpoint choice in this class and is handed to the adapter in
        // initViews.
        tabId = getArguments().getInt(TAB_ID_KEY);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Wires the list: spacing between rows, an EmptyView whose error click reloads page one, the
     * adapter's load-more listener and footer, a detach listener that stops video when its row
     * leaves, and a click handler for row children.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        demanRecyclerView.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        emptyView = EmptyViewFactory.create(activity);

        // 7dp is converted to pixels for the current density; first and last spacing are off so
        // the gap appears only between rows.
        SpaceItemDecoration splitItemDecoration =
                new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 7f));
        splitItemDecoration.setShowFirstSpace(false);
        splitItemDecoration.setShowLastSpace(false);
        demanRecyclerView.addItemDecoration(splitItemDecoration);
        adapter = new DemandListAdapter();
        adapter.setTabId(tabId);
        adapter.setEmptyView(emptyView);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                // Disables pull-to-refresh during the retry, as onFirstVisible does, so a refresh
                // cannot overlap it.
                mRefreshLayout.setEnabled(false);
                loadDemandList( false);
            }
        });
        adapter.setOnLoadMoreListener(this, demanRecyclerView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        demanRecyclerView.setAdapter(adapter);
        demanRecyclerView.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {

                        if (JCVideoPlayerManager.getCurrentJcvd() != null) {

                            JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();

                            // 播放中的播放器所在条目被移出时停止播放
                            ViewGroup viewGroup = (ViewGroup) view;

                            // indexOfChild finds the player only when it is a direct child of the
                            // detached row; then a player in state 3 causes all videos to be
                            // released.
                            if (viewGroup.indexOfChild(jcVideoPlayer) != -1) {
                                if (jcVideoPlayer.currentState == 3) {
                                    JCVideoPlayer.releaseAllVideos();
                                }
                            }
                        }
                    }
                });

        // Dispatches clicks on row children by view id. Upvote and collect open the login screen
        // when there is no token; otherwise the current flag chooses add or cancel, so each tap
        // toggles.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DemandBean demand = (DemandBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.list_demand_upvote_ll://点赞
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.start(activity, null);
                        } else {
                            if (demand.getSupportStatus() == 0) {
                                upvote(view, demand);
                            } else {
                                cancelUpvote(view, demand);
                            }
                        }
                        break;
                    case R.id.list_demand_share_ll://分享
                        shareDemand(demand);
                        break;
                    case R.id.list_demand_conlection_ll: //收藏
                        if (!AppPreferences.hasToken()){
                            LoginActivity.start(activity, null);
                        }else {
                            if (demand.getIsCollect()==0){
                                addCollection((ImageView) view.findViewById(R.id.demand_conlection_iv),demand);
                            }else {
                                cancelCollection((ImageView) view.findViewById(R.id.demand_conlection_iv),demand);
                            }
                        }
                        break;
                    // Both the title area and the bottom area open the detail screen, passing the
                    // current player's position, or 0 when no player exists; only the online tab
                    // starts it.
                    case R.id.demand_top_title_rl:
                    case R.id.list_demand_bottom_ll: //跳转视频详情页
                        AbsNimLog.d(tag, "click demand_bottom_ll ");
                        // 获得当前的播放的进度
                        int currentTimes = 0;
                        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                            currentTimes = JCVideoPlayerManager.getCurrentJcvd().getCurrentPositionWhenPlaying();
                        }
                        if (tabId == TYPE_ONLINE) {
                            DemandDetailActivity.startWithProgress(activity, demand.getTitle(),
                                    demand.getCover(), demand.getUuid(),
                                    demand.getStandardStream(), demand.getHighStream(), demand.getSuperStream(), currentTimes,
                                    "video_detail_online", "video_detail_phone");

                        }

                }

            }
        });
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh callbacks reach this fragment only after this delegate is set.
        mRefreshLayout.setDelegate(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share flows started from shareDemand receive them.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Load-more is turned off so a paging request cannot run during the refresh.
        adapter.setEnableLoadMore(false);
        loadDemandList( false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves load-more to the adapter's onLoadMoreRequested.
        return false;
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment so their callbacks do not run against
        // the destroyed view, then unregisters and releases ShareHelper, all before the superclass
        // tears down.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        ShareHelper.getInstance().release();

        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        AbsNimLog.d(tag, "onLoadMoreRequested");
        // Pull-to-refresh is disabled while a page is appended; handleDemandList or showLoadError
        // re-enable it.
        mRefreshLayout.setEnabled(false);
        loadDemandList( true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRequestEvent(DemandSupport demandSupport) {
        AbsNimLog.i(tag, "onMessageEvent");
        // Only flags the list; the reload waits for the next onResume, even if the fragment is
        // visible now.
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            if (mRefreshLayout != null) {
                // Starts the layout's refresh, which reaches onBGARefreshLayoutBeginRefreshing
                // through the delegate and reloads page one; the null check covers a resume before
                // views are bound.
                mRefreshLayout.beginRefreshing();
            }

            // Cleared even when the layout is null, so that deferred refresh is dropped rather
            // than retried later.
            needsRefresh = false;
        }
        // 清除分享状态
        ShareHelper.getInstance().clearShareState();

    }
}
