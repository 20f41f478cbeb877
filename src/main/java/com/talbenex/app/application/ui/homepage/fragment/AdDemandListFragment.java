/*
 * Shows a paged, pull-to-refresh list of video rows for one tab. Rows are fetched from the server
 * as AdviceBean items and turned into DemandBean rows. The first fetch runs in onFirstVisible.
 * Pull-to-refresh, the empty view's retry and player events call requestDemands(false) to start
 * again at page 1, while the adapter's load-more calls requestDemands(true). Every response goes
 * to onDemandsLoaded or onLoadFailed, which share pageIndex, the refresh layout's enabled flag and
 * the adapter's load-more state. Row buttons open the detail page, toggle like or collect through
 * POST calls that patch the DemandBean and the row's views in place, or fetch a share link, and
 * GrowingIO track events are named by tabId.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import com.talbenex.app.application.util.DensityUtil;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.view.CommonRecyclerView;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.event.MessageEvent;
import com.talbenex.app.application.event.RefreshEvent;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.live.demandplayer.PlaybackStateStore;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.ui.homepage.adapter.DemandListAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.ui.homepage.activity.AdviceDemandActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh delegate, set in initListeners, and its own load-more listener,
 * set in initViews. EventBus delivers RefreshEvent and MessageEvent to it between initData and
 * onDestroyView.
 */
