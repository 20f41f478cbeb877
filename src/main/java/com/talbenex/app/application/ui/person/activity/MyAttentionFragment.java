/*
 * Shows the signed-in user's followed brands as a paged list with pull-to-refresh, and falls back
 * to a "guess you like" list when the first page comes back empty. The shared counter pageNum
 * drives paging: refresh resets it to 1, adapter load-more raises it, and the request callbacks
 * read it to choose between replacing and appending data. The adapter that initData creates is
 * used by initView, so initData must run before initView; loadData then sends the first request.
 * Both network calls share requestTag, and onDestroyView cancels them and removes the EventBus
 * subscription that initView adds.
 */
package com.talbenex.app.application.ui.person.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 *
 */

public class MyAttentionFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerview;
    @BindView(R.id.bga_refreshLayout)
    SmartRefreshLayout bgaRefreshLayout;
    /**
     * Created in initView and set as the adapter's empty view; showResult and the request error
     * path switch it between hidden, empty and error.
     */
    private EmptyView emptyView;
    /**
     * One-based page index sent to the server. An error on a later page steps it back, so the next
     * load-more asks for the same page again.
     */
    private int pageNum = 1;
    private FollowAdapter adapter;
    /**
     * Every request from this fragment carries this tag, so a single cancelTag call in
     * onDestroyView stops them all.
     */
    private String requestTag = MyAttentionFragment.class.getSimpleName();
    /**
     * The adapter is built on this same list in initData. Only first-page items are added to it
     * directly.
     */
    private List<MultipleItem> dataList = new ArrayList<>();

    public static MyAttentionFragment newInstance() {
        return new MyAttentionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Matched by the unregister in onDestroyView, which keeps the subscription inside the
        // view's lifetime.
        EventBus.getDefault().register(this);
        bgaRefreshLayout.setRefreshHeader(new SmartRefreshHeader(getContext()));
        // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
        // load-more listener set below.
        bgaRefreshLayout.setEnableLoadMore(false);
        bgaRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear dataList and replace the adapter data
                // instead of appending to it.
                pageNum = 1;
                requestAttentionList();
            }
        });
        commonRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = EmptyViewFactory.create(activity);
        // Kept hidden until a request finishes, so neither an empty state nor an error state shows
        // during the first load.
        emptyView.setViewState(EmptyView.State.GONE);
        // Needs the adapter from initData; it would be null here if initData had not run yet.
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, commonRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The view type picks the destination: 1 opens brand details, 2 opens the
                // entrepreneur page, and 8 or 9 close the host activity; any other type does
                // nothing.
                int viewType = adapter.getItemViewType(position);//类型
                // Items with no brand bean give null here; imBrandDynamicBean then stays empty but
                // is still passed on for type 2.
                BrandListBean data = ((MultipleItem) MyAttentionFragment.this.adapter.getData().get(position)).getProjectBeanList();
                ImBrandDynamicBean imBrandDynamicBean = new ImBrandDynamicBean();
                if (data != null) {
                    imBrandDynamicBean.setBrandId(data.getBrandId());
                    imBrandDynamicBean.setBrandName(data.getBrandName());
                    imBrandDynamicBean.setBrandCategoryName(data.getCategory());
                    imBrandDynamicBean.setImg(data.getListPicUrl());
                    imBrandDynamicBean.setJoinInvestMin(data.getJoinInvestMin());
                    imBrandDynamicBean.setJoinInvestMax(data.getJoinInvestMax());
                }
                switch (viewType) {
                    case 1:
                        // The final argument is a fixed source label passed to the details screen
                        // along with the brand name and id.
                        NewBrandDetailsActivity.launchFull(getContext(), ((MultipleItem) MyAttentionFragment.this.adapter.getData().get(position)).getProjectBeanList().getBrandName(), ((MultipleItem) MyAttentionFragment.this.adapter.getData().get(position)).getProjectBeanList().getBrandId(), null, "我的-我的关注");
                        break;
                    case 2:
                        EntrepreneursActivity.start(getContext(), ((MultipleItem) MyAttentionFragment.this.adapter.getData().get(position)).getEntrepreneurTalkBeans().entrepreneursTalkId, imBrandDynamicBean);
                        break;
                    case 8:
                    case 9:
                        notifyAndFinish();
                        break;
                }


            }
        });
        commonRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps dataList itself, so clearing or filling dataList changes what the
        // adapter holds.
        adapter = new FollowAdapter(getContext(), dataList);
    }


    @Override
    protected void loadData() {
        // Binding the error click after the request still comes before any response arrives,
        // because the request completes asynchronously.
        requestAttentionList();
        bindErrorClick();
    }

    @Override
    public void onDestroyView() {
        // Stops pending list and fallback requests before the subscription is dropped and the
        // views are released.
        HttpHelper.cancelTag(requestTag);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // onError reverses this increment if the page fails.
        pageNum++;
        requestAttentionList();
    }

    private void requestAttentionList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // Must stay equal to the divisor used to compute totalPage in onSuccess.
        map.put("pageSize", 10);
        map.put("userId", AppPreferences.getAccountId());
        ((PostRequest) OkGo.post(ApiUrls.MY_ATTENTION_LIST)
                .tag(requestTag)
                .upJson(ParamUtil.toJson(map)))
                .execute(new JsonCallback<LzyResponse<List<AttentionProjectBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Ends the pull-to-refresh animation after a 500 ms delay. It is called on
                        // errors from both refresh and load-more.
                        bgaRefreshLayout.finishRefresh(500);
                        if (pageNum > 1) pageNum--;
                        // Shows the adapter's load-more failure footer; the error state below
                        // covers an empty list.
                        adapter.loadMoreFail();
                        emptyView.setViewState(EmptyView.State.ERROR);
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<AttentionProjectBean>> response, Call call, Response response2) {
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        List<MultipleItem> list = new ArrayList<>();
                        if (response != null && response.data != null) {
                            for (AttentionProjectBean bean : response.data) {
                                // Skips entries that have no brand or an empty brandId.
                                if (bean.getBrand() != null && !StringUtils.isEmpty(bean.getBrand().getBrandId())) {
                                    // Page-one items go into dataList, which setNewData shows.
                                    // Items from later pages go only into list, which addData
                                    // appends.
                                    if (pageNum == 1) {
                                        dataList.add(new MultipleItem(MultipleItem.BRAND, bean.getBrand()));
                                    }
                                    list.add(new MultipleItem(MultipleItem.BRAND, bean.getBrand()));
                                }
                            }
                        }
                        // Ceiling division by the page size. Total 25 gives 24/10+1 = 3 pages,
                        // total 10 gives 1, and total 0 gives -1/10+1 = 1, because integer
                        // division truncates toward zero.
                        int totalPage = (response.total - 1) / 10 + 1;
                        if (pageNum == 1) {
                            adapter.setNewData(dataList);
                            // With one page or fewer, load-more ends right away. Passing false
                            // keeps the end footer visible, unlike the true passed in showResult.
                            if (pageNum >= totalPage) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                            // An empty first page starts the fallback request, and showResult
                            // finishes the refresh when that request ends. Otherwise the refresh
                            // is finished here.
                            if (dataList.isEmpty()) {
                                loadGuessYouLike();
                            } else {
                                bgaRefreshLayout.finishRefresh(500);
                            }
                        } else {
                            // A page past the last one ends loading without adding items.
                            // Otherwise the footer resets and the new page is appended.
                            if (pageNum > totalPage) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                                adapter.addData(list);
                            }
                        }
                    }
                });
    }

    /**
     * Fallback for an empty attention list. On failure only the empty view changes; an empty
     * result shows the empty state.
     */
    private void loadGuessYouLike() {
        // Uses the same tag, so destroying the view cancels this request too.
        HttpHelper.guessYouLike(requestTag, new JsonCallback<LzyResponse<List<BrandListBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // needRefresh=true shows only the error state and leaves the adapter data as it
                // was.
                showResult(null, false, true);
            }

            @Override
            public void onSuccess(LzyResponse<List<BrandListBean>> response, Call call, Response response2) {
                List<BrandListBean> listBeans = response.data;
                if (listBeans == null || listBeans.size() == 0) {
                    // Clears the list and shows the empty state with its message.
                    showResult(null, true, false);
                    return;
                }
                List<MultipleItem> list = new ArrayList<>();
                // Builds a message row, a label row, one row per brand and a closing "more" row.
                // For example, 3 brands give 6 items.
                list.add(new MultipleItem(MultipleItem.EMPTY_LAYOUT, "暂无关注，快去寻找自己喜欢的品牌吧~"));
                list.add(new MultipleItem(MultipleItem.LABEL, "猜你喜欢"));
                for (BrandListBean briefDto : listBeans) {
                    list.add(new MultipleItem(MultipleItem.BRAND, briefDto));
                }
                list.add(new MultipleItem(MultipleItem.MORE_LAYOUT, "查看更多"));
                showResult(list, false, false);
            }
        });
    }

    /**
     * needRefresh marks a failure, which changes only the empty view. Otherwise the list is
     * replaced, load-more ends with its footer hidden, and isEmpty chooses between the empty state
     * and a hidden empty view. The refresh is finished on every path.
     */
    private void showResult(List<MultipleItem> list, boolean isEmpty, boolean needRefresh) {
        if (needRefresh) {
            emptyView.setViewState(EmptyView.State.ERROR);
        } else {
            if (isEmpty) {
                emptyView.updateState(EmptyView.State.EMPTY, "暂无关注，快去寻找自己喜欢的品牌吧~", true);
            } else {
                emptyView.setViewState(EmptyView.State.GONE);
            }
            adapter.setNewData(list);
            adapter.loadMoreEnd(true);
        }
        bgaRefreshLayout.finishRefresh(500);
    }

    private void finishPage() {
        notifyAndFinish();
    }

    /**
     * Posts a UserStatusEvent with state 890 before finishing the host activity, so subscribers
     * receive it while the activity is still running.
     */
    private void notifyAndFinish() {
        EventBus.getDefault().post(new UserStatusEvent(890));
        activity.finish();
    }


    /**
     * Runs on the main thread. State 1000004 closes the host activity, and states 1000001 and
     * 1000003 start an auto refresh, which reaches onRefresh and reloads page 1. The null checks
     * cover events that arrive after the binding has cleared the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserStatusEvent event) {
        if (event != null) {
            int currentEvent = event.getState();
            if (currentEvent == 1000004) {
                if (activity != null) {
                    activity.finish();
                }
            } else if (currentEvent == 1000001 || currentEvent == 1000003) {
                if (bgaRefreshLayout != null) {
                    bgaRefreshLayout.autoRefresh();
                }
            }
        }
    }

    protected void bindErrorClick() {
        // Tapping the error view goes through finishPage to notifyAndFinish, which posts the event
        // and closes the host activity.
        emptyView.setOnErrorClickListener(() -> finishPage());
    }
}
