/*
 * Shows search results for a keyword passed in the SEARCH_KEY intent extra. It sends one POST to
 * ADVICE_LIST with the keyword as title, page 1, page size 1000 and the current time as
 * timePointer. Results fill an AdviceMutiAdapter, and tapping an item opens DownDataDetailActivity
 * for it. The empty view switches to an error state on failure, or to a search-empty state when no
 * items arrive. The request is tagged with the class's simple name and cancelled in onDestroy.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载资料搜索结果页
 */
@Deprecated
public class DownDataSearchActivity extends BaseActivity {
    /**
     * Extra key written by start and read in initBeforeView.
     */
    public static final String SEARCH_KEY = "SEARCHKEY";
    @BindView(R.id.rc_root)
    RecyclerView mRcroot;
    private AdviceMutiAdapter adapter;
    private String searchKey;
    private int pageNum = 1;
    private EmptyView emptyView;
    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, DownDataSearchActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_data_search_result;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Without an intent, searchKey stays null and is put into the request as the title.
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra(SEARCH_KEY);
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
    protected String getTitleText() {
        return "开店资料";
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        adapter = new AdviceMutiAdapter(activity, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from this activity's adapter field rather than the callback's
                // parameter; the cast assumes every entry is an AdviceBean.
                AdviceBean item = (AdviceBean) DownDataSearchActivity.this.adapter.getData().get(position);
                DownDataDetailActivity.start(activity, item);
            }
        });
        mRcroot.setAdapter(adapter);
        emptyView = EmptyViewFactory.createEmptyView(activity);
        // Set before any data arrives, so the empty view stays attached to the list throughout the
        // request.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
    }

    private void loadSearchResults() {

        LoadingDialogManager.showLoadingTouchable(activity, "正在加载",true,false);
        // Milliseconds since the epoch at the moment of the request, sent as a string.
        String timePointer = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> paramsMap = ParamUtil.newStringMap();
        paramsMap.put("firstStageType", "11");
        // Everything is fetched in one request: page 1 with up to 1000 items.
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "1000");
        paramsMap.put("timePointer", timePointer);
        paramsMap.put("title", searchKey);
        PostRequest postRequest =
                OkGo.<LzyResponse<List<AdviceBean>>>post(ApiUrls.ADVICE_LIST)
                        .tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(paramsMap));
        postRequest.execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                emptyView.setViewState(EmptyView.State.ERROR);
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call,
                    Response response) {
                LoadingDialogManager.dismissDialog();
                List<AdviceBean> data = listLzyResponse.data;
                // Only a non-empty result replaces the adapter data. A null or empty result leaves
                // the data as it was, which is empty on this single load.
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                }
                // The empty state depends on the adapter's contents, not the response, so it
                // appears only when the adapter holds no items.
                if (adapter.getData().size() == 0) {
                    //empty 状态
                    emptyView.setViewState(EmptyView.State.SEARCH_EMPTY);
                }

            }
        });
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // The search runs once when the views are ready; this screen has no refresh or paging.
        loadSearchResults();
    }
}