public class AdDemandListFragment extends BaseFragment implements
		BGARefreshLayout.BGARefreshLayoutDelegate,
		BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * This is the argument key under which newInstance stores the tab id and initData reads it
	 * back.
	 */
	private static final String TAB_ID_KEY = "tabid";
	@BindView(R.id.deman_recyclerView)
	CommonRecyclerView demanRecyclerView;
	@BindView(R.id.rl_recyclerview_refresh)
	BGARefreshLayout mRefreshLayout;
	private List<DemandBean> demandList = new ArrayList<>();
	private EmptyView emptyView;
	private DemandListAdapter demandAdapter;
	/**
	 * The tab id is read from the arguments in initData. It picks the analytics event names and is
	 * sent as firstStageType with a leading "0", so 6 becomes "06" and 12 would become "012".
	 */
	private int tabId;
	/**
	 * This is the page number sent by the next request; each successful load adds one. For
	 * example, the first load sends 1 and leaves 2, a load-more then sends 2 and leaves 3, and a
	 * refresh resets it to 1 before sending, leaving 2 again.
	 */
	private int pageIndex = 1;
	/**
	 * This is set by RefreshEvent, or by MessageEvent while the fragment is not visible. onResume
	 * consumes it with a single beginRefreshing call and then clears it.
	 */
	private boolean needRefresh = false;
	private boolean hasLoaded = false;
	/**
	 * These are the tab ids compared against tabId. Any id other than 6, 7 or 8 falls into the
	 * default video branches for tracking and sharing.
	 */
	public static final int TAB_VIDEO = 1;
	public static final int TAB_CLASSROOM = 6;
	public static final int TAB_BIG = 7;
	public static final int TAB_TIPS = 8;

	@Override
	protected int getLayoutId() {
		return R.layout.demand_list_fregment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results come back through the activity and must be forwarded to ShareHelper.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This runs for a user pull and for the beginRefreshing call in onResume. Load-more is
	 * switched off so that a page append cannot interleave with the reset to page 1;
	 * onDemandsLoaded or onLoadFailed switches it back on.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		demandAdapter.setEnableLoadMore(false);
		requestDemands(false);
	}

	/**
	 * Cancelling every request tagged with this fragment stops callbacks from reaching views that
	 * are being torn down. The unregister call pairs with the register call in initData.
	 */
	@Override
	public void onDestroyView() {
		OkGo.getInstance().cancelTag(this);
		EventBus.getDefault().unregister(this);
		ShareHelper.getInstance().release();
		super.onDestroyView();
	}

	/**
	 * Returning false leaves the layout's own load-more unused; paging is driven only by the
	 * adapter's onLoadMoreRequested.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		return false;
	}

	/**
	 * Pull-to-refresh is disabled while a page is appended so that the two requests do not
	 * overlap; both result handlers enable it again.
	 */
	@Override
	public void onLoadMoreRequested() {
		LogUtil.d(tag, "onLoadMoreRequested");
		mRefreshLayout.setEnabled(false);
		requestDemands(true);

		JSONObject params = new JSONObject();
		try {
			params.put("name", "");
			GrowingIO.getInstance().track("videolist_nextpage", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The null check covers a resume that happens before the refresh layout is bound, but
	 * needRefresh is cleared in that case as well.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			if (null != mRefreshLayout) {
				mRefreshLayout.beginRefreshing();
			}
			needRefresh = false;
		}
		ShareHelper.getInstance().clearShareState();
	}

	/**
	 * This stores index under TAB_ID_KEY so the tab id survives fragment re-creation through the
	 * arguments bundle.
	 */
	public static BaseFragment newInstance(int index) {
		AdDemandListFragment fragment = new AdDemandListFragment();
		Bundle args = new Bundle();
		args.putInt(TAB_ID_KEY, index);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The first load waits until the fragment is first visible, and pull-to-refresh stays disabled
	 * until that response arrives.
	 */
	@Override
	protected void onFirstVisible() {
		super.onFirstVisible();
		mRefreshLayout.setEnabled(false);
		requestDemands(false);
	}

	@Override
	protected void initListeners() {
		mRefreshLayout.setDelegate(this);
	}

	@Override
	protected void initPreData(Bundle savedInstanceState) {

	}

	/**
	 * Builds the list and hooks up the empty view, the load-more footer and the row click
	 * handling. setTabId receives tabId as it stands when initViews runs; the value is assigned in
	 * initData.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		mRefreshLayout
				.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
		demanRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));

		emptyView = EmptyViewFactory.createEmptyView(activity);

		// The 7 dp spacing is drawn only between rows, not above the first row or below the last
		// one.
		SpaceItemDecoration divider = new SpaceItemDecoration(
				DensityUtil.dip2px(getContext(), 7.0F));

		divider.setShowFirstSpace(false);
		divider.setShowLastSpace(false);
		demanRecyclerView.addItemDecoration(divider);

		demandAdapter = new DemandListAdapter();
		demandAdapter.setTabId(tabId);
		demandAdapter.setEmptyView(emptyView);

		// Retry shows the loading state and takes the same path as a first load: it disables
		// refresh and asks for page 1.
		emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
			@Override
			public void onClick() {
				emptyView.setViewState(EmptyView.State.LODDING);
				mRefreshLayout.setEnabled(false);
				requestDemands(false);
			}
		});

		// The load-more listener is bound to this recycler view, so the adapter calls
		// onLoadMoreRequested when the footer comes into view.
		demandAdapter.setOnLoadMoreListener(this, demanRecyclerView);
		demandAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
		demanRecyclerView.setAdapter(demandAdapter);

		demanRecyclerView
				.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
					@Override
					public void onChildViewAttachedToWindow(View view) {

					}

					@Override
					public void onChildViewDetachedFromWindow(View view) {
						// When a row scrolls off, JCVideoPlayerManager.getCurrentJcvd()'s player is checked. indexOfChild matches
						// only a direct child of the row's root view, so a player nested deeper is
						// not found.
						if (JCVideoPlayerManager.getCurrentJcvd() != null) {
							JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
							if (((ViewGroup) view).indexOfChild(videoPlayer) != -1) {
								// Only state 3 releases the players; in any other state the
								// detached player is left as it is.
								if (videoPlayer.currentState == 3) {
									JCVideoPlayer.releaseAllVideos();
								}
							}
						}
					}
				});

		demandAdapter
				.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
					@Override
					public void onItemChildClick(BaseQuickAdapter adapter,
							final View view, int position) {

						// All clickable children of a row come here, and view is the clicked child
						// itself, which the like and collect handlers later search for their
						// icons.
						final DemandBean demand = (DemandBean) adapter
								.getItem(position);
						switch (view.getId()) {
						case R.id.demand_top_title_rl:
						case R.id.list_demand_bottom_ll:
							LogUtil.d(tag, "click demand_bottom_ll ");
							// The position comes from whatever player JCVideoPlayerManager.getCurrentJcvd() returns, not
							// necessarily this row's. It is 0 when there is none.
							int pos = 0;
							if (JCVideoPlayerManager.getCurrentJcvd() != null) {
								pos = JCVideoPlayerManager.getCurrentJcvd()
										.getCurrentPositionWhenPlaying();
							}

							// The event name is chosen by tab. Classroom, big and tips send the
							// title under "consult_detail_name", and every other tab sends
							// "videolist_item" with "video_name".
							JSONObject item3 = new JSONObject();
							try {
								if (tabId == TAB_CLASSROOM) {
									item3.put("consult_detail_name",
											demand.getTitle());
									GrowingIO
											.getInstance()
											.track("classroom_list_item", item3);
								} else if (tabId == TAB_BIG) {
									item3.put("consult_detail_name",
											demand.getTitle());
									GrowingIO
											.getInstance()
											.track("big_list_item", item3);
								} else if (tabId == TAB_TIPS) {
									item3.put("consult_detail_name",
											demand.getTitle());
									GrowingIO
											.getInstance()
											.track("tips_list_item", item3);
								}else {
									item3.put("video_name", demand.getTitle());
									GrowingIO.getInstance().track(
											"videolist_item", item3);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							// The three quality URLs, the position taken above and two fixed
							// strings are passed to the detail page.
							AdviceDemandActivity.startDemandPage(activity,
									demand.getTitle(), demand.getCover(),
									demand.getAdviceId(), demand.getSdUrl(),
									demand.getHdUrl(), demand.getShdUrl(), pos,
									"college_online", "college_phone");
							break;
						// Tracking runs before the login check, so the event is sent even when the
						// user is sent to log in. A supportStatus of 0 means not yet liked and
						// leads to likeDemand; any other value leads to dislikeDemand.
						case R.id.list_demand_upvote_ll:
							trackItemAction(demand, 1);
							if (!UserSession.isLogin()) {
								LoginActivity.start(activity);
							} else {
								if (demand.getSupportStatus() == 0) {
									likeDemand(view, demand);
								} else {
									dislikeDemand(view, demand);
								}
							}
							break;
						case R.id.list_demand_share_ll:
							shareDemand(demand);
							break;
						case R.id.list_demand_conlection_ll:
							trackItemAction(demand, 2);
							if (!UserSession.isLogin()) {
								LoginActivity.start(activity);
							} else {
								// The collect icon is looked up inside the clicked child view, so
								// it must be a descendant of list_demand_conlection_ll.
								ImageView conlectionIv = (ImageView) view
										.findViewById(R.id.demand_conlection_iv);
								if (demand.getIsCollect() == 0) {
									collectDemand(conlectionIv, demand);
								} else {
									uncollectDemand(conlectionIv, demand);
								}

							}
							break;
						}
					}

				});

	}

	/**
	 * Reads the tab id first, so that EventBus subscribers and the GrowingIO page name can depend
	 * on it. A page name is set only for tabs 6, 7 and 8.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		this.tabId = getArguments().getInt(TAB_ID_KEY);

		// This registration must stay paired with the unregister call in onDestroyView.
		EventBus.getDefault().register(this);

		if (TAB_CLASSROOM == tabId) {
			GrowingIO.getInstance().setPageName(this, "TYPE_CLASS");
		} else if (TAB_BIG == tabId) {
			GrowingIO.getInstance().setPageName(this, "TYPE_DAKA");
		} else if (TAB_TIPS == tabId) {
			GrowingIO.getInstance().setPageName(this, "TYPE_JINLANG");
		}

	}

	/**
	 * An actionType of 1 tracks like events; any other value tracks collect events. The name is
	 * picked from the status before the toggle request. For example, on tab 7 with supportStatus 0
	 * and actionType 1, the event is "big_list_like".
	 */
	private void trackItemAction(DemandBean demand, int actionType) {
		JSONObject item3 = new JSONObject();
		try {
			if (tabId == TAB_CLASSROOM) {
				item3.put("consult_detail_name", demand.getTitle());
				if (actionType == 1) {
					if (demand.getSupportStatus() == 0) {
						GrowingIO.getInstance().track("classroom_list_like",
								item3);
					} else {
						GrowingIO.getInstance().track("classroom_list_dislike",
								item3);
					}
				} else {
					if (demand.getIsCollect() == 0) {
						GrowingIO.getInstance().track("classroom_list_coll",
								item3);
					} else {
						GrowingIO.getInstance().track(
								"classroom_list_discoll", item3);
					}
				}
			} else if (tabId == TAB_BIG) {
				item3.put("consult_detail_name", demand.getTitle());
				if (actionType == 1) {
					if (demand.getSupportStatus() == 0) {
						GrowingIO.getInstance().track("big_list_like", item3);
					} else {
						GrowingIO.getInstance()
								.track("big_list_dislike", item3);
					}
				} else {
					if (demand.getIsCollect() == 0) {
						GrowingIO.getInstance().track("big_list_coll", item3);
					} else {
						GrowingIO.getInstance().track("big_list_discoll", item3);
					}
				}
			} else if (tabId == TAB_TIPS) {
				item3.put("consult_detail_name", demand.getTitle());
				if (actionType == 1) {
					if (demand.getSupportStatus() == 0) {
						GrowingIO.getInstance().track("tip_list_like", item3);
					} else {
						GrowingIO.getInstance()
								.track("tip_list_dislike", item3);
					}
				} else {
					if (demand.getIsCollect() == 0) {
						GrowingIO.getInstance().track("tip_list_coll", item3);
					} else {
						GrowingIO.getInstance().track("tip_list_discoll", item3);
					}
				}
			}  else {
				item3.put("video_name", demand.getTitle());
				if (actionType == 1) {
					if (demand.getSupportStatus() == 0) {
						GrowingIO.getInstance().track("videolist_like", item3);
					} else {
						GrowingIO.getInstance().track("videolist_dislike", item3);
					}
				} else {
					if (demand.getIsCollect() == 0) {
						GrowingIO.getInstance().track("videolist_collection",
								item3);
					} else {
						GrowingIO.getInstance().track(
								"videolist_discollection", item3);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a like for the row's uuid. On success the server's "total" replaces the count and the
	 * status becomes 1. The count text and icon are found under the clicked child view, so a total
	 * of 12 shows "12" with the hover icon.
	 */
	private void likeDemand(final View view, final DemandBean demand) {
		showLoadingDialog();
		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("userId", UserSession.getUserId());
		httpParams.put("busId", demand.getUuid());
		OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>> post(ApiUrls.LIKE).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
					@Override
					public void onSuccess(
							LzyResponse<com.alibaba.fastjson.JSONObject> jsonObjectLzyResponse,
							Call call, Response response) {

						int likes = jsonObjectLzyResponse.data.getIntValue("total");
						demand.setSupportTotal(likes);
						demand.setSupportStatus(1);

						ImageView dianzhanIv = (ImageView) view
								.findViewById(R.id.demand_dianzhan_iv);
						TextView dianzhanNumberTx = (TextView) view
								.findViewById(R.id.demand_dianzhan_number_tx);
						dianzhanNumberTx.setText(demand.getSupportTotal() + "");
						if (demand.getSupportStatus() == 1) {
							dianzhanIv.setImageResource(R.mipmap.icon_dianzan_hover);
						} else {
							dianzhanIv.setImageResource(R.mipmap.icon_dianzan_normal);
						}

						try {
							JSONObject item3 = new JSONObject();
							item3.put("name", demand.getName());
							GrowingIO.getInstance().track("college_like", item3);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// The loading dialog opened at the start is dismissed on both the success
						// path and the error path.
						LoadingDialogManager.dismissDialog();
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						LogUtil.d(tag, e.getMessage());
						LoadingDialogManager.dismissDialog();
						// A toast is shown only when there is no network; any other error is just
						// logged here after super.onError.
						if (!NetworkUtil.isNetworkConnected(activity)) {
							ToastUtil.show(R.string.common_network_error);
						}
					}
				});
	}

	/**
	 * Posts a collect for the row's uuid. The response body is not read: success alone sets
	 * isCollect to 1 and switches the icon to the hover image.
	 */
	private void collectDemand(final ImageView icon, final DemandBean demand) {

		showLoadingDialog();
		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("userId", UserSession.getUserId());
		httpParams.put("busId", demand.getUuid());
		OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>> post(ApiUrls.COLLECT).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
					@Override
					public void onSuccess(
							LzyResponse<com.alibaba.fastjson.JSONObject> jsonObjectLzyResponse,
							Call call, Response response) {
						demand.setIsCollect(1);
						if (demand.getIsCollect() == 1) {
							icon.setImageResource(R.mipmap.icon_collection_hover);
						} else {
							icon.setImageResource(R.mipmap.icon_collection_normal);
						}

						try {
							JSONObject item3 = new JSONObject();
							item3.put("name", demand.getName());
							GrowingIO.getInstance()
									.track("college_coll", item3);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						LoadingDialogManager.dismissDialog();
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						LogUtil.d(tag, e.getMessage());
						LoadingDialogManager.dismissDialog();
						if (!NetworkUtil.isNetworkConnected(activity)) {
							ToastUtil.show(R.string.common_network_error);
						}
					}
				});
	}

	/**
	 * Sends "videolist_discollection" with the title before the request on every tab. The success
	 * path then sends "college_discoll" with the name, so one tap can produce both events.
	 */
	private void uncollectDemand(final ImageView icon, final DemandBean demand) {

		JSONObject item3 = new JSONObject();
		try {
			item3.put("name", demand.getTitle());
			GrowingIO.getInstance().track("videolist_discollection", item3);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		showLoadingDialog();
		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("userId", UserSession.getUserId());
		httpParams.put("busId", demand.getUuid());
		OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>> post(ApiUrls.CANCEL_COLLECT).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
					@Override
					public void onSuccess(
							LzyResponse<com.alibaba.fastjson.JSONObject> jsonObjectLzyResponse,
							Call call, Response response) {
						// Success alone sets isCollect to 0, so the check below always selects the
						// normal icon.
						demand.setIsCollect(0);
						if (demand.getIsCollect() == 1) {
							icon.setImageResource(R.mipmap.icon_collection_hover);
						} else {
							icon.setImageResource(R.mipmap.icon_collection_normal);
						}

						try {
							JSONObject item3 = new JSONObject();
							item3.put("name", demand.getName());
							GrowingIO.getInstance().track("college_discoll",
									item3);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						LoadingDialogManager.dismissDialog();
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						LogUtil.d(tag, e.getMessage());
						if (!NetworkUtil.isNetworkConnected(activity)) {
							ToastUtil.show(R.string.common_network_error);
						}
						LoadingDialogManager.dismissDialog();
					}
				});
	}

	/**
	 * This mirrors likeDemand. The server's "total" replaces the count, and the status drops to 0,
	 * which selects the normal icon.
	 */
	private void dislikeDemand(final View view, final DemandBean demand) {
		showLoadingDialog();
		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("userId", UserSession.getUserId());
		httpParams.put("busId", demand.getUuid());

		OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>> post(ApiUrls.CANCEL_LIKE).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
					@Override
					public void onSuccess(
							LzyResponse<com.alibaba.fastjson.JSONObject> jsonObjectLzyResponse,
							Call call, Response response) {
						int likes = jsonObjectLzyResponse.data.getIntValue("total");
						demand.setSupportTotal(likes);
						demand.setSupportStatus(0);
						ImageView dianzhanIv = (ImageView) view
								.findViewById(R.id.demand_dianzhan_iv);
						TextView dianzhanNumberTx = (TextView) view
								.findViewById(R.id.demand_dianzhan_number_tx);
						dianzhanNumberTx.setText(demand.getSupportTotal() + "");
						if (demand.getSupportStatus() == 1) {
							dianzhanIv.setImageResource(R.mipmap.icon_dianzan_hover);
						} else {
							dianzhanIv.setImageResource(R.mipmap.icon_dianzan_normal);
						}

						try {
							JSONObject item3 = new JSONObject();
							item3.put("name", demand.getName());
							GrowingIO.getInstance().track("college_dislike",
									item3);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						LoadingDialogManager.dismissDialog();
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						LogUtil.d(tag, e.getMessage());
						if (!NetworkUtil.isNetworkConnected(activity)) {
							ToastUtil.show(R.string.common_network_error);
						}
						LoadingDialogManager.dismissDialog();
					}
				});
	}

	/**
	 * Asks the server for a share link for this uuid. The dialog is dismissed before the share
	 * board opens, and the returned data string is used as the target URL.
	 */
	private void shareDemand(final DemandBean demand) {
		showLoadingDialog();
		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("id", demand.getUuid());
		OkGo.<LzyResponse<String>> post(ApiUrls.SHARE_URL).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<String>>() {
					@Override
					public void onSuccess(
							LzyResponse<String> stringLzyResponse, Call call,
							Response response) {
						LoadingDialogManager.dismissDialog();
						String destUrl = stringLzyResponse.data;
						// The title is prefixed with a fixed string and "|", and the cover is
						// passed as the image.
						ShareHelper
								.getInstance()
								.shareBoardWithImage(getActivity(),
										destUrl,
										"\u89c6\u9891|" + demand.getTitle(),
										demand.getCover(), null);
						// Track events are set right after shareBoardWithImage() is called, with names chosen by
						// tab.
						if (tabId == TAB_BIG) {
							// The last two arguments name the property and its value. The default
							// branch uses "college_name", and the other branches use
							// "consult_detail_name".
							ShareHelper.getInstance().setLegacyLabels("big_list_share_wechat",
									"big_list_share_circle",
									"big_list_share_sina", "big_list_hare_qq",
									"consult_detail_name", demand.getTitle());
						} else if (tabId == TAB_CLASSROOM) {
							ShareHelper.getInstance().setLegacyLabels("classroom_list_share_wechat",
									"classroom_list_share_circle",
									"classroom_list_share_sina",
									"classroom_list_hare_qq",
									"consult_detail_name", demand.getTitle());
						} else if (tabId == TAB_TIPS) {
							ShareHelper.getInstance().setLegacyLabels("tip_list_share_wechat",
									"tip_list_share_circle",
									"tip_list_share_sina", "tip_list_hare_qq",
									"consult_detail_name", demand.getTitle());
						} else {
							ShareHelper.getInstance().setLegacyLabels("videolist_share_wechat",
									"videolist_share_circle",
									"videolist_share_sina",
									"videolist_share_qq", "college_name",
									demand.getTitle());
						}
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						if (!NetworkUtil.isNetworkConnected(activity)) {
							ToastUtil.show(R.string.common_network_error);
						}
						LoadingDialogManager.dismissDialog();
					}
				});
	}

	/**
	 * This only marks a pending refresh; the reload happens on the next onResume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(RefreshEvent event) {
		LogUtil.i(tag, "onMessageEvent");
		needRefresh = true;
	}

	/**
	 * For code 1000004, a current player in screen 2 is sent back first, and one in state 3 has
	 * its start button clicked. After that, every code reloads page 1 at once when the fragment is
	 * visible, or defers the reload to onResume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlayerEvent(MessageEvent event) {
		LogUtil.i(tag, "onMessageEvent:" + event.getCode());
		if (event.getCode() == 1000004) {
			if (JCVideoPlayerManager.getCurrentJcvd() != null) {
				if (JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
					JCVideoPlayer.backPress();
				}
				if (JCVideoPlayerManager.getCurrentJcvd().currentState == 3) {
					JCVideoPlayerManager.getCurrentJcvd().startButton.performClick();
				}
			}
		}
		if (visibleState) {
			demandAdapter.setEnableLoadMore(false);
			mRefreshLayout.setEnabled(false);
			requestDemands(false);
		} else {
			needRefresh = true;
		}
	}

	/**
	 * Applies a successful page. pageIndex is increased on both branches. When pageNum reaches
	 * pages, load-more is ended; for example, pageNum 3 with pages 3 calls loadMoreEnd(false) and
	 * no further page is requested.
	 */
	private void onDemandsLoaded(boolean loadMore, List<DemandBean> demandBeans,
			int pageNum, int pages) {

		int curItemIndex = PlaybackStateStore.getInstance().getCurrentIndex();
		int curItemId = PlaybackStateStore.getInstance().getCurrentId();
		// JCVideoPlayer.releaseAllVideos() is called whenever PlaybackStateStore reports -1 for either the index
		// or the id.
		if (curItemIndex == -1 || curItemId == -1) {
			LogUtil.i(tag, "DEMAND,udaptUi stop");
			JCVideoPlayer.releaseAllVideos();
		}

		mRefreshLayout.setEnabled(true);

		if (loadMore) {
			pageIndex++;
			// On a load-more, rows are appended and the footer is reset. Refresh stays enabled
			// whether or not more pages remain.
			demandAdapter.addData(demandBeans);
			demandAdapter.loadMoreComplete();
			mRefreshLayout.setEnabled(true);
			if (pageNum >= pages) {
				demandAdapter.loadMoreEnd(false);
			}
		} else {
			pageIndex++;
			// On a refresh, the rows are replaced and the refresh animation stops. Load-more is
			// re-enabled only when the server says more pages exist.
			demandAdapter.setNewData(demandBeans);
			mRefreshLayout.endRefreshing();
			if (pageNum >= pages) {
				demandAdapter.loadMoreEnd(false);
			} else {
				demandAdapter.setEnableLoadMore(true);
			}
		}

		// getItemCount() is the adapter's row count, so a result of 0 or 1 switches the empty view
		// to its EMPTY state.
		if (demandAdapter.getItemCount() <= 1) {
			emptyView.setViewState(EmptyView.State.EMPTY);
		}
	}

	/**
	 * A failed load-more marks the footer as failed and keeps the rows already shown. A failed
	 * refresh stops the animation, re-enables load-more, shows the ERROR state with its retry and
	 * shows a toast.
	 */
	private void onLoadFailed(boolean loadMore, String msg) {
		mRefreshLayout.setEnabled(true);
		if (loadMore) {
			demandAdapter.loadMoreFail();
		} else {
			mRefreshLayout.endRefreshing();
			demandAdapter.setEnableLoadMore(true);
			emptyView.setViewState(EmptyView.State.ERROR);
			ToastUtil.show(R.string.common_network_error);
		}
	}

	/**
	 * lastPageIndex is captured before the reset so that a failed refresh can restore it. The
	 * request always asks for 10 rows, stamps the current time in milliseconds and sends an empty
	 * userId when no one is logged in.
	 */
	private void requestDemands(final boolean loadMore) {

		final int lastPageIndex = pageIndex;
		if (!loadMore) {
			pageIndex = 1;
		}

		String userid = "";
		if (UserSession.isLogin()) {
			userid = UserSession.getUserId();
		}
		String timePointer = String.valueOf(System.currentTimeMillis());

		HashMap<String, String> httpParams = JsonUtil.createParams();
		httpParams.put("pageNum", pageIndex + "");
		httpParams.put("userId", userid);
		httpParams.put("firstStageType", "0"+tabId);
		httpParams.put("pageSize", "10");
		httpParams.put("timePointer", timePointer);

		OkGo.<LzyResponse<List<AdviceBean>>> post(ApiUrls.ADVICE_VIDEO_LIST).tag(this)
				.upJson(JsonUtil.toJson(httpParams))
				.execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
					@Override
					public void onSuccess(
							LzyResponse<List<AdviceBean>> result, Call call,
							Response response) {
						// Each AdviceBean carries its DemandBean as the vod entity, which is
						// patched with the title, info id, like status and collect flag. The like
						// and collect toggles branch on those status values.
						List<AdviceBean> beans = result.data;
						List<DemandBean> demandList = new ArrayList<>();
						for (AdviceBean bean : beans) {
							DemandBean demand = bean.getVodEntity();
							demand.setTitle(bean.getTitle());
							demand.setAdviceId(bean.getInfoId());
							demand.setSupportStatus(bean.getLikes());
							demand.setIsCollect(bean.getCollFlag());
							demandList.add(demand);
						}
						onDemandsLoaded(loadMore, demandList, result.pageNum,
								result.pages);
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						LogUtil.i(tag, e.getMessage());
						LogUtil.i(tag, "onError");
						// Only a refresh changed pageIndex before the request, so only a refresh
						// needs it restored. A failed load-more keeps it, and the next attempt
						// asks for the same page.
						if (!loadMore) {
							pageIndex = lastPageIndex;
						}
						onLoadFailed(loadMore, e.getMessage());
					}
				});

	}
}
