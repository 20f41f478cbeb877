/*
 * Shows the current account's red packet list, ten items per request, with pull-down refresh and
 * pull-up load-more from the refresh layout. initBeforeView builds the adapter over dataList,
 * initContentView attaches it to the list, and initDataAfterView loads page 1. requestList is the
 * one loader for all of these paths. It shares pageNo and dataList with the refresh callbacks and
 * calls notifyDataSetChanged after each change, because the adapter reads dataList directly.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.bean.RedPacketBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.person.adapter.RedPacketListAdapter;
import com.talbenex.app.application.util.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 红包
 */
@Deprecated
public class RedPacketActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
	@BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerView;
	@BindView(R.id.bga_refreshLayout)
	BGARefreshLayout bgaRefreshLayout;
	private RedPacketListAdapter adapter;
    /**
     * The same list object is given to the adapter. It is cleared and filled in place and never
     * replaced, so the adapter sees each change once it is notified.
     */
    private List<RedPacketBean> dataList =new ArrayList<>();
    /**
     * Last page requested. It is 0 before any request, set to 1 on refresh, raised by one on
     * load-more, and lowered again when a load-more fails.
     */
    private int pageNo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.red_packet);
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initListeners()
    {
        bgaRefreshLayout.setDelegate(this);
        commonRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {

            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // Load-more starts only when a network is available. Returning false tells the layout
        // there is nothing to load, so no footer spinner is left running.
        if (ConnectivityManage.isNetworkAvailable(this)){
            requestList(false);
            return true;
        }

        return false;    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        requestList(true);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, RedPacketActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View view = activity.getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) commonRecyclerView.getParent(), false);
        // adapter is created in initBeforeView; this line needs it to exist already.
        adapter.setEmptyView(view);
        commonRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        adapter = new RedPacketListAdapter(R.layout.redpacket_item_layout, dataList);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState)
    {
        requestList(true);
    }

    /**
     * 请求红包列表
     */
    private void requestList(boolean isRefresh)
    {
        // Offline, both spinners end and pageNo is untouched, so there is nothing to roll back.
        if (!ConnectivityManage.isNetworkAvailable(this)){
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
        	return;
        }
        HashMap params = JsonUtil.createBaseParams();
        params.put("userId", AppPreferences.getAccountId());
        // Example: a refresh asks for page 1, and two load-mores ask for pages 2 and 3. If page 3
        // fails, pageNo drops back to 2, so the next load-more asks for page 3 again.
        pageNo = isRefresh ? 1 : pageNo + 1;
        params.put("pageNo", pageNo+"");
        params.put("pageSize", "10");

        PostRequest request =
                (PostRequest) OkGo.post(ApiUrls.RED_PACKET_LIST).tag(this).upJson(JsonUtil.toJson(params));

        request.execute(new JsonCallback<LzyResponse<List<RedPacketBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e)
            {
                // JsonCallback handles the failure; the page counter is stepped back and both spinners end here.
                super.onError(call, response, e);
                if (!isRefresh) {
                    pageNo--;
                }
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
            }

            @Override
            public void onSuccess(LzyResponse<List<RedPacketBean>> result, Call call, Response response) {
                // A refresh replaces the list with page 1; a load-more appends to what is already
                // shown.
                if (isRefresh){
                    dataList.clear();
                }
                // Both spinners are ended whichever gesture started the request.
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
                dataList.addAll(result.data);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
