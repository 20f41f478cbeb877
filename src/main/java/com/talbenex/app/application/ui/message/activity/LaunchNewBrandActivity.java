/*
 * Lists newly launched brands page by page, using pull-to-refresh for the first page and the
 * adapter's load-more for the pages after it. Each page from the server is flattened into one list
 * in which a time-and-content item precedes the brand items under it, and tapping a brand opens
 * its details. refreshData and loadList share currentPage and pageBeforeRefresh with showLoadError
 * and onListLoaded. Those two settle the refresh layout, the load-more state and the empty view
 * after each request. Refresh and load-more each switch the other off while running, so only one
 * request moves the page counter at a time.
 */
package com.talbenex.app.application.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandItemBean;
import com.talbenex.app.application.bean.LaunchNewBrandBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.http.PageData;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.message.adapter.LaunchItem;
import com.talbenex.app.application.ui.message.adapter.LaunchNewBrandAdapter;
import com.talbenex.app.application.ui.message.adapter.TimeContentItem;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 品牌上新
 */
public class LaunchNewBrandActivity extends BaseActivity {

    private LaunchNewBrandAdapter adapter;

    @BindView(R.id.rv)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.bga_refreshLayout)
    protected BGARefreshLayout mRefreshLayout;

    /**
     * Page to fetch next. A refresh sets it to 1 (a failed refresh restores the previous value),
     * and each successful load advances it.
     */
    private int currentPage;

    /**
     * Value of currentPage saved by refreshData, so a failed refresh puts paging back where it was
     * and load-more continues from the old page.
     */
    private int pageBeforeRefresh;

    /**
     * Shown by the adapter when the list has no content; in its error state a tap retries the
     * first page.
     */
    private EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_new_brand;
    }

    @Override
    protected String getTitleText() {
        return "品牌上新";
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        // The toolbar icon opens the notification setting screen for brand launches.
        return EmptyViewFactory.createIconMenuView(activity, R.mipmap.icon_notify_setting,
                (v) -> {
                    LaunchNewBrandSettingActivity.launch(v.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The fast-adviser bar of this layout is hidden on this screen.
        findViewById(R.id.fast_adviser_ll).setVisibility(View.GONE);

        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));

        emptyView = EmptyViewFactory.createEmptyView(this);
        // The empty view starts hidden, so nothing shows as empty or failed before the first
        // result arrives.
        emptyView.setViewState(EmptyView.State.GONE);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Tapping the error view switches it to loading and reruns the first-page request.
                emptyView.setViewState(EmptyView.State.LODDING);
                refreshData();
            }
        });

        adapter = new LaunchNewBrandAdapter(null);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a further page loads; showLoadError or
                // onListLoaded turns it back on.
                mRefreshLayout.setEnabled(false);
                loadList(true);
            }
        }, mRecyclerView);

        CustomItemDecoration decoration = new CustomItemDecoration(activity,
                DensityUtil.dp2px(10.0F));
        decoration.setDividerColor(Color.TRANSPARENT);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                // Only brand entries open a details screen; the time-and-content items in the same
                // list are ignored.
                if (object instanceof BrandItemBean) {
                    BrandItemBean brandItemBean = (BrandItemBean) object;
                    NewBrandDetailsActivity.launch(activity, brandItemBean.getBrandName(), brandItemBean.getBrandId());
                }
            }
        });
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Starting the refresh animation triggers the delegate below, which loads the first page.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the refresh layout's own load-more; further pages come
                // only through the adapter's load-more listener.
                return false;
            }
        });

        findViewById(R.id.xf_message_img).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TrackUtil.setViewClickName(v, "快速咨询");
                // The quick-consult button starts a consultation tagged with this screen's name.
                ConsultHelper.startConsult(v.getContext(), activityName);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Saves the page counter before resetting it to 1, and turns off load-more so no page request
     * overlaps the refresh.
     */
    private void refreshData() {
        pageBeforeRefresh = currentPage;
        currentPage = 1;
        adapter.setEnableLoadMore(false);
        loadList(false);
    }

    private void loadList(boolean isLoadMore) {

        if (isLoadMore) {
            // Only load-more shows the blocking dialog; a refresh already shows the pull-down
            // indicator.
            LoadingDialogManager.showLoading(activity);
        }
        HttpHelper.getLaunchNewBrandList(activityName, currentPage, new JsonCallback<LzyResponse<PageData<List<LaunchNewBrandBean>>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                showLoadError(isLoadMore, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<PageData<List<LaunchNewBrandBean>>> response, Call call, Response rawResponse) {
                LoadingDialogManager.dismissDialog();
                PageData<List<LaunchNewBrandBean>> data = response.data;
                // A null data block leaves totalPage at 0 and the list empty, which onListLoaded
                // treats as the last page.
                int totalPage = 0;
                // A raw list is used because it mixes TimeContentItem and BrandItemBean entries;
                // onListLoaded receives it as a list of LaunchItem.
                List items = new ArrayList<>();
                if (data != null) {
                    totalPage = data.getPages();
                    List<LaunchNewBrandBean> brandBeanList = data.getList();
                    if (brandBeanList !=null) {
                        for (LaunchNewBrandBean brandBean : brandBeanList) {
                            List<BrandItemBean> brandItemList = brandBean.getBrandList();
                            // Each batch's time-and-content item is added even when its brand list
                            // is null, so a batch with no brands still shows its time and content.
                            items.add(new TimeContentItem(brandBean.getSendTime(), brandBean.getContent()));
                            if (brandItemList != null) {
                                items.addAll(brandItemList);
                            }
                        }
                    }
                }
                onListLoaded(isLoadMore, items, totalPage);
            }
        });
    }

    /**
     * A failed load-more marks the adapter's footer as failed and re-enables pull-to-refresh. A
     * failed refresh restores the saved page counter, re-enables load-more and shows the error
     * view.
     */
    private void showLoadError(boolean isloadMore, String message) {
        if (isloadMore) {
            adapter.loadMoreFail();
            mRefreshLayout.setEnabled(true);
        } else {
            mRefreshLayout.endRefreshing();
            currentPage = pageBeforeRefresh;
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    /**
     * For load-more, currentPage is advanced past the page just fetched and paging ends once it
     * passes totalPage: with totalPage 3, loading page 3 makes it 4 and load-more stops. For a
     * refresh of page 1, paging ends at once if totalPage is 1 or less. Otherwise the counter
     * moves to 2 and load-more is enabled.
     */
    private void onListLoaded(boolean isloadMore, List<LaunchItem> list, int totalPage) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isloadMore) {
            currentPage++;
            adapter.addData(list);
            adapter.loadMoreComplete();
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.setEnabled(true);
            if (currentPage > totalPage) {
                adapter.loadMoreEnd(false);
            }
        } else {
            adapter.setNewData(list);
            mRefreshLayout.endRefreshing();
            if (currentPage >= totalPage) {
                adapter.loadMoreEnd(false);
            } else {
                currentPage++;
                adapter.setEnableLoadMore(true);
            }
            // An item count of one after a refresh is treated as no content, so the empty view is
            // shown together with any header and switched to its empty state.
            if (adapter.getItemCount() == 1) {
                adapter.isUseEmpty(true);
                adapter.setHeaderAndEmpty(true);
                emptyView.setViewState(EmptyView.State.EMPTY);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LaunchNewBrandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
