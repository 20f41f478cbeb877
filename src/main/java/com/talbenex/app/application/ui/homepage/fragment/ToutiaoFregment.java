/*
 * Shows one tab of an article feed: a banner header above a paged list, with pull-to-refresh and
 * load-more. Loading starts in onFirstVisible or on pull; both call requestBanners, whose success
 * binds the banners and then calls requestAdvice. onAdviceLoaded or onLoadError then update the
 * adapter, the refresh layout and the empty view. pageIndex is shared by all list requests: a
 * refresh or the reload event sets it back to 1, and every successful load adds one. While one
 * kind of load runs, the other is switched off until onAdviceLoaded or onLoadError.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.ScreenUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToutiaoFregment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toutiao_recyclerView)
    protected RecyclerView toutiaoRecyclerView;
    /**
     * Initial, empty list handed to the adapter when it is created.
     */
    List<AdviceBean> adviceList = new ArrayList<>();


    private BGABanner banner;
    private List<BannerBean> bannerList = new ArrayList<>();
    List<String> bannerImageUrls = new ArrayList<>();
    /**
     * Rebuilt from the banner beans on each bindBanners call and passed to the banner as its
     * titles.
     */
    List<String> bannerTitles = new ArrayList<>();
    private AdviceMutiAdapter adviceAdapter;


    @BindView(R.id.bga_refreshLayout)
    protected BGARefreshLayout bgaRefreshLayout;
    /**
     * Tab id read from the arguments; requestBanners and requestAdvice both build their request
     * parameters from it.
     */
    private String tabId;
    public static final String KEY_TAB_ID = "tabid";
    public static final String TAB_TYPE_FIRST = "1";
    public static final String TAB_TYPE_SECOND = "2";
    public static final String TAB_TYPE_VIDEO = "5";
    /**
     * Page number of the next list request, starting at 1.
     */
    private int pageIndex = 1;
    protected EmptyView emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.fregment_toutiao_layout;
    }

    /**
     * Puts the tab id into the arguments, where initPreData reads it; a fragment made without this
     * has no arguments for initPreData to read.
     */
    public static BaseFragment newInstance(String tabid) {
        ToutiaoFregment fregment = new ToutiaoFregment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAB_ID, tabid);
        fregment.setArguments(bundle);
        return fregment;
    }

    @Override
    protected void initPreData(Bundle savedInstanceState) {
        tabId = getArguments().getString(KEY_TAB_ID);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bgaRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        toutiaoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adviceAdapter = new AdviceMutiAdapter(KDApplication.getContext(), adviceList);
        emptyView = EmptyViewFactory.createEmptyView(activity);
        // The adapter shows emptyView when it has no items, and the state set on emptyView decides
        // whether that means loading, empty or error.
        adviceAdapter.setEmptyView(emptyView);
        adviceAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adviceAdapter.setOnLoadMoreListener(this);
        adviceAdapter.addHeaderView(buildHeaderView());
        toutiaoRecyclerView.setAdapter(adviceAdapter);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Retrying after an error skips the banners and requests only the list, at the
                // current pageIndex.
                emptyView.setViewState(EmptyView.State.LODDING);
                requestAdvice(false, tabId);
            }
        });
        toutiaoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdviceBean bean = (AdviceBean) adviceAdapter.getItem(position);
                ContentNavigator.getInstance().handleAdvice(bean, activity);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
        bgaRefreshLayout.setDelegate(this);
        // Registered here and unregistered in onDestroy, so onAdviceEvent is only delivered while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    private void requestBanners() {

        HashMap<String,String> params=JsonUtil.getBaseParams();
        // Tab type 5 asks for banners with pid 8; every other tab sends its own id as pid.
        if(!tabId.equals(TAB_TYPE_VIDEO)){
            params.put("pid",tabId);
        }else{
            params.put("pid","8");
        }
        PostRequest request = OkGo.<LzyResponse<List<BannerBean>>>post(ApiUrls.BANNER_LIST)
                .tag(this)
                .upJson(JsonUtil.toJson(params));
        request.execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(tag, e.getMessage());
                // A banner failure is handled as a failed first-page list load, so no list request
                // is sent and the empty view shows ERROR.
                onLoadError(false, e.getMessage());

            }

            @Override
            public void onSuccess(LzyResponse<List<BannerBean>> response, Call call, Response response1) {
                bannerList = response.data;
                bindBanners(bannerList);
                // The list waits for the banners, so one pass loads both; pageIndex is 1 here
                // after a refresh or on the first load.
                requestAdvice(false, tabId);

            }

        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        // Load-more stays off until the first page arrives, so the two loads do not both advance
        // pageIndex.
        adviceAdapter.setEnableLoadMore(false);
        requestBanners();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the refresh layout's own load-more; paging is driven by the
        // adapter through onLoadMoreRequested.
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels both banner and list requests, since both are tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off during a page load; onAdviceLoaded and onLoadError turn it
        // back on.
        bgaRefreshLayout.setEnabled(false);
        requestAdvice(true, tabId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdviceEvent(UserStatusEvent event) {
        // Only this one state triggers a reload, and it requests the first list page without
        // refreshing the banners.
        if (event.getState() == 1000014) {
            pageIndex = 1;
            requestAdvice(false, tabId);
        }
    }

    /**
     * Example with 3 pages: a refresh loads page 1, pageIndex becomes 2, and 1 < 3 enables
     * load-more. Load-more then gets page 2, and pageIndex becomes 3. Page 3 comes next with
     * currentPage 3 >= 3, so loadMoreEnd stops further loads.
     */
    protected void onAdviceLoaded(boolean isLoadMore, List<AdviceBean> data, int currentPage, int totlalPage) {

        if (bgaRefreshLayout != null) bgaRefreshLayout.setEnabled(true);
        if (isLoadMore) {
            ++pageIndex;
            adviceAdapter.addData(data);
            adviceAdapter.loadMoreComplete();
            if (currentPage >= totlalPage) {
                adviceAdapter.loadMoreEnd(false);
            }

        } else {
            pageIndex++;
            // A first-page load replaces all items instead of appending.
            adviceAdapter.setNewData(data);
            if (bgaRefreshLayout != null) bgaRefreshLayout.endRefreshing();
            if (currentPage >= totlalPage) {
                adviceAdapter.loadMoreEnd(false);
            } else {
                adviceAdapter.setEnableLoadMore(true);
            }
            // With the header attached, a count of 1 or less means the page brought no advice
            // items.
            if (adviceAdapter.getItemCount() <= 1) {
                emptyView.setViewState(EmptyView.State.EMPTY);
            }

        }
    }


    /**
     * pageIndex is left unchanged, so the next attempt requests the same page again.
     */
    protected void onLoadError(boolean isLoadMore, String msg) {
        if (bgaRefreshLayout != null) bgaRefreshLayout.setEnabled(true);
        if (isLoadMore) {
            adviceAdapter.loadMoreFail();
            if (bgaRefreshLayout != null) bgaRefreshLayout.setEnabled(true);
        } else {
            if (bgaRefreshLayout != null) bgaRefreshLayout.endRefreshing();
            adviceAdapter.setEnableLoadMore(true);
            // Load-more is turned back on, and the ERROR state lets a tap on the empty view retry
            // through its click listener.
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }


    /**
     * 构造头布局
     */
    private View buildHeaderView() {
        View headView = View.inflate(activity, R.layout.advice_layout_header, null);
        banner = (BGABanner) headView.findViewById(R.id.banner);

        int screenWidth = ScreenUtils.getScreenWidth();
        // This cast needs the banner's parent in advice_layout_header to be a LinearLayout.
        LinearLayout.LayoutParams bannerParam = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Keeps a 750:320 width-to-height ratio at full screen width, rounded to the nearest
        // pixel. For example, width 1080 gives 1080 / 750 * 320 = 460.8, which becomes 461.
        bannerParam.height = (int) ((1.0f * screenWidth / 750) * 320 + 0.5f);
        bannerParam.width = screenWidth;
        banner.setLayoutParams(bannerParam);
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlWithPlaceholder(getContext(), model.getIconHref(), itemView, R.drawable.bg_icon_default);
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                ContentNavigator.getInstance().jumpToBanner(getContext(),getActivity(), model, model.getOptionType());
            }
        });
        // 500 ms per page change and 5000 ms between automatic pages.
        banner.setPageChangeDuration(500);
        banner.setAutoPlayInterval(5000);
        return headView;
    }


    private void bindBanners(List<BannerBean> bannerList) {
        // Both lists are emptied before refilling, so repeated refreshes do not pile up entries.
        if (bannerImageUrls.size() != 0 || bannerTitles.size() != 0) {
            bannerImageUrls.clear();
            bannerTitles.clear();
        }
        for (int i = 0; i < bannerList.size(); i++) {
            bannerImageUrls.add(bannerList.get(i).getIconHref());
        }
        for (int i = 0; i < bannerList.size(); i++) {
            bannerTitles.add(bannerList.get(i).getTitle());
        }
        // The beans become the banner's models, which fillBannerItem and onBannerItemClick
        // receive, with the titles alongside.
        banner.setData(bannerList, bannerTitles);
    }

    /**
     * type is sent with a leading 0, so tab id 2 becomes firstStageType 02. pageSize is fixed at
     * 10, and timePointer carries the current time in milliseconds.
     */
    protected void requestAdvice(final boolean isLoadMore, String type) {
        long curtime = System.currentTimeMillis();
        String timePoint = String.valueOf(curtime);
        HashMap<String, String> params = JsonUtil.getBaseParams();
        params.put("pageNum", pageIndex + "");
        params.put("pageSize", "10");
        params.put("firstStageType", "0" + type);
        params.put("timePointer", timePoint);
        PostRequest request = OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.ADVICE_LIST)
                .tag(this)
                .upJson(JsonUtil.toJson(params));
        request.execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(tag, e.getMessage());
                AbsNimLog.e(tag, "onError");
                onLoadError(isLoadMore, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> response, Call call, Response response1) {
                // pageNum and pages from the reply become currentPage and totlalPage for the
                // end-of-list check.
                onAdviceLoaded(isLoadMore, response.data, response.pageNum, response.pages);
            }

        });
    }

    @Override
    protected void onFirstVisible() {
        // Shows loading and keeps pull-to-refresh off until the first reply; onAdviceLoaded or
        // onLoadError turns refresh back on.
        emptyView.setViewState(EmptyView.State.LODDING);
        bgaRefreshLayout.setEnabled(false);
        requestBanners();
    }
}
