/*
 * Shows a paged list of comments for one live id, fetched by POST through OkGo and shown by a
 * LiveCommentsAdapter inside a BGARefreshLayout. The live id comes in through the fragment
 * arguments set by newInstance. The first page is requested when the fragment first becomes
 * visible, pull-to-refresh restarts from page 1, and the adapter's load-more callback asks for the
 * next page. requestComments builds each request from the shared nextPage and timeLine fields, and
 * each response goes to showLoadError or handleComments, which update the adapter, the refresh
 * layout and the empty text view. sendComment posts a new comment for the same live id.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CommentBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.homepage.adapter.LiveCommentsAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own refresh delegate and load-more listener, so both gestures end in
 * requestComments.
 */
public class CommentsListFregment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Bundle key under which newInstance stores the live id and initPreData reads it back.
	 */
	private static final String ARG_LIVE_ID = "liveID";

	@BindView(R.id.rl_recyclerview_refresh)
	BGARefreshLayout refreshLayout;
	@BindView(R.id.live_comment_recyclerview)
	RecyclerView liveCommentRecyclerview;
	@BindView(R.id.empty_tv)
	TextView emptyTv;
	/**
	 * Sent with every list request and with sendComment.
	 */
	private String liveId;
	private LiveCommentsAdapter adapter;
	/**
	 * Set on every request that is not a load-more and reused unchanged by load-more requests.
	 */
	private long timeLine;
	
	/**
	 * Initial backing list handed to the adapter when initViews builds it.
	 */
	private List<CommentBean> comments = new ArrayList<>();

	/**
	 * Puts the live id into the arguments bundle rather than a field, so Android can restore it
	 * when it recreates the fragment.
	 */
	public static BaseFragment newInstance(String liveId){
		CommentsListFregment fregment = new CommentsListFregment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_LIVE_ID,liveId);
		fregment.setArguments(bundle);
		return  fregment;
	}

	@Override
	protected void initPreData(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// getArguments is null unless the fragment was given arguments, as newInstance does, so
		// this line throws a NullPointerException otherwise.
		liveId = (String) arguments.get(ARG_LIVE_ID);
	}
	@Override
	protected void initViews(Bundle savedInstanceState) {

		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
		adapter = new LiveCommentsAdapter(activity, comments);
		liveCommentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter.setOnLoadMoreListener(this, liveCommentRecyclerview);
		// The adapter calls onLoadMoreRequested when the list scrolls to this footer.
		adapter.setLoadMoreView(EmptyViewFactory.newLoadMoreView());
		adapter.setOnLoadMoreListener(this, liveCommentRecyclerview);
		liveCommentRecyclerview.setAdapter(adapter);
	}

	@Override
	protected void onFirstVisible() {
		super.onFirstVisible();
		// The first page is fetched here, on first visibility, while initData stays empty.
		requestComments(false);
	}

	@Override
	protected void initListeners() {
		refreshLayout.setDelegate(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fregment_comments_layout;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false keeps the refresh layout from running its own load-more; paging is
		// driven by the adapter through onLoadMoreRequested instead.
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Restarts paging at page 1; handleComments moves nextPage to 2 once that page comes back
		// non-empty.
		nextPage = 1;
		requestComments(false);
	}

	@Override
	public void onDestroyView() {
		// Cancels every request tagged with this fragment, both list and send requests, as the
		// views go away.
		OkGo.getInstance().cancelTag(this);
		super.onDestroyView();
	}

	@Override
	public void onLoadMoreRequested() {
		// Pull-to-refresh is turned off while a page loads. It is turned back on when a page
		// arrives, empty or not.
		refreshLayout.setEnabled(false);
		requestComments(true);
	}

	/**
	 * nextPage is the page number sent. It advances only after a non-empty page has been handled.
	 */
	private void requestComments(final boolean isLoadMore) {
		HashMap<String, Object> map = ParamUtil.newObjectMap();
		// Example: after a refresh returned page 1, nextPage is 2, so the next load-more sends
		// pageNum 2 with pageSize 10.
		map.put("pageNum", nextPage);
		map.put("pageSize", 10);
		map.put("liveId", liveId);
		map.put("status", 1);
		map.put("sortFlag", "desc");
		// a fresh load pins the time line so later pages stay consistent
		if(!isLoadMore){
			timeLine = TimeUtil.getNow();
		}
		map.put("timeLine", timeLine);
		((PostRequest) OkGo.post(ApiUrls.LIVE_COMMENT_LIST)
				.tag(this)
				.upJson(ParamUtil.toJsonObjectMap(map)))
				.execute(new JsonCallback<LzyResponse<List<CommentBean>>>() {
					@Override
					public void onError(Call call, okhttp3.Response response, Exception e) {
						super.onError(call, response, e);
						showLoadError(isLoadMore, e.getMessage());
					}

					@Override
					public void onSuccess(LzyResponse<List<CommentBean>> listLzyResponse, Call call, okhttp3.Response response) {
						// The response's pageNum and pages decide whether load-more is ended.
						handleComments(isLoadMore, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
					}
				});
	}

	private void showLoadError(boolean isloadMore, String msg){
		// A failed load-more only marks the footer as failed; a failed refresh stops the spinner,
		// re-enables load-more and shows a generic network error toast.
		if(isloadMore){
			adapter.loadMoreFail();
		}else{
			refreshLayout.endRefreshing();
			adapter.setEnableLoadMore(true);
			ToastUtils.showToast(R.string.common_network_error);
		}
	}

	/**
	 * A null or empty refresh clears the list and shows the empty view. An empty next page ends
	 * load-more. nextPage is not changed in that case.
	 */
	private void handleComments(boolean isLoadMore, List<CommentBean> commentBeen, int pageNum, int pages) {

		// Reset before branching, so an empty view left by an earlier empty refresh is hidden once
		// data arrives.
		emptyTv.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		if(commentBeen==null || commentBeen.size()==0){
			if(isLoadMore){
				refreshLayout.setEnabled(true);
				// Passing false ends paging while keeping the end footer visible.
				adapter.loadMoreEnd(false);
				return;
			}
			//展示空界面
			refreshLayout.endRefreshing();
			// Replaces the adapter data with a new empty list so comments from an earlier load
			// disappear.
			adapter.setNewData(new ArrayList<CommentBean>());
			emptyTv.setVisibility(View.VISIBLE);
			return;
		}
		if(isLoadMore){
			refreshLayout.setEnabled(true);
			this.nextPage++;
			adapter.addData(commentBeen);
			adapter.loadMoreComplete();
			// Example: pageNum 3 with pages 3 means no further page exists, so load-more ends;
			// pageNum 2 of 3 leaves it running.
			if(pageNum>=pages){
				adapter.loadMoreEnd(false);
			}
		}else{
			this.nextPage++;
			refreshLayout.endRefreshing();
			adapter.setNewData(commentBeen);
			if(pageNum>=pages){
				adapter.loadMoreEnd(false);
			}else{
				// Keeps load-more on after a refresh when more pages remain.
				adapter.setEnableLoadMore(true);
			}
		}
	}

	/**
	 * Posts a comment from the current account for this live id with commentType "1"; on success
	 * it only shows a toast and neither reloads the list nor adds the comment to the adapter.
	 */
	public void sendComment(String msg){
		HashMap<String, String> map = ParamUtil.newStringMap();
		map.put("liveId",liveId);
		map.put("commentPerson", AppPreferences.getAccountId());
		map.put("commentContent",msg);
		map.put("commentType","1");
		((PostRequest) OkGo.post(ApiUrls.ADD_LIVE_COMMENT)
				.tag(this)
				.upJson(ParamUtil.toJsonStringMap(map)))
				.execute(new JsonCallback<LzyResponse<List<CommentBean>>>() {
					@Override
					public void onError(Call call, okhttp3.Response response, Exception e) {
						// Errors get only JsonCallback's default handling; nothing is shown here.
						super.onError(call, response, e);
					}

					@Override
					public void onSuccess(LzyResponse<List<CommentBean>> listLzyResponse, Call call, okhttp3.Response response) {
						ToastUtils.showMessage("发表成功");
					}
				});

	}
}
