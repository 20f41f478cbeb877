/*
 * Shows the coupon list from the server in a pull-to-refresh list. initBeforeView builds the
 * adapter, and initContentView attaches it to the RecyclerView with an empty-state view, so the
 * adapter must already exist by then. initDataAfterView starts a refresh. The refresh delegate
 * then calls loadCoupons, whose success callback replaces the whole list. Load-more is declined,
 * so the screen only ever holds the result of the latest fetch.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CouponBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.common.adapter.CouponItemAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CouponActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Opens the screen from the given context with no extra data or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerview;
    @BindView(R.id.bga_refreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    private CouponItemAdapter adapter;
    /**
     * One list is reused across fetches: each success clears and refills it and then hands it to
     * the adapter.
     */
    private  List<CouponBean> beans=new ArrayList<>();
    private int pageIndex=0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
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
        return getResources().getString(R.string.coupon);
    }

    @Override
    protected void initListeners() {
        bgaRefreshLayout.setDelegate(this);
        commonRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        commonRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Inflating against the RecyclerView's parent gives the empty view matching layout params,
        // and passing false leaves it unattached so the adapter can place it.
        View view = activity.getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup)
                commonRecyclerview.getParent(), false);
        adapter.setEmptyView(view);
        commonRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
            // Starting the refresh animation makes the library call
            // onBGARefreshLayoutBeginRefreshing, which performs the first load.
            bgaRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadCoupons(true);
    }

    /**
     * Returning false declines every load-more gesture, so no paging happens here.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        adapter=new CouponItemAdapter(R.layout.coupon_item_layout);

    }
    private void loadCoupons(boolean isRefresh){
        // When offline, no request is sent and the current items stay; both indicators are stopped
        // so the spinner does not hang.
        if(!ConnectivityManage.isNetworkAvailable(this)){
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
            return;
        }else {
            // 优惠券列表来自服务端（按账号手机号）；刷新时替换全部数据
            HttpHelper.getCouponList(activityName, new JsonCallback<LzyResponse<List<CouponBean>>>() {
                @Override
                public void onSuccess(LzyResponse<List<CouponBean>> response, Call call, Response response1) {
                    // Clearing first makes each success a full replacement. A response of 3
                    // coupons leaves exactly 3 items, and a null data field leaves the list empty
                    // so the empty view appears.
                    beans.clear();
                    if (response.data != null) {
                        beans.addAll(response.data);
                    }
                    adapter.setNewData(beans);
                    bgaRefreshLayout.endRefreshing();
                    bgaRefreshLayout.endLoadingMore();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The base callback's error handling runs first, then both indicators are
                    // stopped so the list can be pulled again.
                    super.onError(call, response, e);
                    bgaRefreshLayout.endRefreshing();
                    bgaRefreshLayout.endLoadingMore();
                }
            });
        }

    }
}
