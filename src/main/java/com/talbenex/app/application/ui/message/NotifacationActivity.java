/*
 * Shows the user's notifications in a paged RecyclerView list. loadData posts a page request and
 * hands the result to onDataLoaded or showLoadError. Those update the adapter, its load-more
 * footer and the empty view, and nextPage is the cursor they share. The first page is requested
 * once the views are set up, later pages when the adapter asks for more, and a fresh first page
 * when the error view is tapped. Scrolling down reveals a top button, which jumps to the first
 * item and hides itself.
 */
package com.talbenex.app.application.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.NotificationBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.message.adapter.NotificationAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** 通知 */
public class NotifacationActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.rcv_notification)
    RecyclerView rcvNotification;

    /**
     * Owns the list data: replaced on a refresh, appended to on load-more.
     */
    private NotificationAdapter adapter;
    /**
     * Shown by the adapter when it has no items; switches between loading, error and empty-message
     * states.
     */
    private EmptyView emptyView;

    /**
     * nextPage is the page number to request. A refresh resets it to 1, and it only grows
     * after a successful load, so a failed load-more asks for the same page again.
     */
    private void loadData(final boolean loadMore) {
        // 页码在加载成功后递增
        if (!loadMore) {
            nextPage = 1;
        }
        // Without a token the request still goes out, with an empty accountId.
        String accountId = "";
        if (AppPreferences.hasToken()) {
            accountId = AppPreferences.getAccountId();
        }
        // Pages hold ten items, and the page number and size are sent as strings inside the JSON
        // body.
        HashMap map = ParamUtil.newStringMap();
        map.put("pageNum", nextPage + "");
        map.put("pageSize", "10");
        map.put("accountId", accountId);

        // The request is tagged with the activity, so it can be found or cancelled by that tag.
        OkGo.<LzyResponse<List<NotificationBean>>>post(ApiUrls.NOTIFICATION_LIST)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(
                        new JsonCallback<LzyResponse<List<NotificationBean>>>() {

                            @Override
                            public void onError(
                                    Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                showLoadError(loadMore);
                            }

                            @Override
                            public void onSuccess(
                                    LzyResponse<List<NotificationBean>> listLzyResponse,
                                    Call call,
                                    Response response) {

                                // Passes the server's current page number and total page count so
                                // the adapter can tell whether this was the last page.
                                onDataLoaded(
                                        loadMore,
                                        listLzyResponse.data,
                                        listLzyResponse.pageNum,
                                        listLzyResponse.pages);
                            }
                        });
    }

    private void hideTopButton() {
        iv_top.setVisibility(View.GONE);
    }

    private void showTopButton() {
        iv_top.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NotifacationActivity.class);
        context.startActivity(intent);
    }

    /**
     * A failed load-more puts the footer into its retry state and keeps the list. A failed first
     * page switches the empty view to its error state, and tapping that reloads from page 1.
     */
    private void showLoadError(boolean isloadMore) {
        if (isloadMore) { // 加载更多
            adapter.loadMoreFail();
        } else {
            adapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    private void onDataLoaded(
            boolean isPullUp, List<NotificationBean> beanList, int pageNum, int pages) {
        // Load-more appends the page. When pageNum has reached pages, for example page 3 of 3,
        // load-more is ended so no further requests follow.
        if (isPullUp) { // 加载更多
            nextPage++;
            adapter.addData(beanList);
            adapter.loadMoreComplete();

            if (pageNum >= pages) {
                adapter.loadMoreEnd(false);
            }
        } else {
            // A refresh replaces all items and re-enables load-more only if more pages remain.
            adapter.setNewData(beanList);
            // nextPage moves from 1 to 2 here, so the next load-more asks for page 2.
            nextPage++;

            if (pageNum >= pages) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
            }
        }

        // Counts of zero or one are treated as no data and show the empty-message state.
        int count = adapter.getItemCount();
        if (count <= 1) { // 没有数据
            emptyView.setViewState(EmptyView.State.MESSAGE_EMPTY);
        }
    }

    @Override
    protected String getTitleText() {
        return "通知";
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notication_layout;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {}

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The empty view and adapter are created here and must exist before initDataAfterView
        // calls loadData, since both result paths use them.
        emptyView = EmptyViewFactory.create(activity);
        adapter = new NotificationAdapter();
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(emptyView);
        // Registers this activity so the adapter calls onLoadMoreRequested when it needs the next
        // page.
        adapter.setOnLoadMoreListener(this, rcvNotification);
        // A custom footer layout whose loading, failed and end views are found by these ids.
        adapter.setLoadMoreView(
                new LoadMoreView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.load_more_footer2;
                    }

                    @Override
                    protected int getLoadingViewId() {
                        return R.id.load_more_loading_view;
                    }

                    @Override
                    protected int getLoadFailViewId() {
                        return R.id.load_more_load_fail_view;
                    }

                    @Override
                    protected int getLoadEndViewId() {
                        return R.id.load_more_load_end_view;
                    }
                });
        rcvNotification.setAdapter(adapter);
        emptyView.setOnErrorClickListener(
                new EmptyView.ClickListener() {
                    @Override
                    public void onClick() {
                        // Shows the loading state before refetching from page 1.
                        emptyView.setViewState(EmptyView.State.LODDING);
                        loadData(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadData(false);
    }

    /**
     * Jumps to the first item without animation and hides the button until the user scrolls down
     * again.
     */
    @OnClick(R.id.iv_top)
    public void onViewClicked() {
        rcvNotification.scrollToPosition(0);
        iv_top.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        rcvNotification.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    // Left at its default of 0, so any nonzero dy passes the check below.
                    int scrollThreshold;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                        if (isSignificantDelta) {
                            // Scrolling down the list (dy > 0) shows the top button, and scrolling
                            // back up hides it.
                            if (dy > 0) {
                                showTopButton();
                            } else {
                                hideTopButton();
                            }
                        }
                    }
                });
    }
}
