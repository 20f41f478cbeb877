/*
 * Lists VR shops page by page, with pull-to-refresh from a BGARefreshLayout and load-more from the
 * adapter. loadVrList posts pageNum and a page size of 10. Success goes to handleListResult, which
 * derives pageCount from the total and advances currentPage. Failure goes to handleLoadFailure.
 * Refresh disables load-more and load-more disables refresh until the response returns. Tapping an
 * item opens VRDetailActivity with its URL, title and brand id.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VrListBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.homepage.adapter.VrLookShopAdapter;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 逛商场
 */
public class VRLookShopActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerview;
    @BindView(R.id.bga_refreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    private EmptyView emptyView;
    private VrLookShopAdapter shopAdapter;
    private VrListBean listBean;
    /**
     * Next page to request on load-more. After a refresh it is 2 when more pages exist.
     */
    private int currentPage = 1;
    /**
     * Total pages, recomputed from each response's total.
     */
    private int pageCount = 0;
    private final static int PAGESIZE = 10;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.vr_look_shop);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vrlist_layout;
    }



    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // The adapter is created before the views are set up, so initContentView can attach it.
        shopAdapter = new VrLookShopAdapter(R.layout.vr_look_shop_item);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // 设置下拉刷新和上拉加载更多的风格
        bgaRefreshLayout
                .setRefreshViewHolder(new KDRefreshViewHolder(application, true));
        commonRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        emptyView = EmptyViewFactory.createEmptyView(activity);
        shopAdapter.setEmptyView(emptyView);
        // Shows a loading state until the first response replaces the data or sets an error.
        emptyView.setViewState(EmptyView.State.LODDING);
        shopAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        shopAdapter.setOnLoadMoreListener(this);
        commonRecyclerview.setAdapter(shopAdapter);
    }


    @Override
    protected void initListeners() {
        bgaRefreshLayout.setDelegate(this);
        commonRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                VrListBean.ListBean item = (VrListBean.ListBean) adapter.getItem(position);
                // Uses the application context, which is why the starter adds
                // FLAG_ACTIVITY_NEW_TASK.
                VRDetailActivity.startVrDetailWithBrandId(getApplicationContext(),item.getVrUrl(),item.getTitle(),item.getBrandId());
            }
        });
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Retry requests the first page again; currentPage keeps pointing past the shown list.
                emptyView.setViewState(EmptyView.State.LODDING);
                loadVrList(false);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Turns load-more off during a refresh. Both handleListResult and handleLoadFailure turn
        // it back on.
        shopAdapter.setEnableLoadMore(false);
        loadVrList(false);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this instance, which is how loadVrList tags them.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled during load-more and re-enabled on success or failure.
        bgaRefreshLayout.setEnabled(false);
        loadVrList(true);
    }

    /**
     * 获取vr列表
     *
     * @param isLoadMore 是否为加载更多
     */
    private void loadVrList(final boolean isLoadMore) {
        HashMap<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1, and load-more asks for currentPage; both are sent as
        // strings.
        params.put("pageNum", (isLoadMore ? currentPage : 1) + "");
        params.put("pageSize", PAGESIZE + "");
        OkGo.post(ApiUrls.VR_LIST)
                .tag(this)
                .upJson(ParamUtil.toJsonObjectMap(params))
                .execute(new JsonCallback<LzyResponse<VrListBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        handleLoadFailure(isLoadMore);
                    }

                    @Override
                    public void onSuccess(LzyResponse<VrListBean> listLzyResponse, Call call,
                            Response response) {
                        listBean = listLzyResponse.data;
                        handleListResult(listBean, isLoadMore);
                    }
                });

    }

    private void handleListResult(VrListBean shopListBean, Boolean
            loadMore) {
        // Ceiling division with integer arithmetic. For a total of 25, (24)/10+1 = 3. For a total
        // of 10 it gives 1. For 0 it gives (-1)/10+1 = 0+1 = 1, because Java division truncates
        // toward zero.
        pageCount = (shopListBean.getTotal()-1)/PAGESIZE+1;
        if (loadMore) {
            // currentPage was the page just fetched, so after this it points at the next one. With
            // 3 pages, fetching page 3 leaves it at 4, which exceeds pageCount and ends load-more.
            currentPage++;
            shopAdapter.addData(shopListBean.getList());
            shopAdapter.loadMoreComplete();
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.setEnabled(true);
            if (currentPage > pageCount) {
                shopAdapter.loadMoreEnd(false);
            }

        } else {
            //刷新
            currentPage = 1;
            // A refresh replaces the list instead of appending to it.
            shopAdapter.setNewData(shopListBean.getList());
            bgaRefreshLayout.endRefreshing();
            // With one page or fewer, load-more ends at once. Otherwise currentPage becomes 2 and
            // load-more is re-enabled.
            if (currentPage >= pageCount) {
                shopAdapter.loadMoreEnd(false);
            } else {
                currentPage++;
                shopAdapter.setEnableLoadMore(true);
            }


        }

    }

    public static void startVrList(Context context) {
        Intent intent = new Intent(context, VRLookShopActivity.class);
        context.startActivity(intent);

    }

    private void handleLoadFailure(boolean loadMore) {
        if (loadMore) {
            // On a load-more failure the list is kept, the adapter shows its load-more failure
            // state, and refresh is allowed again.
            shopAdapter.loadMoreFail();
            bgaRefreshLayout.setEnabled(true);
        } else {
            bgaRefreshLayout.endRefreshing();
            shopAdapter.setEnableLoadMore(true);
            // On a refresh failure the empty view shows its error state, whose click listener
            // retries page 1.
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UserStatusEvent event) {
        // Only an event with state 1000001 triggers a refresh. The refresh layout may already be
        // null if the bindings were cleared.
        if (event != null && event.getState() == 1000001) {
            if (bgaRefreshLayout != null) {
                bgaRefreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @OnClick({R.id.xf_message_img, R.id.xf_call_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xf_message_img:
                TrackUtil.setViewClickName(view,"快速咨询");
                // This screen opens the legacy consultation, with no per-brand site id.
                ConsultHelper.startConsultLegacy(view.getContext(), activityName);
                break;
            case R.id.xf_call_img:
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // First load uses the refresh path, so page 1 replaces the empty list.
        loadVrList(false);
    }
}
