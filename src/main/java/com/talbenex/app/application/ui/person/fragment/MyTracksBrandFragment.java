/*
 * Shows the user's brand browsing history as a paged list, and recommended brands when that
 * history is empty. loadBrands posts pageNum, a page size of 10, the account id and busType 1 to
 * the tracks endpoint. The first page replaces the shared item list, and later pages are appended
 * through the adapter's load-more callback. Pull-to-refresh resets pageNum to 1, and an empty
 * first page triggers loadRecommendations, whose result goes to showResult. Requests are tagged
 * with the class name set in onAttach and cancelled by that tag in onDestroyView.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AttentionProjectBean;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.activity.EntrepreneursActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.adapter.FollowAdapter;
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader;
import com.talbenex.app.application.util.NewBaseFragment;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description: 品牌列表</p>
 */
@SensorsDataFragmentTitle(title = "我的足迹页-品牌")
public class MyTracksBrandFragment extends NewBaseFragment  implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.my_tracks_brand_srl)
    SmartRefreshLayout myTracksBrandSrl;
    @BindView(R.id.my_tracks_brand_list_rv)
    RecyclerView myTracksBrandListRv;

    private EmptyView emptyView;
    /**
     * Set in onAttach, so requests and the cancel in onDestroyView use the class's simple name.
     */
    private String tag;
    /**
     * A 1-based page index. It is raised before a load-more request and lowered again if that
     * request fails, so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    private FollowAdapter adapter;
    /**
     * The adapter is built over this list, and the first page is rebuilt into it. setNewData(item)
     * hands the same list back, so clearing or filling it changes what the adapter holds.
     */
    private List<MultipleItem> item = new ArrayList<>();

    public static MyTracksBrandFragment newInstance() {
        return new MyTracksBrandFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_tracks_brand;
    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FollowAdapter(getContext(), item);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        myTracksBrandSrl.setRefreshHeader(new SmartRefreshHeader(getContext()));

        // Load-more on the refresh layout is turned off. Paging is driven instead by the adapter's
        // own load-more view, which calls onLoadMoreRequested.
        myTracksBrandSrl.setEnableLoadMore(false);
        myTracksBrandSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                loadBrands();
            }
        });
        myTracksBrandListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = EmptyViewFactory.create(activity);
        emptyView.setViewState(EmptyView.State.GONE);
        // The empty view starts GONE, so nothing shows before the first response. onError and
        // showResult later switch it to ERROR, EMPTY or GONE.
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this, myTracksBrandListRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are routed by view type. Type 1 opens brand details. Type 2 opens an
                // entrepreneur talk, passing the brand summary built above, which is filled only
                // when the row carries a BrandListBean. Types 8 and 9 post the status event and
                // close the page, and other types do nothing.
                int itemViewType = adapter.getItemViewType(position);
                BrandListBean data = ((MultipleItem) MyTracksBrandFragment.this.adapter.getData().get(position)).getProjectBeanList();

                ImBrandDynamicBean imBrandDynamicBean = new ImBrandDynamicBean();
                if (data != null) {
                    imBrandDynamicBean.setBrandId(data.getBrandId());
                    imBrandDynamicBean.setBrandName(data.getBrandName());
                    imBrandDynamicBean.setBrandCategoryName(data.getCategory());
                    imBrandDynamicBean.setImg(data.getListPicUrl());
                    imBrandDynamicBean.setJoinInvestMin(data.getJoinInvestMin());
                    imBrandDynamicBean.setJoinInvestMax(data.getJoinInvestMax());
                }

                switch (itemViewType) {
                    case 1:
                        NewBrandDetailsActivity.launchFull(getContext(), ((MultipleItem) MyTracksBrandFragment.this.adapter.getData().get(position)).getProjectBeanList().getBrandName(), ((MultipleItem) MyTracksBrandFragment.this.adapter.getData().get(position)).getProjectBeanList().getBrandId(), null, "我的-我的足迹");
                        break;
                    case 2:
                        EntrepreneursActivity.start(getContext(), ((MultipleItem) MyTracksBrandFragment.this.adapter.getData().get(position)).getEntrepreneurTalkBeans().entrepreneursTalkId, imBrandDynamicBean);
                        break;
                    case 8:
                    case 9:
                        finishPage();
                        break;
                }

            }
        });
        myTracksBrandListRv.setAdapter(adapter);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested once the activity exists, and setupErrorRetry then attaches
        // the handler for the error state.
        loadBrands();
        setupErrorRetry();
    }

    /**
     * 设置错误点击重试事件
     */
    protected void setupErrorRetry() {
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Tapping the error view posts UserStatusEvent 890 and closes the host activity
                // through finishPage.
                finishPage();
            }
        });

    }

    private void finishPage() {
        EventBus.getDefault().post(new UserStatusEvent(890));
        activity.finish();
    }


    /**
     * 请求网络
     */
    private void loadBrands() {
        //设置接口参数：
        HashMap<String, String> paramMap = new HashMap<>();
        // Values are sent as strings in a JSON body built by ParamUtil. The page size of 10 must
        // match the divisor in the page count computed in onSuccess.
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", 10 + "");
        paramMap.put("userId", AppPreferences.getAccountId());
        paramMap.put("busType", 1 + "");


        PostRequest<LzyResponse<List<AttentionProjectBean>>> request = OkGo.<LzyResponse<List<AttentionProjectBean>>>post(ApiUrls.MY_TRACKS_LIST_URL)
                .tag(tag)
                .upJson(ParamUtil.toJsonStringMap(paramMap));
        request.execute(new JsonCallback<LzyResponse<List<AttentionProjectBean>>>() {

            @Override
            public void onSuccess(LzyResponse<List<AttentionProjectBean>> response, Call call, Response response1) {
                // Only the first page clears and refills item. Later pages are collected into
                // list, which addData appends. Rows without a brand or a brand id are skipped on
                // every page.
                if (pageNum == 1) item.clear();
                List<MultipleItem> list = new ArrayList<>();
                if (response != null && response.data != null) {
                    for ( AttentionProjectBean brandBean : response.data ) {
                        if (brandBean.getBrand() != null && !StringUtils.isEmpty(brandBean.getBrand().getBrandId())) {
                            if (pageNum == 1) {
                                item.add(new MultipleItem(MultipleItem.BRAND, brandBean.getBrand()));
                            }
                            list.add(new MultipleItem(MultipleItem.BRAND, brandBean.getBrand()));
                        }
                    }
                }
                // Rounds total divided by the page size up. Total 25 gives 24/10+1 = 3 pages,
                // total 10 gives 1, and total 0 gives -1/10+1 = 1, because Java integer division
                // truncates toward zero.
                int pageCount = (response.total - 1) / 10 + 1;
                if (pageNum == 1) {
                    adapter.setNewData(item);
                    // If the first page is also the last, load-more ends at once; otherwise
                    // load-more is enabled for the next page.
                    if (pageNum >= pageCount) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    // An empty history does not stop the refresh here; loadRecommendations stops
                    // it through showResult.
                    if (item.isEmpty()) {
                        loadRecommendations();
                    } else {
                        myTracksBrandSrl.finishRefresh(500);
                    }
                } else {
                    // A later page beyond pageCount ends paging without appending anything.
                    // Otherwise the load-more spinner is stopped and the rows are added.
                    if (pageNum > pageCount) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(list);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                myTracksBrandSrl.finishRefresh(500);
                // pageNum is rolled back only when it is above 1, so it never drops below its
                // minimum. The refresh and load-more indicators are stopped, and the empty view
                // shows the error state.
                if (pageNum > 1) pageNum--;
                adapter.loadMoreFail();
                emptyView.setViewState(EmptyView.State.ERROR);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end. pageNum must be raised before
        // loadBrands reads it.
        pageNum++;
        loadBrands();
    }

    /**
     * 加载推荐
     */
    private void loadRecommendations() {
        HttpHelper.guessYouLike(tag, new JsonCallback<LzyResponse<List<BrandListBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showResult(null, false, true);
            }

            @Override
            public void onSuccess(LzyResponse<List<BrandListBean>> response, Call call, Response response1) {
                List<BrandListBean> result = response.data;
                // An empty or missing result shows the empty message. Otherwise the list holds an
                // empty-state row, a label row, one row per brand and a closing "more" row, and
                // the empty view is hidden.
                if (result == null || result.size() == 0) {

                    showResult(null, true, false);
                } else {
                    List<MultipleItem> list = new ArrayList<>();
                    list.add(new MultipleItem(MultipleItem.EMPTY_LAYOUT, "暂无关注，快去寻找自己喜欢的品牌吧~"));
                    list.add(new MultipleItem(MultipleItem.LABEL, "猜你喜欢"));
                    for ( BrandListBean bean : result ) {
                        list.add(new MultipleItem(MultipleItem.BRAND, bean));
                    }
                    list.add(new MultipleItem(MultipleItem.MORE_LAYOUT, "查看更多"));
                    showResult(list, false, false);
                }
            }
        });
    }

    /**
     * In the error case the adapter's current data is left in place. The other cases replace it
     * with datas, which is null in the empty case, and end load-more with its view hidden. Every
     * path stops the refresh spinner after 500 ms.
     */
    private void showResult(List<MultipleItem> datas, boolean showEmpty, boolean showError) {
        if (showError) { //错误
            emptyView.setViewState(EmptyView.State.ERROR);
        } else {
            if (showEmpty) {//空数据
                emptyView.updateState(EmptyView.State.EMPTY, "暂无关注，快去寻找自己喜欢的品牌吧~", true);
            } else {//显示内容
                emptyView.setViewState(EmptyView.State.GONE);

            }

            adapter.setNewData(datas);
            adapter.loadMoreEnd(true);
        }
        myTracksBrandSrl.finishRefresh(500);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tag = getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending requests that carry this fragment's tag, so their callbacks do not
        // reach views that are gone.
        HttpHelper.cancelTag(tag);
        super.onDestroyView();
    }

}
