/*
 * Shows the user's footprint materials in a pull-to-refresh list with paged loading. loadData
 * requests the current page (initially 1), pull-to-refresh resets it to 1, the adapter's load-more
 * callback advances it first, and the empty view's retry reuses it. requestData posts a JSON query
 * for ten items per page; its callback replaces or appends adapter data, ends or re-enables
 * load-more, and rolls pageNum back on errors.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AttentionProjectBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.business.adapter.FollowAdapter;
import com.talbenex.app.application.ui.circle.activity.DownDataDetailActivity;
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyTracksdataFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener {

	@BindView(R.id.my_tracks_data_list_rv)
	RecyclerView                    myTracksDataListRv;
	@BindView(R.id.my_tracks_data_srl)
	SmartRefreshLayout              myTracksDataSrl;
	FollowAdapter followAdapter;
	private EmptyView	             emptyView;

	/**
	 * The 1-based page of the latest request; it is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int                     pageNum = 1;

	private void requestData() {
		final HashMap map = new HashMap<>();
		map.put("pageNum", pageNum + "");
		map.put("pageSize", "10");
		map.put("userId", AppPreferences.getAccountId());
		map.put("busType", "3");
		// Tagging the request with this fragment lets OkGo cancel it by tag.
		PostRequest postRequest = OkGo.post(ApiUrls.MY_TRACKS_LIST).tag(this).upJson(ParamUtil.toJsonStringMap(map));
		postRequest.execute(new JsonCallback<LzyResponse<List<AttentionProjectBean>>>() {

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Undoing the increment from onLoadMoreRequested makes the next load-more ask for
				// the same page again; page 1 is never lowered.
				if (pageNum > 1) {
					pageNum--;
				}
				// All failure states are set at once: the refresh spinner stops after 500 ms,
				// adapter load-more is marked failed, and the empty view shows the error state.
				myTracksDataSrl.finishRefresh(500);
				followAdapter.loadMoreFail();
				emptyView.setViewState(EmptyView.State.ERROR);
			}

			@Override
			public void onSuccess(LzyResponse<List<AttentionProjectBean>> s, Call call, Response response) {
				List<MultipleItem> isFollowBeans = new ArrayList<>();
				if (s == null || s.data == null ) {
					emptyView.setViewState(EmptyView.State.EMPTY);
				} else {
					// Each footprint is one material, shown as a material row (7).
					for (AttentionProjectBean bean : s.data) {
						isFollowBeans.add(new MultipleItem(MultipleItem.DOWNLOADDATA, bean.getAdvice()));
					}
				}
				// Worked: a total of 25 gives 24/10+1 = 3 pages, a total of 10 gives 1, and a
				// total of 0 gives (-1)/10+1 = 1 because integer division truncates toward zero.
				int total = s == null ? 0 : s.total;
				int count = 10;
				int totalPages = (total - 1) / count + 1;
				// On page 1 the list is replaced rather than appended, and load-more ends at once
				// when everything fits on one page.
				if (pageNum == 1) {
					followAdapter.setNewData(isFollowBeans);
					myTracksDataSrl.finishRefresh(500);
					if (pageNum >= totalPages){
						followAdapter.loadMoreEnd(false);
					}else {
						followAdapter.setEnableLoadMore(true);
					}
				} else { // 加载更多
					// With 3 pages, loading page 3 completes and appends; the next request, page
					// 4, exceeds totalPages and ends load-more without adding rows.
					if (pageNum > totalPages)
						followAdapter.loadMoreEnd(false);
					else {
						followAdapter.loadMoreComplete();
						followAdapter.addData(isFollowBeans);
					}
				}
			}
		});
	}

	public static MyTracksdataFragment newInstance(){
		return new MyTracksdataFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_tracks_data;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Created with no data; initView uses this adapter, so initData has to have run before it.
		followAdapter = new FollowAdapter(getContext(),null);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		myTracksDataSrl.setRefreshHeader(new SmartRefreshHeader(getContext()));
		// The layout's own load-more stays off; paging comes from the adapter's load-more
		// listener, which calls onLoadMoreRequested.
		myTracksDataSrl.setEnableLoadMore(false);
		myTracksDataSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				pageNum = 1;
				requestData();
			}
		});
		myTracksDataListRv.setLayoutManager(new LinearLayoutManager(getContext()));

		emptyView = EmptyViewFactory.createEmptyView(activity);
		emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
			@Override
			public void onClick() {
				// Retry shows the loading state and re-requests the current pageNum without
				// resetting it.
				emptyView.setViewState(EmptyView.State.LODDING);
				requestData();
			}
		});
		followAdapter.setEmptyView(emptyView);
		followAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
		followAdapter.setOnLoadMoreListener(this,myTracksDataListRv);

		followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// view type 7 carries an advice bean
				if (adapter.getItemViewType(position) == MultipleItem.DOWNLOADDATA){
					// The clicked position indexes the adapter's data list directly to fetch that
					// item's advice bean for the detail screen.
					DownDataDetailActivity.start(getContext(),followAdapter.getData().get(position).getAdviceBean());
				}

			}
		});
		myTracksDataListRv.setAdapter(followAdapter);

	}

	@Override
	protected void loadData() {
		requestData();
	}


	@Override
	public void onLoadMoreRequested() {

		// Advance before requesting; the error callback undoes this if the request fails.
		pageNum++;
		requestData();
	}

}
