/*
 * A two-column browser: the left list holds categories, starting with a local "全部" entry that has
 * no code, and the right list shows paged advice items for the selected category. Attaching to a
 * window fetches the remote categories, which are appended after "全部", and requests the first
 * advice page for "全部". Clicking a category either restores its cached pages or requests its page
 * one, and the content adapter's load-more callback requests further pages. Responses are kept per
 * category name in responseCache, and all requests share one tag so that detaching cancels them.
 */
package com.talbenex.app.application.ui.circle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.CircleCategoryBean;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.adapter.LeftRvAdapter;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.view.linkedlist.ReboundReyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchWikiBottomView extends FrameLayout {
    private ReboundReyclerView categoryList;
    private ReboundReyclerView contentList;

    private LeftRvAdapter categoryAdapter;
    private AdviceMutiAdapter contentAdapter;
    /**
     * Keyed by category name. Each value holds every item loaded so far for that category plus the
     * last response's pageNum and pages, so switching back to a category needs no new request.
     */
    private Map<String, LzyResponse<List<AdviceBean>>> responseCache = new HashMap<>();
    /**
     * The class's simple name, used as the OkGo tag for every request here and for cancelling them
     * all in onDetachedFromWindow.
     */
    private String tag = getClass().getSimpleName();
    /**
     * The category whose first page is currently shown or requested.
     */
    private CircleCategoryBean requestedCategory;

    public SearchWikiBottomView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Requests the category list for classify code "CHA_BAIKE". On success the results are
     * appended to the category adapter; on failure only the error message is shown.
     */
    private void getCategory() {
        LoadingDialogManager.showLoadingTouchable(getContext(), null, true, false);
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("classifyCode", "CHA_BAIKE");
        OkGo.<LzyResponse<List<CircleCategoryBean>>>post(ApiUrls.CATEGORY_LIST)
                .tag(tag)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<List<CircleCategoryBean>>>() {
                    @Override
                    public void onError(Call call, Response response1, Exception e1) {
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.show(e1.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<CircleCategoryBean>> listLzyResponse, Call call, Response response2) {
                        LoadingDialogManager.dismissDialog();
                        setCategories(listLzyResponse.data);
                    }
                });
    }

    /**
     * The first response for a name is stored as is. Later ones append their items to that stored
     * list and overwrite its page fields, so pages 1 and 2 of 10 items each leave 20 items, with
     * pageNum taken from the second response.
     */
    private void cacheResponse(LzyResponse<List<AdviceBean>> listLzyResponse, CircleCategoryBean item) {
        LzyResponse<List<AdviceBean>> cache = responseCache.get(item.getName());
        if (cache == null) {
            responseCache.put(item.getName(), listLzyResponse);
        } else {
            cache.data.addAll(listLzyResponse.data);
            cache.pageNum = listLzyResponse.pageNum;
            cache.pages = listLzyResponse.pages;
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_link_recycler, this);
        categoryList = findViewById(R.id.recyclerview1);
        contentList = findViewById(R.id.recyclerview2);
        initAdapters();
    }

    /**
     * For a first page the counter is reset to 1 and the category is recorded as
     * requestedCategory. Load-more requests reuse the current page value, which onAdvicePage has
     * already advanced to the next page to fetch.
     */
    private void requestAdvice(final boolean isLoadMore, final CircleCategoryBean categoryBean) {
        if (!isLoadMore) {
            page = 1;
            requestedCategory = categoryBean;
            LoadingDialogManager.showLoadingTouchable(getContext(), null, true, false);
        }

        final HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("firstStageType", "09");
        map.put("pageNum", page);
        map.put("pageSize", 10);
        // The "全部" entry has a null code, so its request carries no secondStageType.
        if (categoryBean != null && !TextUtils.isEmpty(categoryBean.getCode())) {
            map.put("secondStageType", categoryBean.getCode());
        }
        map.put("timePointer", System.currentTimeMillis());
        OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.ADVICE_LIST)
                .tag(tag)
                .upJson(ParamUtil.toJsonObjectMap(map))
                .execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

                    @Override
                    public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, Response response) {
                        LoadingDialogManager.dismissDialog();
                        // A fresh first page discards the older cached pages for this category
                        // before caching, so the cache starts over instead of appending the same
                        // items again.
                        if (!isLoadMore) {
                            responseCache.remove(categoryBean.getName());
                        }
                        cacheResponse(listLzyResponse, categoryBean);
                        // A first-page response is still cached but not shown when the user has
                        // picked another category in the meantime. Load-more responses are shown
                        // regardless.
                        if (!isLoadMore && categoryBean != requestedCategory) {
                            return;
                        }
                        onAdvicePage(isLoadMore, listLzyResponse.data, listLzyResponse.pages);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.show(e.getMessage());
                        LoadingDialogManager.dismissDialog();
                        // A failed first page empties the list and switches load-more off. A
                        // failed load-more keeps the items already shown and lets the adapter
                        // report the failure.
                        if (isLoadMore) {
                            contentAdapter.loadMoreFail();
                        } else {
                            contentAdapter.setNewData(null);
                            contentAdapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * page is kept as the next page to fetch. With maxPage 3: after page 1 it becomes 2 and
     * load-more is enabled. Loading page 2 raises it to 3, and loading page 3 raises it to 4,
     * which is above 3, so load-more ends.
     */
    private void onAdvicePage(boolean isLoadMore, List<AdviceBean> data, int maxPage) {
        if (data == null) data = new ArrayList<>();
        if (isLoadMore) {
            page++;
            contentAdapter.addData(data);
            contentAdapter.loadMoreComplete();
            if (page > maxPage) {
                contentAdapter.loadMoreEnd(false);
            }
        } else {
            // The same list is held in responseCache, where cacheResponse appends later pages. A
            // copy is handed to the adapter so that its own addData calls and the cache's addAll
            // do not both append to one list.
            contentAdapter.setNewData(new ArrayList<>(data));
            if (page >= maxPage) {
                contentAdapter.loadMoreEnd(false);
            } else {
                page++;
                contentAdapter.setEnableLoadMore(true);
            }
            if (contentAdapter.getItemCount() == 1) {
                contentAdapter.isUseEmpty(false);
                contentAdapter.setHeaderAndEmpty(true);
            }
        }
    }

    private void initLayoutManager() {
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(layoutManager2);
    }

    /**
     * 初始化adapter
     */
    public void initAdapters() {
        // The built-in "全部" entry always sits at position 0. onAttachedToWindow requests it first
        // and uses the list size to decide whether the remote categories are still missing.
        List<CircleCategoryBean> categoryBeans = new ArrayList<>();
        CircleCategoryBean circleCategoryBean = new CircleCategoryBean();
        circleCategoryBean.setName("全部");
        circleCategoryBean.setCode(null);
        categoryBeans.add(circleCategoryBean);
        categoryAdapter = new LeftRvAdapter(categoryBeans);

        //数据
        contentAdapter = new AdviceMutiAdapter(getContext(), null);
        contentAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        // Load-more always targets the category currently selected in the left list.
        contentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestAdvice(true, categoryAdapter.getSelectedItem());
            }
        }, contentList);
        CustomItemDecoration itemDecoration = new CustomItemDecoration(getContext(), 1, R.color.color_EEEEEE).setLeftOffset(DensityUtil.dp2px(getContext(), 20.0F));
        contentList.addItemDecoration(itemDecoration);

        categoryList.setAdapter(categoryAdapter);
        contentList.setAdapter(contentAdapter);
        initLayoutManager();
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryAdapter.setSelectedPosition(position);
                CircleCategoryBean categoryBean = categoryAdapter.getData().get(position);
                if (categoryBean != null) {
                    LzyResponse<List<AdviceBean>> cache = responseCache.get(categoryBean.getName());
                    // A cached category restores page from the stored pageNum and replays the
                    // cached items as a first page, so onAdvicePage recomputes whether more pages
                    // remain without a request. For example, pageNum 2 of 3 pages sets page to 3
                    // and re-enables load-more.
                    if (cache != null) {
                        page = cache.pageNum;
                        requestedCategory = categoryBean;
                        onAdvicePage(false, cache.data, cache.pages);
                    } else {
                        requestAdvice(false, categoryBean);
                    }
                }
            }
        });

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdviceBean item = (AdviceBean) contentAdapter.getData().get(position);
                ContentNavigator.jumpToAdvice(item, view.getContext());
            }
        });
    }

    public SearchWikiBottomView setCategories(List<CircleCategoryBean> beanList) {
        if (beanList == null) beanList = new ArrayList<>();
        categoryAdapter.addData(beanList);
        categoryAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A list holding only "全部" means the remote categories have not arrived yet, so they are
        // fetched. The first advice page for "全部" is requested on every attach.
        if (categoryAdapter.getData().size() <= 1) {
            getCategory();
        }
        requestAdvice(false, categoryAdapter.getData().get(0));
        //设置新的高度
        ViewGroup.LayoutParams params = contentList.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The content list is sized to the screen height minus 68dp, replacing whatever height its
        // layout params had.
        params.height = getResources().getDisplayMetrics().heightPixels -
                DensityUtil.dp2px(getContext(), 68.0F);
        contentList.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending category and advice requests so their callbacks do not update a detached
        // view.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Next page to request for the content list; see onAdvicePage for how it advances.
     */
    private int page = 1;

    public SearchWikiBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchWikiBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
