/*
 * Searches the user's collected items by keyword and shows the matches in a list that supports
 * pull-down refresh and scroll-to-load-more. A search starts from the keyboard's search key or the
 * right-hand button, goes through performSearch, then requestCollections, and ends in
 * showCollections or showLoadError. The fields keyword and currentPage carry the active query and
 * the next page between these calls, so refresh and load-more repeat the last search. Tapping a
 * row opens the video detail screen for on-demand video items and hands every other item to
 * ContentNavigator. Requests are tagged with activityName and cancelled by that tag in onDestroy.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kd.utils.dialog.LoadingDialogHelper;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CollectionBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.adapter.CollectionMutiAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ClearableEditTextWithIcon;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏
 */
@Deprecated
public class MyCollectionSearchActivity extends BaseActivity{
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.search_input_et)
	ClearableEditTextWithIcon searchInputEt;
	@BindView(R.id.tv_right)
	TextView tvSearch;
	@BindView(R.id.rv)
	RecyclerView mRv;
	@BindView(R.id.bga_refreshLayout)
	BGARefreshLayout mRefreshLayout;
	/**
	 * Last non-empty search text. Refresh and load-more reuse it instead of reading the input box,
	 * which onResume empties.
	 */
	private String                       keyword;
	/**
	 * One-based page number for the next request. It is reset to 1 for a new search and moved
	 * forward in showCollections after a page arrives.
	 */
	private int                          currentPage       = 1;
	private CollectionMutiAdapter collectionAdapter;
	protected EmptyView                  emptyView;


	@Override
	protected void initListeners() {
		ivBack.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		searchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key takes the same path as the button. Returning true
				// consumes the action; any other action falls through with false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//点击搜索按钮
					performSearch(v);
					return true;
				}

				return false;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_collection_search;
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected View getRightToolbarView() {
		return null;
	}

	@Override
	protected void initBeforeView(Bundle savedInstanceState) {
	}

	@Override
	protected void initDataAfterView(Bundle savedInstanceState) {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_right:
				performSearch(searchInputEt);
				break;
		}
		// Runs after the switch, so every click is tracked, including ids the switch does not
		// handle.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onDestroy() {
		// Requests from requestCollections carry activityName as their tag, and are cancelled by
		// that same tag before teardown.
		HttpHelper.cancelTag(activityName);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The input box is cleared on every resume, including the return from a detail screen. The
		// keyword field still holds the last query, so a later refresh repeats it.
		searchInputEt.setText("");
	}

	@Override protected void initContentView(Bundle savedInstanceState) {
		ivBack.setVisibility(View.VISIBLE);
		tvSearch.setText("搜索");
		searchInputEt.setHint("请输入搜索内容");
		mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				// A pull-down reruns the stored keyword from page 1. Before any search, keyword is
				// null, so requestCollections shows a toast and ends the refresh.
				requestCollections(false, keyword);
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				// Returning false leaves the layout's own load-more unused. Paging is driven by
				// the adapter's load-more listener below.
				return false;
			}
		});
		mRefreshLayout.setRefreshViewHolder(
				new KDRefreshViewHolder(
						activity, true));
		mRefreshLayout.setPullDownRefreshEnable(true);
		mRv.setLayoutManager(new LinearLayoutManager(activity));
		CustomItemDecoration customItemDecoration = new CustomItemDecoration(activity);
		customItemDecoration.setDividerColor(Color.parseColor("#ffeeeeee"));
		mRv.addItemDecoration(customItemDecoration);
		collectionAdapter = new CollectionMutiAdapter(activity, null);
		emptyView = EmptyViewFactory.createEmptyView(activity);
		emptyView.setViewState(EmptyView.State.GONE);
		collectionAdapter.setEmptyView(emptyView);
		collectionAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
		collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Pull-down is disabled while a page loads so a page-1 request cannot start
				// alongside it. Both the success path and the error path enable it again.
				mRefreshLayout.setEnabled(false);
				requestCollections(true, keyword);
			}
		}, mRv);
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionBean item = collectionAdapter.getItem(position);
                // 6: 点播视频
                if(item.getItemType()==CollectionBean.VIDEO_VOD_TYPE){
                    //播放器状态改变
                    if(DemandPlayerManager.getInstance().getCurrentPosition()!=position){
                        DemandPlayerManager.getInstance().stop();
                    }
                    DemandBean vod = item.getVod();
                    DemandDetailActivity.start(activity,vod.getTitle(),vod.getCover(),vod.getUuid(),vod.getStandardStream(),vod.getHighStream(),vod.getSuperStream());
                }else{
					ContentNavigator.getInstance().handleAdvice(item.getInformation(), activity);
				}
            }
        });
        mRv.setAdapter(collectionAdapter);

	}

	public static void start(Context context) {
		Intent starter = new Intent(context, MyCollectionSearchActivity.class);
		context.startActivity(starter);
	}

	/**
	 * 点击搜索按钮
	 */
	private void performSearch(TextView textView) {
		String currentText = textView.getText()
				.toString();
		// Empty text only shows a toast, and leaves keyword and the list unchanged.
		if (StringUtils.isEmpty(currentText)) {

			ToastUtils.showToast("请输入搜索内容");
		} else {
			showKeyboard(false);
			keyword=currentText;
			requestCollections(false, currentText);
		}
	}

	/**
	 * 搜索
	 */
	private void requestCollections(boolean isLoadMore, String keyword) {
		// Reached when a pull-down comes before any search. The refresh spinner must be ended
		// here, or it keeps spinning.
		if (StringUtil.isEmpty(keyword)){
			ToastUtils.showToast("请输入搜索内容");
			mRefreshLayout.endRefreshing();
			return;
		}
		emptyView.setViewState(EmptyView.State.GONE);
		LoadingDialogHelper.showLoading(activity);
		// Load-more keeps currentPage, which showCollections has already moved past the last page
		// loaded.
		if (!isLoadMore) {
			currentPage = 1;
		}
		HttpHelper.getCollectList(activityName, currentPage, keyword, new JsonCallback<LzyResponse<List<CollectionBean>>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				LoadingDialogHelper.dismissLoading();
				showLoadError(isLoadMore, e.getMessage());
			}

			@Override
			public void onSuccess(LzyResponse<List<CollectionBean>> response, Call call, Response response2) {
				LoadingDialogHelper.dismissLoading();
				// response.pages is the total page count, used to decide whether more pages exist.
				showCollections(isLoadMore, response.data, response.pages);
			}
		});
	}

	/**
	 * 搜索成功
	 */
	private void showCollections(boolean isLoadMore, List<CollectionBean> collections, int allPage){
		List<CollectionBean> collectionList=new ArrayList<>();
		if (collections!=null){
			for (CollectionBean bean : collections) {
				// Only items whose show flag is "1" are kept, so a page can add fewer rows than
				// the server sent, or none.
				if("1".equals(bean.getShowFlag())){
					collectionList.add(bean);
				}
			}
		}
		// Example with allPage 3: a new search loads page 1, and 1 < 3 moves currentPage to 2 with
		// load-more on. Loading page 2 makes it 3, and 3 > 3 is false, so load-more stays open.
		// Loading page 3 makes it 4 > 3, which ends load-more. With allPage 1, the first load hits
		// 1 >= 1 and ends load-more at once.
		if (isLoadMore) {
			currentPage++;
			collectionAdapter.addData(collectionList);
			collectionAdapter.loadMoreComplete();
			mRefreshLayout.endLoadingMore();
			mRefreshLayout.setEnabled(true);
			if (currentPage>allPage){
				collectionAdapter.loadMoreEnd(false);
			}
		} else {
			collectionAdapter.setNewData(collectionList);
			mRefreshLayout.endRefreshing();
			if (currentPage>=allPage){
				collectionAdapter.loadMoreEnd(false);
			}else{
				currentPage++;
				collectionAdapter.setEnableLoadMore(true);
			}
			// The empty check runs on the filtered list, so a page of hidden items also shows the
			// search-empty state.
			if (collectionList.size() == 0) {
				collectionAdapter.setHeaderAndEmpty(true);
				emptyView.setViewState(EmptyView.State.SEARCH_EMPTY);
			}
		}
	}

	/**
	 * 搜索失败
	 */
	private void showLoadError(boolean isLoadMore, String source) {
		// A failed load-more marks the footer as failed and leaves currentPage as it was, so a
		// retry asks for the same page.
		if (isLoadMore) {
			collectionAdapter.loadMoreFail();
			mRefreshLayout.setEnabled(true);
		} else {
			// A failed new search shows the error state in the empty view and turns load-more back
			// on.
			mRefreshLayout.endRefreshing();
			collectionAdapter.setEnableLoadMore(true);
			emptyView.setViewState(EmptyView.State.ERROR);
		}
	}

}
