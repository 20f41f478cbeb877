/*
 * Shows a vertical list of advice items under a header that holds a banner carousel and five
 * shortcut buttons, with pull-to-refresh and paged load-more. onCreateView binds the views,
 * onActivityCreated builds the adapter, header and listeners and then starts a refresh. Each
 * refresh resets pageNum to 1 and requests both the banners and the first advice page, while
 * load-more requests the page pageNum points at. Both requests are tagged with this fragment so
 * onDestroyView can cancel them before the views are unbound. pageNum, the adapter's load-more
 * state and the refresh layout's enabled flag are shared between the refresh and load-more paths.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.common.view.statusbar.StatusBarHelper;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.helper.ViewHelper;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.ui.circle.activity.CalculatorActivity;
import com.talbenex.app.application.ui.circle.activity.DownDataListActivity;
import com.talbenex.app.application.ui.circle.activity.SearchWikiActivity;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CircleFragment extends TFragment implements View.OnClickListener {
    @BindView(R.id.home_project_list_rv)
    RecyclerView mProjectListRv;
    @BindView(R.id.project_type_list_refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.message_title_view)
    View mTitleLl;
    private AdviceMutiAdapter adviceAdapter;
    /**
     * Page to request next; reset to 1 by refreshAdvices and advanced only in onAdvicesLoaded, so
     * a failed load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Banner container inside the header; shown only when the banner request returns at least one
     * item.
     */
    private View bannerView;
    private BGABanner banner;
    private Unbinder unbinder;

    /**
     * Runs after onCreateView, so the bound views exist when initViews uses them; beginRefreshing
     * fires the refresh delegate, which performs the first load through refreshAdvices.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        mRefreshLayout.beginRefreshing();
    }

    /**
     * Applies the status bar and navigation bar colours with dark status-bar text; it touches no
     * fragment state.
     */
    public void onCurrent() {
        ImmersionBarBuilder.with(getActivity()).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorPrimary)
                .flymeOSStatusBarFontColor(R.color.color_000000)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Fills the @BindView fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);

        StatusBarHelper.fitTitleBar(getActivity(), mTitleLl);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both network requests carry this fragment as tag, so this cancels whatever is still in
        // flight before the views are unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before it is dispatched.
        VdsAgent.onClick(this, v);
        // Every id handled here belongs to a header view wired in createHeaderView; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.business_search_ll:
                SearchActivity.launch(getContext(), "1");
                break;
            case R.id.brand_setled_ll:
                ViewHelper.openBrandSettled(getActivity(), this);
                break;
            case R.id.tv_query:
                SearchWikiActivity.start(getContext());
                break;
            case R.id.tv_calculator:
                CalculatorActivity.start(v.getContext());
                break;
            case R.id.tv_download:
                DownDataListActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Posts fixed pid and progSecondId conditions and shows a progress dialog that both callbacks
     * dismiss; on success the banner area is shown only for a non-empty list and hidden for a null
     * or empty one.
     */
    private void loadBanners() {
        HashMap<String, String> conditionMap = JsonUtil.newParamMap();
        conditionMap.put("pid", "9");
        conditionMap.put("progSecondId", "1");
        DialogMaker.showProgressDialog(getContext(), "");
        PostRequest bannerReq = OkGo.post(ApiUrls.BANNER_LIST)
                .tag(this)
                .upJson(JsonUtil.mapToJson(conditionMap));
        bannerReq.execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(TAG, e.getMessage());
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<BannerBean>> responseData, Call call, Response response) {
                DialogMaker.dismissProgressDialog();
                List<BannerBean> banners = responseData.data;
                if (banners != null && !banners.isEmpty()) {
                    bannerView.setVisibility(View.VISIBLE);
                    showBanners(banners);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates the header, makes this fragment the click listener for the five shortcut views, and
     * sets the banner to a 500 ms page change and a 5000 ms auto-play interval. Each banner item
     * loads its icon with a placeholder, and a tap is handed to ContentNavigator with the item's
     * optionType.
     */
    private View createHeaderView() {
        View view = View.inflate(getContext(), R.layout.circle_layout_header, null);
        bannerView = view.findViewById(R.id.rl_banner);
        view.findViewById(R.id.business_search_ll).setOnClickListener(this);
        view.findViewById(R.id.brand_setled_ll).setOnClickListener(this);
        view.findViewById(R.id.tv_calculator).setOnClickListener(this);
        view.findViewById(R.id.tv_query).setOnClickListener(this);
        view.findViewById(R.id.tv_download).setOnClickListener(this);
        banner = (BGABanner) view.findViewById(R.id.banner);
        ViewHelper.setupBanner(banner);
        ViewHelper.setupBannerLayout((RelativeLayout) view.findViewById(R.id.rcrl));
        banner.setPageChangeDuration(500);
        banner.setAutoPlayInterval(5000);
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, BannerBean model, int position) {
                // FIT_XY stretches the image to fill the item whatever its aspect ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlWithPlaceholder(getContext(), model.getIconHref(), itemView, R.mipmap.home_banner);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner bgaBanner, ImageView itemView, BannerBean model, int position) {
                ContentNavigator.getInstance().jumpToBanner(getContext(), getActivity(), model, model.getOptionType());
            }
        });
        return view;
    }

    private void initViews() {
        // Pull-down calls refreshAdvices; paging is driven by the adapter's load-more listener
        // rather than by the refresh layout.
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refreshAdvices();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the refresh layout's own load-more, leaving paging to
                // the adapter.
                return false;
            }
        });
        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(getActivity(), true));
        mRefreshLayout.setPullDownRefreshEnable(true);

        emptyView = EmptyViewFactory.createEmptyView(getActivity());
        // The empty view starts hidden and is switched only by the result handlers; tapping it in
        // the error state shows loading and retries the full refresh.
        emptyView.setViewState(EmptyView.State.GONE);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                refreshAdvices();
            }
        });
        // The adapter starts with no data; the empty view, the header and the load-more footer are
        // attached before the adapter is set on the RecyclerView.
        adviceAdapter = new AdviceMutiAdapter(getActivity(), null);
        adviceAdapter.setEmptyView(emptyView);
        adviceAdapter.addHeaderView(createHeaderView());
        adviceAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        // Passing the RecyclerView ties load-more requests to that list reaching its end.
        adviceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while the next page loads, so a refresh cannot reset
                // pageNum mid-request. onAdvicesLoaded and onAdvicesFailed turn it back on.
                mRefreshLayout.setEnabled(false);
                loadAdvices(true);
            }
        }, mProjectListRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        mProjectListRv.setLayoutManager(linearLayoutManager);
        mProjectListRv.setAdapter(adviceAdapter);
        adviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdviceBean data = (AdviceBean) adviceAdapter.getItem(position);
                // The null check skips positions for which the adapter returns no item.
                if (data != null) {
                    ContentNavigator.getInstance().handleAdvice(data, getActivity());
                }
            }
        });
    }

    /**
     * Load-more is switched off so it cannot fire while page 1 is loading; onAdvicesLoaded
     * switches it back on only when more pages remain.
     */
    private void refreshAdvices() {
        pageNum = 1;
        adviceAdapter.setEnableLoadMore(false);
        loadBanners();
        loadAdvices(false);
    }

    private void showBanners(List<BannerBean> models) {
        // With one banner auto-play is off and with three it is on; a null list skips that check
        // and is passed straight to setData.
        banner.setIsNeedSwitchToNext(false);
        if (models != null) {
            banner.setAutoPlayAble(models.size() != 1);
        }
        banner.setData(models, null);
    }

    /**
     * The progress dialog is shown only for the very first advice request; later refreshes rely on
     * the pull-down indicator.
     */
    boolean firstLoad = true;

    private void loadAdvices(final boolean loadMore) {
        HashMap<String, Object> conditionMap = new HashMap<String, Object>();
        conditionMap.put("pageNum", pageNum);
        // Pages are fixed at 10 items; the response's pages count is compared against pageNum to
        // decide when paging ends.
        conditionMap.put("pageSize", 10);
        conditionMap.put("firstStageType", "10");
        // userId is sent only when a user is logged in and the id is non-empty.
        if (UserSession.isLoggedIn()) {
            String userId = UserSession.getUserId();
            if (!TextUtils.isEmpty(userId))
                conditionMap.put("userId", userId);
        }
        if (firstLoad) {
            DialogMaker.showProgressDialog(getContext(), "");
            firstLoad = false;
        }
        PostRequest listReq = OkGo.post(ApiUrls.ADVICE_LIST)
                .tag(this)
                .upJson(JsonUtil.objectMapToJson(conditionMap));
        listReq.execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The same loadMore flag picks which widget leaves its loading state on failure.
                onAdvicesFailed(loadMore, e.getMessage());
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> advices, Call call, Response response) {
                DialogMaker.dismissProgressDialog();
                onAdvicesLoaded(loadMore, advices.data, advices.pages);
            }
        });
    }

    /**
     * Worked example with pages = 3: the refresh loads page 1, 1 < 3 so pageNum becomes 2 and
     * load-more is enabled; loading page 2 makes pageNum 3, and 3 > 3 is false so paging
     * continues; loading page 3 makes it 4 > 3 and the list ends. With pages = 1, or 0 for an
     * empty result, the refresh ends the list at once and pageNum stays 1.
     */
    private void onAdvicesLoaded(boolean loadMore, List<AdviceBean> allCircles, int pages) {
        if (allCircles == null) {
            // A null list becomes empty so addData and setNewData get a list and the empty-state
            // check below works.
            allCircles = new ArrayList<>();
        }

        if (loadMore) {
            pageNum++;
            adviceAdapter.addData(allCircles);
            adviceAdapter.loadMoreComplete();
            mRefreshLayout.endLoadingMore();
            // Turns pull-to-refresh back on after onLoadMoreRequested switched it off.
            mRefreshLayout.setEnabled(true);
            if (pageNum > pages) {
                adviceAdapter.loadMoreEnd(false);
            }
        } else {
            // Replaces the whole list, discarding any pages loaded before the refresh.
            adviceAdapter.setNewData(allCircles);
            mRefreshLayout.endRefreshing();
            if (pageNum >= pages) {
                adviceAdapter.loadMoreEnd(false);
            } else {
                pageNum++;
                adviceAdapter.setEnableLoadMore(true);
            }

            // only the header is left, so show the empty state below it
            if (adviceAdapter.getData().isEmpty()) {
                // Allows the empty view to appear together with the header.
                adviceAdapter.isUseEmpty(true);
                adviceAdapter.setHeaderAndEmpty(true);
                emptyView.setViewState(EmptyView.State.EMPTY);
            }
        }
    }

    /**
     * A failed load-more marks the footer as failed and keeps the loaded items; a failed refresh
     * stops the spinner, turns off load-more and puts the empty view into its error state, whose
     * tap retries through refreshAdvices.
     */
    private void onAdvicesFailed(boolean loadMore, String error) {
        if (loadMore) {
            adviceAdapter.loadMoreFail();
            mRefreshLayout.setEnabled(true);
        } else {
            mRefreshLayout.endRefreshing();
            adviceAdapter.setEnableLoadMore(false);
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    /**
     * Created in initViews and used by the retry listener and by both result handlers.
     */
    private EmptyView emptyView;
}
