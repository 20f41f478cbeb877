/*
 * Shows one brand category as a paged two-column grid, fetching pages from the brand list endpoint
 * filtered by the category id and the cached default city. Arguments from newInstance are read in
 * initData, the adapter, empty view and exposure tracker are built in initView, and the lazy-load
 * hook then requests page 1. Further pages come from the adapter's load-more callback, and a
 * pull-to-refresh event on the EventBus resets paging to page 1. The shared pageNum counter is
 * moved forward before each load-more request and moved back when one fails.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.TabRefreshState;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.adapter.ProjectInfoAdapter;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.RvExposureUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：首页品牌列表––品牌分类接口数据
 */
public class BrandListFragment extends LazyLoadFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.home_project_list_rv)
    RecyclerView homeProjectListRv;
    /**
     * Category id from the arguments; it is also the single entry of tagIdList sent as the filter.
     */
    private String typeId;
    /**
     * Category name from the arguments; it is compared with equals in several places, so it must
     * not be null.
     */
    private String typeName;
    private PreferenceStore cityCache;
    private int pageNum = 1;
    private ProjectInfoAdapter projectInfoAdapter;
    private EmptyView emptyView;
    /**
     * Holds the most recent successful response body.
     */
    private ProjectBean projectBean;
    private RvExposureUtils exposureUtils;
    // 品牌分类TagId
    private static final String TYPE_ID_KEY = "typeId";
    private static final String TYPE_NAME_KEY = "KEY_TYPE_NAME";
    /**
     * Sent as the request's tagIdList; initData puts exactly one id in it.
     */
    List<String> tagIdList = new ArrayList<>();

    public static BrandListFragment newInstance(String typeId,String typeName) {
        BrandListFragment fragment = new BrandListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ID_KEY, typeId);
        bundle.putString(TYPE_NAME_KEY, typeName);
        fragment.setArguments(bundle);
        return fragment;
    }



    //加载数据
    private void loadData(final int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page + "");
        // The "首页-低投入" category asks for 20 items in one page, and onLoadMoreRequested never pages
        // it further.
        if (typeName.equals("首页-低投入")) {
            map.put("pageSize", "20");
        } else {
            map.put("pageSize", "10");
        }
        map.put("tagIdList", tagIdList); // 品牌分类ID
        // City fields are added only when a default city is cached; without one the request is
        // sent with no location.
        CityBean bean = cityCache.defaultCity();
        if (bean != null) {//定位城市
            map.put("searchType", bean.getType().getTypeToint() + "");
            map.put("areaGbCode", bean.getTypeCode());
            map.put("cityCode", bean.getTypeCode());
        }
        OkGo.post(ApiUrls.BRAND_LIST)
                .tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<ProjectBean>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A first-page failure shows the error empty state; a later page's marks
                        // only the load-more footer.
                        onLoadFailed(page > 1, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<ProjectBean> listLzyResponse, Call call,
                                          Response response) {
                        //load success
                        projectBean = listLzyResponse.data;
                        // Page count uses a fixed size of 10. For example, total 25 gives
                        // (24)/10+1 = 3. Total 0 gives 1, because Java integer division turns
                        // -1/10 into 0.
                        int totalpages = (projectBean.getTotal() - 1) / 10 + 1;
                        if (page == 1) {
                            // A fresh first page restarts exposure tracking so items already shown
                            // are counted again.
                            exposureUtils.clearExposureRecords();
                            projectInfoAdapter.setNewData(projectBean.getList());
                            // When page 1 is the only page, the footer shows end-of-list at once
                            // instead of offering load-more.
                            if (page >= totalpages) {
                                projectInfoAdapter.loadMoreEnd(false);//true is gone,false is visible
                            } else {
                                projectInfoAdapter.setEnableLoadMore(true);
                            }
                            // When the adapter counts only one item after the first page is set,
                            // it switches off the adapter's own empty handling and leaves the
                            // empty view visible but in its GONE state.
                            if (projectInfoAdapter.getItemCount() == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                projectInfoAdapter.isUseEmpty(false);
                                projectInfoAdapter.setHeaderAndEmpty(true);
                                emptyView.setViewState(EmptyView.State.GONE);
                            }
                        } else {
                            // The loading footer is cleared before checking whether this page is
                            // beyond the end.
                            projectInfoAdapter.loadMoreComplete();
                            // A page past the last one, such as page 4 of 3, only marks the end
                            // and appends nothing.
                            if (page > totalpages) {
                                projectInfoAdapter.loadMoreEnd(false);//true is gone,false is visible
                            } else {
                                projectInfoAdapter.addData(projectBean.getList());
                            }
                        }

                    }
                });
    }

    private void onLoadFailed(boolean isLoadMore, String message) {
        if (isLoadMore) {
            // Steps the counter back so that the next load-more asks for the same page again.
            pageNum--;
            projectInfoAdapter.loadMoreFail();
        } else {
            // A failed first page switches the empty view to its error state, whose click listener
            // retries with pageNum.
            projectInfoAdapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand_list_layout;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        cityCache = new PreferenceStore("TalbeNex");
        typeId = getArguments().getString(TYPE_ID_KEY); // 品牌分类ID
        typeName = getArguments().getString(TYPE_NAME_KEY); // 品牌类名称
        tagIdList.add(typeId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        projectInfoAdapter = new ProjectInfoAdapter(R.layout.home_brand_recycleview_item);
        // The empty view starts in the GONE state and only changes on first-page success or
        // failure.
        emptyView = EmptyViewFactory.createEmptyView(getActivity());//*********相同的视图可以设置公共*******
        projectInfoAdapter.setEmptyView(emptyView);
        emptyView.setViewState(EmptyView.State.GONE);
        homeProjectListRv.setLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL, false));// 设置2列显示
        projectInfoAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        projectInfoAdapter.setOnLoadMoreListener(this, homeProjectListRv);
        homeProjectListRv.setAdapter(projectInfoAdapter);
        // Exposure records are labelled with the category name.
        exposureUtils = new RvExposureUtils(typeName);
        exposureUtils.bindRecyclerView(homeProjectListRv);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                loadData(pageNum);
            }
        });
        projectInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each data item is cast to BrandListBean to open its detail page along with the
                // category name.
                NewBrandDetailsActivity.start(getContext(),((BrandListBean) projectInfoAdapter.getData().get(position)).getBrandId(),typeName);
            }
        });
    }

    @Override
    protected void loadData() {
        loadData(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Paged categories advance the counter before requesting. The "首页-低投入" category ends
        // load-more straight away.
        if (!typeName.equals("首页-低投入")) {
            pageNum++;
            loadData(pageNum);
        } else {
            projectInfoAdapter.loadMoreEnd(false);
        }
    }

    /**
     * 接收首页刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshState event) {
        // Only pull-to-refresh events reload, and they restart from page 1 so the success path
        // replaces the data.
        if (event.getPullToRefresh()) {
            pageNum = 1;
            loadData(pageNum);
        }
    }

    /**
     * Re-runs exposure checks for the visible items. It does nothing until the tracker and list
     * exist and the fragment is attached.
     */
    public void refreshExposure() {
        if (null != exposureUtils && isAdded() && null != homeProjectListRv) {
            exposureUtils.clearExposureRecords();
            exposureUtils.checkExposure(homeProjectListRv);
        }
    }
}
