/*
 * A vertical list that pages through the advice items of one category from the advice list
 * endpoint, ten per request. loadCategory sets the category and starts from page one, and the
 * adapter's load-more callback then calls loadData again for the following page. Page one replaces
 * the list and later pages are appended. When a request fails, the page counter is rolled back so
 * the same page is asked for again. Tapping an item opens its detail screen.
 */
package com.talbenex.app.application.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.CircleCategoryBean;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.activity.DownDataDetailActivity;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownPageView extends RecyclerView {
    /**
     * Number of the last page requested. loadData increments it before building the request, so 0
     * means nothing has been requested yet.
     */
    private int page = 0;
    private CircleCategoryBean categoryBean;//当前的栏目
    private AdviceMutiAdapter adapter;

    public DownPageView(Context context) {
        this(context, null);
    }

    /**
     * Resetting page to 0 makes the next loadData ask for page 1, whose result replaces whatever
     * the adapter showed for the previous category.
     */
    public void loadCategory(CircleCategoryBean categoryBean) {
        this.categoryBean = categoryBean;
        page = 0;
        loadData(categoryBean.getCode());
    }

    public CircleCategoryBean getCategoryBean() {
        return categoryBean;
    }

    /**
     * Relies on loadCategory having been called, because before that categoryBean is null.
     */
    public String getTitle() {
        return categoryBean.getName();
    }

    /**
     * A loading dialog is shown for every page, including load-more requests, and is dismissed in
     * both callbacks.
     */
    private void loadData(String code) {
        page++;
        String timePointer = String.valueOf(System.currentTimeMillis());

        LoadingDialogManager.showLoadingWithMessage(getContext(), "正在加载");
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + 10);
        map.put("firstStageType", "" + "11");
        map.put("secondStageType", code);
        map.put("timePointer", "" + timePointer);
        OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.ADVICE_LIST)
                .tag("DownPageView")
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                        // Undoes the increment made at the start of loadData. For example, a
                        // failed request for page 3 leaves page at 2, so the next load-more asks
                        // for page 3 again.
                        page--;
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, Response response) {
                        LoadingDialogManager.dismissDialog();
                        List<AdviceBean> data = listLzyResponse.data;
                        if (page == 1) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        // pages is the total page count from the response. On page 3 of 3 the
                        // adapter is told that no more data exists and stops asking.
                        boolean isEnd = page >= listLzyResponse.pages;
                        if (isEnd) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    public DownPageView(Context context, @Nullable AttributeSet attrs) {
        // -1 is passed straight to the RecyclerView constructor as defStyleAttr.
        this(context, attrs, -1);
    }

    public DownPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdviceMutiAdapter(getContext(), null);
        // The listener is bound to this view and loads the next page of the current category, so
        // it assumes loadCategory has already run.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多
                loadData(categoryBean.getCode());
            }
        }, this);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownDataDetailActivity.start(getContext(), (AdviceBean) DownPageView.this.adapter.getData().get(position));
            }
        });
    }
}
