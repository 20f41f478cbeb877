/*
 * Loads the current account's wallet information and lists its cards between a fixed header row
 * and footer row. The list is not paged: each load fetches everything from the wallet endpoint and
 * replaces cardList, which the adapter shows directly. The first load runs in initDataAfterView,
 * and pull-down refresh repeats it through loadCards. The adapter is built in initBeforeView,
 * before initContentView attaches the empty view, header and footer to it.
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
import com.talbenex.app.application.bean.WalletBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.person.adapter.BandCardListAdapter;
import com.talbenex.app.application.util.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 钱包
 */
@Deprecated
public class WalletActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
	@BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerview;
	@BindView(R.id.bga_refreshLayout)
	BGARefreshLayout bgaRefreshLayout;
    /**
     * The same list object is given to the adapter and is filled in place, so notifyDataSetChanged
     * is enough to redraw it.
     */
    private List<WalletBean.CardBean> cardList =new ArrayList<>();
    private BandCardListAdapter adapter;


    /**
     * 请求数据
     */
    private void loadCards()
    {
        // Offline, both spinners are ended so the refresh gesture does not stay stuck.
        if (!ConnectivityManage.isNetworkAvailable(this)){
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
        	return;
        }
        HashMap params = JsonUtil.createBaseParams();
        params.put("userId", AppPreferences.getAccountId());

        PostRequest request =
                (PostRequest) OkGo.post(ApiUrls.WALLET_INFO).tag(this).upJson(JsonUtil.toJson(params));

        request.execute(new JsonCallback<LzyResponse<WalletBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
            }

            @Override
            public void onSuccess(LzyResponse<WalletBean> result, Call call, Response response) {
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
                // Each load clears first, so the list always shows exactly the cards from the
                // latest response. addAll needs a non-null card list.
                cardList.clear();
                cardList.addAll(result.data.getCard());
                adapter.notifyDataSetChanged();
            }
        });
    }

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
        return getResources().getString(R.string.wallet);
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initListeners()
    {
        bgaRefreshLayout.setDelegate(this);
        commonRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {

            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // Always false: all cards arrive in one response, so there is nothing further to load.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        loadCards();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // content_layout is not a bound field, so it is looked up here to set the page background.
        findViewById(R.id.content_layout).setBackgroundColor(getResources().getColor(R.color.color_E5FAFF));
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        commonRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        View view = activity.getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) commonRecyclerview.getParent(), false);
        adapter.setEmptyView(view);

        // The header and footer are added once here, and stay in place when cardList is replaced.
        View headView = activity.getLayoutInflater().inflate(R.layout.item_wallet_header, (ViewGroup) commonRecyclerview.getParent(), false);
        adapter.addHeaderView(headView);

        View footView = activity.getLayoutInflater().inflate(R.layout.item_wallet_footer, (ViewGroup) commonRecyclerview.getParent(), false);
        adapter.addFooterView(footView);

        commonRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Created over cardList before the views exist, so initContentView can attach it.
        adapter = new BandCardListAdapter(R.layout.item_wallet, cardList);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState)
    {
        loadCards();
    }
}
