/*
 * Shows a paged list of live broadcasts with pull-to-refresh and scroll-to-end loading. The first
 * load, a pull refresh, a LiveStatusEvent of type 2 or 3 and the empty view's retry all call
 * requestLiveList(false), while the adapter's load-more callback calls requestLiveList(true).
 * Results land in onLiveListLoaded or onLiveListError, which keep pageNum and the enabled state of
 * refresh and load-more in step. Tapping a row opens a player, a booking screen or a toast
 * according to video status, and the share control fetches a link before opening the share board.
 * Requests are tagged with the fragment so onDestroyView can cancel them along with the EventBus
 * registration.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import com.talbenex.app.application.util.DensityUtil;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.LiveBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.event.LiveStatusEvent;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.homepage.activity.LiveDetaiActivity;
import com.talbenex.app.application.ui.homepage.activity.OrderLiveActivity;
import com.talbenex.app.application.ui.homepage.adapter.LiveListAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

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
 * 直播
 *
 */
public class LiveListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Injected by LiveListFragment_ViewBinding from the layout returned by getLayoutId.
     */
    @BindView(R.id.live_recyclerView)
    RecyclerView liveRecyclerView;
    @BindView(R.id.rl_recyclerview_refresh)
    BGARefreshLayout mRefreshLayout;
    private LiveListAdapter adapter;
    private EmptyView emptyView;
    private static final int SMALL_PAGE_SIZE = 6;
    private static final int LARGE_PAGE_SIZE = 18;
    private boolean isLoading;
    private View footerView;

    private List<LiveBean> liveList = new ArrayList<>();

    /**
     * Next page to request: reset to 1 by pull refresh and status events, incremented after every
     * successful response, and left unchanged on errors so a retry asks for the same page.
     */
    private int pageNum = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to ShareHelper, whose share board is opened from shareLive.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        // Load-more is turned off while a refresh with pageNum reset to 1 runs, so the two
        // requests can't race on the shared page counter; the loaded or error path turns it back
        // on.
        adapter.setEnableLoadMore(false);
        requestLiveList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps BGARefreshLayout from starting its own pull-up loading; paging is
        // driven by the adapter's load-more instead.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_list_fregment;
    }

    @Override
    public void onDestroyView() {
        LogUtil.i("ddddd", "onDestroyView");
        // Undoes the registration made in initData and cancels in-flight list and share requests
        // tagged with this fragment, so their callbacks don't reach released views.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        ShareHelper.getInstance().release();
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull refresh stays disabled until this page arrives or fails, when onLiveListLoaded or
        // onLiveListError re-enables it.
        mRefreshLayout.setEnabled(false);
        requestLiveList(true);
        JSONObject params=new JSONObject();
        try {
            params.put("name","");
            GrowingIO.getInstance().track("videolist_nextpage", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets ShareHelper's state each time the fragment comes back to the foreground, for
        // example after returning from a share target.
        ShareHelper.getInstance().clearShareState();
    }

    public static BaseFragment newInstance() {
        return new LiveListFragment();
    }

    @Override
    protected void initPreData(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 为BGARefreshLayout设置自定义的下拉刷新和上拉加载更多的样式
        KDRefreshViewHolder refreshViewHolder = new KDRefreshViewHolder(activity, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        liveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 7 dp gap, converted to pixels, goes between rows only, not above the first row or
        // below the last.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 7.0f));
        itemDecoration.setShowFirstSpace(false);
        itemDecoration.setShowLastSpace(false);
        adapter = new LiveListAdapter();
        emptyView = EmptyViewFactory.createEmptyView(activity);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        liveRecyclerView.setAdapter(adapter);
        liveRecyclerView.addItemDecoration(itemDecoration);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Retrying from the error view reloads with the current pageNum, which errors
                // never advance, so it repeats the page that failed.
                emptyView.setViewState(EmptyView.State.LODDING);
                requestLiveList(false);
            }
        });
        liveRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the fragment's adapter field rather than from the callback
                // parameter that shadows it.
                LiveBean bean = (LiveBean) LiveListFragment.this.adapter.getItem(position);
                JSONObject params=new JSONObject();
                // Video status 2 opens the player, 1 opens OrderLiveActivity and 3 only shows a
                // toast; any other value does nothing. Both tracked branches send the same event
                // name with a different parameter key.
                if (bean.getVideoStatus() == 2) {
                    try {
                        params.put("live_name",bean.getTitle());
                        GrowingIO.getInstance().track("livelist_item", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With all three stream URLs empty there is nothing to play, so a toast is
                    // shown and the player is not opened; one non-empty stream is enough to
                    // continue.
                    if(StringUtil.isEmpty(bean.getLowStream())&&StringUtil.isEmpty(bean.getStandardStream())&&StringUtil.isEmpty(bean.getHighStream())){
                        ToastUtil.show("活动尚未开始，请稍后！");
                        return;
                    }
                    LiveDetaiActivity.startLiveActivity(activity, bean.getTitle(),
                            bean.getLowStream(), bean.getStandardStream(), bean.getHighStream(), bean.getActivityId(), bean.getChartRoomId());
                } else if (bean.getVideoStatus() == 1) {
                    try {
                        params.put("order_name",bean.getTitle());
                        GrowingIO.getInstance().track("livelist_item", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OrderLiveActivity.start(activity, bean.getTitle(), bean.getActivityId());
                } else if (bean.getVideoStatus() ==3) {
                    ToastUtil.show("直播结束");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveBean bean = (LiveBean) LiveListFragment.this.adapter.getItem(position);
                // Only the share area inside a row reacts; other child clicks are ignored here.
                if (view.getId() == R.id.live_share_ll) {
                    shareLive(bean);
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initEventBus(savedInstanceState);
        emptyView.setViewState(EmptyView.State.LODDING);
        // Pull refresh is disabled during the first load and re-enabled by whichever result
        // callback runs.
        mRefreshLayout.setEnabled(false);
        requestLiveList(false);
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setDelegate(this);
    }

    private void initEventBus(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(LiveStatusEvent event) {
        // Only event types 2 and 3 trigger a reload, which restarts from page 1 and replaces the
        // current rows.
        if (event.getType() == 3 || event.getType() == 2) {
            pageNum = 1;
            requestLiveList(false);
        }
    }

    /**
     * 获取直播列表
     */
    private void requestLiveList(final boolean loadmore) {
        // Fetches page pageNum for the current user with a fixed page size of 10; the loadmore
        // flag is carried into the callbacks to decide whether rows are appended or replaced.
        OkGo.<LzyResponse<List<LiveBean>>>get(ApiUrls.LIVE_LIST_URL).tag(this)
                .params("userId", UserSession.getUserId(), new boolean[0])
                .params("pageNum", "" + pageNum, new boolean[0])
                .params("pageSize", "10", new boolean[0])
                .execute(new JsonCallback<LzyResponse<List<LiveBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.d(tag, e.getMessage());
                        LogUtil.e(tag, "onError");
                        onLiveListError(loadmore, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<LiveBean>> response, Call call, Response response1) {
                        LogUtil.d(tag, "onSuccess");
                        onLiveListLoaded(loadmore, response.data, response.pageNum, response.pages);
                    }
                });
    }

    /**
     * The pageNum and pages parameters come from the response and shadow the field, which is
     * reached through this.pageNum, so the end of paging is judged by the server's numbers, not
     * the local counter.
     */
    private void onLiveListLoaded(boolean loadmore, List<LiveBean> data, int pageNum, int pages) {
        mRefreshLayout.setEnabled(true);
        if (loadmore) {
            this.pageNum++;
            adapter.addData(data);
            adapter.loadMoreComplete();
            // For example, a response with pageNum 3 and pages 3 ends paging, while pageNum 2 with
            // pages 3 leaves load-more active for another scroll.
            if (pageNum >= pages) {
                // 数据全部加载完毕
                adapter.loadMoreEnd(false);
            }
        } else {
            this.pageNum++;
            // A first load or refresh replaces all rows with the new page.
            adapter.setNewData(data);
            mRefreshLayout.endRefreshing();
            if (pageNum >= pages) {
                // 数据全部加载完毕
                adapter.loadMoreEnd(false);
            } else {
                // Re-enables the load-more that pull refresh switched off.
                adapter.setEnableLoadMore(true);
            }
            // The adapter counts its empty or load-more view as a position, so one item or fewer
            // is taken to mean that no live rows came back.
            if (adapter.getItemCount() <= 1) {
                emptyView.setViewState(EmptyView.State.EMPTY);
            }
        }
    }

    /**
     * On a failed load-more the rows stay and only the adapter's failure footer is shown; on a
     * failed first load or refresh the empty view switches to its error state, whose click handler
     * retries.
     */
    private void onLiveListError(boolean loadmore, String error) {
        mRefreshLayout.setEnabled(true);
        if (loadmore) {
            adapter.loadMoreFail();
            mRefreshLayout.setEnabled(true);
        } else {
            mRefreshLayout.endRefreshing();
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
        }

    }


    /**
     * 直播分享
     *
     * @param liveBean 要分享的直播
     */
    private void shareLive(final LiveBean liveBean) {

        // The share request body carries only the activity id; the link to share comes back in the
        // response data.
        final HashMap<String, Object> map = JsonUtil.newParams();
        map.put("id", liveBean.getActivityId());

        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        OkGo.<LzyResponse<String>>post(ApiUrls.LIVE_SHARE_URL).tag(this)
                .upJson(JsonUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.show(R.string.common_network_error);
                        LoadingDialogManager.dismissDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> response, Call call, Response response1) {
                        String url = response.data;
                        LogUtil.i(tag, "shareUrl:" + url);
                        // The share title is the fixed prefix, a bar and the live title, with the
                        // intro picture as the image.
                        ShareHelper.getInstance().shareBoardWithImage(getActivity(), url,
                                "直播" + "|" + liveBean.getTitle(),
                                liveBean.getIntroPic(),
                                null);
                        //GIO统计
                        ShareHelper.getInstance().setLegacyLabels("livelist_share_wechat",
                                "livelist_share_circle",
                                "livelist_share_sina",
                                "livelist_share_qq",
                                "live_name", liveBean.getTitle());
                        LoadingDialogManager.dismissDialog();
                    }
                });

    }

}
