/*
 * Lists AdviceBean items page by page, fetched either by tag id or by author depending on the type
 * stored in the launch intent. Pull-down refresh reloads from page 1, and the adapter's load-more
 * asks for the next page. Both go through requestPage, whose callback hands results to
 * onPageLoaded or errors to onLoadError. pageIndex holds the next page to fetch and is put back if
 * a request fails. Tapping an item passes it to ContentNavigator.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class CircleTagListActivity extends BaseActivity {
    private static final String TITLE_KEY = "EXTRA_TITLE";
    private static final String ID_KEY = "EXTRA_ID";
    private static final String AUTHOR_KEY = "AUTHOR";
    private static final String TYPE_KEY = "EXTRA_TYPE";

    private static final int TYPE_TAG = 1;
    private static final int TYPE_AUTHOR = 2;

    private @interface ListType {
    }

    /**
     * TYPE_TAG or TYPE_AUTHOR, read in initBeforeView; a missing extra gives TYPE_TAG.
     */
    private int listType;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.bga_refreshLayout)
    BGARefreshLayout mRefreshLayout;
    private AdviceMutiAdapter adapter;
    protected EmptyView emptyView;
    private String title;
    private String tagId;
    private String author;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra(TITLE_KEY);
            tagId = getIntent().getStringExtra(ID_KEY);
            author = getIntent().getStringExtra(AUTHOR_KEY);
            listType = getIntent().getIntExtra(TYPE_KEY, TYPE_TAG);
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

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // A pull-down always refreshes from page 1.
                requestPage(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false keeps the refresh layout from starting its own load-more;
                // further pages come from the adapter's listener below.
                return false;
            }
        });
        mRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        mRefreshLayout.setPullDownRefreshEnable(true);
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdviceMutiAdapter(activity, null);
        emptyView = EmptyViewFactory.createEmptyView(activity);
        emptyView.setViewState(EmptyView.State.GONE);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-down refresh is disabled while a page loads and turned back on in
                // onPageLoaded or onLoadError.
                mRefreshLayout.setEnabled(false);
                requestPage(true);
            }
        }, mRv);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Only AdviceBean items are opened; other item types do nothing on tap.
                if (item instanceof AdviceBean) {
                    AdviceBean bean = (AdviceBean) item;
                    ContentNavigator.getInstance().handleAdvice(bean, activity);
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroy() {
        // activityName is the same tag passed with each list request in requestByTag and
        // requestByAuthor, so those requests are cancelled by it before super.onDestroy.
        HttpHelper.cancelTag(activityName);
        super.onDestroy();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        requestPage(false);
    }

    // 请求当前页, 当 isloadMore 为true时, 在调用当前 Activity的页数 +1
    private void requestPage(final boolean isloadMore) {
        LoadingDialogManager.showLoading(activity);
        // Saved so onError can put pageIndex back; a failed refresh therefore leaves the paging
        // position of the loaded list unchanged.
        final int previousPageIndex = pageIndex;
        if (!isloadMore) {
            pageIndex = 1;
        }
        JsonCallback<LzyResponse<List<AdviceBean>>> requestPageCallback = new JsonCallback<LzyResponse<List<AdviceBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                onPageLoaded(isloadMore, listLzyResponse.data, listLzyResponse.pages);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialogManager.dismissDialog();
                pageIndex = previousPageIndex;
                onLoadError(isloadMore, e.getMessage());
            }
        };
        // Only TYPE_TAG and TYPE_AUTHOR send a request.
        switch (listType) {
            case TYPE_TAG:
                requestByTag(requestPageCallback);
                break;
            case TYPE_AUTHOR:
                requestByAuthor(requestPageCallback);
                break;
        }
    }

    /**
     * 数据加载完成
     */
    private void onPageLoaded(boolean isloadMore, List<AdviceBean> beanList, int totalPage) {
        // With totalPage 3: a refresh loads page 1 and, since 1 < 3, sets pageIndex to 2 and
        // enables load-more. Loading page 2 then sets it to 3. Loading page 3 sets it to 4, which
        // exceeds 3, so loadMoreEnd marks the end of the list.
        if (isloadMore) {
            pageIndex++;
            adapter.addData(beanList);
            adapter.loadMoreComplete();
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.setEnabled(true);
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd(false);
            }
        } else {
            adapter.setNewData(beanList);
            mRefreshLayout.endRefreshing();
            // With one page or fewer, load-more is ended at once; otherwise pageIndex moves on to
            // the page the next load-more will request.
            if (pageIndex >= totalPage) {
                adapter.loadMoreEnd(false);
            } else {
                pageIndex++;
                adapter.setEnableLoadMore(true);
            }
            // An empty first page shows the EMPTY state, with setHeaderAndEmpty(true) keeping
            // headers visible beside it.
            if (beanList.size() == 0) {
                adapter.setHeaderAndEmpty(true);
                emptyView.setViewState(EmptyView.State.EMPTY);
            }
        }
    }

    /**
     * 请求出错
     */
    private void onLoadError(boolean isloadMore, String message) {
        ToastUtils.showToast(message);
        if (isloadMore) {
            // onError has already restored pageIndex, so the next load-more asks for the same page
            // again.
            adapter.loadMoreFail();
            mRefreshLayout.setEnabled(true);
        } else {
            mRefreshLayout.endRefreshing();
            adapter.setEnableLoadMore(true);
            // A failed refresh re-enables load-more and shows the ERROR state in the empty view.
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    private void requestByTag(JsonCallback<LzyResponse<List<AdviceBean>>> requestPageCallback) {
        HttpHelper.getQunaziListByTag(activityName, pageIndex, tagId, requestPageCallback);

    }

    private void requestByAuthor(JsonCallback<LzyResponse<List<AdviceBean>>> requestPageCallback) {
        HttpHelper.getQuanziListByAuthor(activityName, pageIndex, author, requestPageCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_tag_list;
    }


    private static void startWithParams(@NonNull Context context, String title, String tagId, String author, @NonNull @ListType int type) {
        // Shows R.string.error_data and starts nothing when context is null, when both tagId and
        // author are empty, or when type is 0.
        if (context == null || ((TextUtils.isEmpty(tagId) && TextUtils.isEmpty(author))) || type == 0) {
            ToastUtils.showToastRes(R.string.error_data);
            return;
        }
        Intent intent = new Intent(context, CircleTagListActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(ID_KEY, tagId);
        intent.putExtra(AUTHOR_KEY, author);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    /**
     * Opens the author list; tagId is passed as null, so author alone must be non-empty.
     */
    public static void startByAuthor(@NonNull Context context, String title, @NonNull String author) {
        startWithParams(context, title, null, author, TYPE_AUTHOR);
    }

    public static void startByTag(@NonNull Context context, String title, @NonNull String tagId) {
        startWithParams(context, title, tagId, null, TYPE_TAG);
    }


}
