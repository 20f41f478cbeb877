/*
 * Shows a paged list of collected items, videos and other content, fetched with
 * HttpHelper.getCollectList, with pull-to-refresh through BGARefreshLayout and scroll load-more
 * through the adapter. Both paths, the error retry and user status events all end in loadData,
 * which requests the page held in pageNum. A successful response either replaces page 1 or appends
 * a later page, then advances pageNum and sets hasMore from the server's page count. The shared
 * fields pageNum and hasMore are reset to page 1 by a refresh or an uncollect event. Tapping a
 * video row opens the video detail screen, while other rows go to the content navigator.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.CollectionBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.adapter.CollectionMutiAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.image.ImagePageDialog;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh delegate and as the adapter's load-more listener, so both user gestures
 * lead into the same loadData request.
 */
@Deprecated
public class CollectionFragment extends LazyLoadFragment implements BGARefreshLayout.BGARefreshLayoutDelegate ,BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.toutiao_recyclerView)
    protected RecyclerView toutiaoRecyclerView;

    @BindView(R.id.bga_refreshLayout)
    protected BGARefreshLayout bgaRefreshLayout;


    /**
     * Created in initView and attached to the adapter; it switches between loading, error and
     * empty states as requests finish, and its error click retries the load.
     */
    protected EmptyView emptyView;

    private CollectionMutiAdapter adapter;
    private List<CollectionBean> collectionList = new ArrayList<>();

    /** 照片 */
    List<String> photoUrls = new ArrayList<>();

    /**
     * Filled alongside photoUrls, so index i of both lists refers to the same photo.
     */
    List<String> photoIds = new ArrayList<>();

    /** 照片浏览器 */
    private ImagePageDialog imagePreviewer;
    /**
     * 上拉加载，是否还有更多数据
     */
    private boolean hasMore = true;

    /**
     * 当前页码
     */
    private int pageNum = 1;

    /**
     * Tags every collection request so that onDestroy can cancel them; it also serves as the log
     * tag.
     */
    private String tag = "CollectionFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fregment_toutiao_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    /**
     * 清空列表
     */
    public void clearList() {
        // After clearing, an item count of 1 is taken to mean that only the empty view remains, so
        // that view is switched to its empty state.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 1) {
            emptyView.setViewState(EmptyView.State.EMPTY);
        }
    }


    /**
     * 加载数据
     */
    protected void loadData() {
        // pageNum only advances in appendItems after a success, so a failed request leaves it
        // unchanged and the next retry or load-more asks for the same page again.
        HttpHelper.getCollectList(tag, pageNum, null, new JsonCallback<LzyResponse<List<CollectionBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Every failure stops both the refresh header and the load-more footer and then
                // shows the error state, whichever path started the request.
                bgaRefreshLayout.endRefreshing();
                adapter.loadMoreFail();
                emptyView.setViewState(EmptyView.State.ERROR);
            }

            @Override
            public void onSuccess(LzyResponse<List<CollectionBean>> response, Call call, Response response2) {
                // A first page replaces all rows, as after a refresh or an uncollect event; later
                // pages are appended once the footer's loading state is finished.
                if (response.pageNum == 1) {
                    adapter.getData().clear();
                } else {
                    adapter.loadMoreComplete();
                }
                /*滤掉未被审核的帖子*/
                List<CollectionBean> reallyLst = new ArrayList<>();
                // Only items whose show flag is "1" are kept, but paging still follows the server,
                // so one page can add fewer rows than it sent, or none at all.
                for (int i = 0; i < response.data.size(); i++) {
                    CollectionBean collectionBean = response.data.get(i);
                    if (collectionBean.getShowFlag() == "1" || collectionBean.getShowFlag().equals("1")) {
                        reallyLst.add(collectionBean);
                    }
                }

                appendItems(reallyLst);
                // For example, with pages 3, the response for page 3 sets hasMore to false and
                // shows the end footer, and onLoadMoreRequested then stops requesting.
                if (response.pageNum == response.pages) {
                    hasMore = false;
                    adapter.loadMoreEnd(false);
                } else {
                    hasMore = true;
                    adapter.setEnableLoadMore(true);
                }
                AbsNimLog.i(tag,  "getItemCount:" + adapter.getItemCount());
                // A count of 1 is read as only the empty view being left, e.g. when every item of
                // page 1 was filtered out.
                if (adapter.getItemCount() == 1) {
                    emptyView.setViewState(EmptyView.State.EMPTY);
                }
            }
        });
    }

    protected void initRefreshLayout() {
        bgaRefreshLayout.setDelegate(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loadData callbacks use adapter, emptyView and bgaRefreshLayout, so these must be set
        // up here before the first request is made.
        bgaRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        toutiaoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectionMutiAdapter(activity, collectionList);
        emptyView = EmptyViewFactory.createEmptyView(activity);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this, toutiaoRecyclerView);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(activity);
        customItemDecoration.setDividerColor(Color.parseColor("#ffeeeeee"));
        toutiaoRecyclerView.addItemDecoration(customItemDecoration);
        toutiaoRecyclerView.setAdapter(adapter);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Retry keeps the current pageNum, so it requests the same page that failed.
                emptyView.setViewState(EmptyView.State.LODDING);
                loadData();
            }
        });
        toutiaoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment's adapter field is named explicitly because the listener parameter
                // shadows the name adapter.
                CollectionBean collectionBean = CollectionFragment.this.adapter.getItem(position);
                if (collectionBean.getItemType() == CollectionBean.VIDEO_VOD_TYPE) {// 视频的item
                    // Tapping a different video row releases the shared player; tapping the row
                    // that is already playing keeps the player's state.
                    if(DemandPlayerManager.getInstance().getCurrentPosition() != position) {//播放位置不与当前播放的不一致,清空播放器内容
                        DemandPlayerManager.getInstance().release();
                    }

                    DemandBean vod = collectionBean.getVod();

                    DemandDetailActivity.start(activity, vod.getTitle(),vod.getCover(),vod.getUuid(),vod.getStandardStream(),vod.getHighStream(),vod.getSuperStream());
                } else {
                    // Every row that is not a video is handed to ContentNavigator together with
                    // its information object.
                    ContentNavigator.getInstance().handleAdvice(collectionBean.getInformation(), activity);
                }
            }
        });
    }

    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests under this tag are cancelled when the fragment is destroyed.
        HttpHelper.cancelTag(tag);
    }

    /**
     * 订阅 【退出登录】及【收藏】事件，
     * @param adviceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserStatusEvent adviceEvent) {
        if (adviceEvent != null) {
            int messageType = adviceEvent.getState();
            // Logout empties the list without making a request, while an uncollect event reloads
            // from page 1, which clears and rebuilds the rows in onSuccess; both branches do
            // nothing while no activity is attached.
            if(messageType == 1000004) {//退出登录
                if(getActivity() != null) {
                    clearList();
                }
            }
            else if(messageType == 1000001) {//取消收藏
                if (getActivity() != null) {
                    pageNum = 1;
                    loadData();
                }
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resets paging and finishes any load-more footer state before reloading page 1; onSuccess
        // then drops the old rows.
        pageNum = 1;
        adapter.loadMoreComplete();
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // 因为bgalayout只能能作为刷新头部使用，所以不在该方法里做ada数据加载
        return false;
    }

    private void appendItems(List<CollectionBean> datas) {
        // Moves pageNum past the page just received and ends the refresh header, whether this load
        // came from a refresh or from load-more.
        pageNum++;
        bgaRefreshLayout.endRefreshing();
        adapter.addData(datas);
    }

    /**
     * 加入照片
     * @param newsdataBean
     */
    protected void showPhotos(AdviceBean newsdataBean) {
        // Both lists are reused across calls, so they are cleared first and only this item's
        // photos reach the previewer.
        if(photoUrls.size() != 0 || photoIds.size() != 0) {
            photoUrls.clear();
            photoIds.clear();
        }

        for(int i = 0;i<newsdataBean.getPhotos().size();i++) {
            photoUrls.add(newsdataBean.getPhotos().get(i).getUrl());
        }

        for(int i = 0;i<newsdataBean.getPhotos().size();i++) {
            photoIds.add(newsdataBean.getPhotos().get(i).getPhotoId());
        }

        // Opens the previewer at the first photo, with the URLs and IDs kept in the same order.
        imagePreviewer = new ImagePageDialog(getActivity(), photoUrls, 0, photoIds);
        imagePreviewer.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips the request once the last page has arrived; hasMore is set again on every
        // successful response.
        if(hasMore) {
            loadData();}
    }
}
