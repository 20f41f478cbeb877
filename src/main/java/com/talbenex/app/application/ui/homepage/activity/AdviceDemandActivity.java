/*
 * Shows one video article: a player at the top, a header with title, counters, like, collect and
 * share icons, a horizontal series list and a recommendation list, and a paged comment list with
 * an input bar. The startDemandPage overloads pass play URLs, article id, title, cover, start
 * progress and two analytics event names as intent extras, which are read before the views are
 * built. A refresh or a user event calls loadAdviceData, and bindAdvice then fills the header, the
 * first series page and the first comment page. Later pages come from loadSeriesPage and
 * loadComments, and every request is tagged with the activity so onDestroy can cancel them
 * together.
 */
package com.talbenex.app.application.ui.homepage.activity;

import com.talbenex.app.application.util.ScreenUtils;
import com.talbenex.app.application.util.DensityUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AdviceCommentBean;
import com.talbenex.app.application.bean.SeriesVodBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.SpaceItemDecoration;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.PageConstants;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.event.RefreshEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardBackPress;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.ui.homepage.adapter.AdviceCommentAdapter;
import com.talbenex.app.application.ui.homepage.adapter.RecommendAdapter;
import com.talbenex.app.application.ui.homepage.adapter.SeriesDemandAdapter;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.DelayedTaskRunner;
import com.talbenex.app.application.util.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCUtils;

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
 * Serves as both the comment adapter's load-more listener and the refresh layout's delegate:
 * pull-to-refresh reloads the whole article, while reaching the end of the comments fetches the
 * next comment page.
 */
public class AdviceDemandActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Extra keys written by the startDemandPage overloads and read by initBeforeView; a key
     * changed on one side only leaves the matching field null, or 0 for the progress.
     */
    private static final String KEY_DEMAND_URL_DEFAULT = "demandurl_default";
    private static final String KEY_DEMAND_URL_HIGH = "demandurl_high";
    private static final String KEY_DEMAND_URL_SUPER = "demandurl_super";
    private static final String KEY_ADVICE_ID = "adviceID";
    private static final String KEY_DEMAND_TITLE = "demandtitle";
    private static final String KEY_DEMAND_COVER = "demandcover";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_FORM_PATH_1 = "form_path_1";
    private static final String KEY_FROM_PATH_2 = "from_paht_2";

    /**
     * Holds the comment rows plus exactly one header view added in initContentView; showComments
     * relies on that single header when it treats an item count of 1 as having no comments.
     */
    private AdviceCommentAdapter commentAdapter;
    private RecommendAdapter recommendAdapter;
    private SeriesDemandAdapter seriesAdapter;
    /**
     * Created on the first tap of the input bar and reused afterwards, so every later tap shows
     * the same dialog instance.
     */
    private CommentDialog commentInputPopup;
    /**
     * Built in initContentView and set as the comment adapter's empty view; its state moves
     * between LODDING, ERROR, EMPTY and GONE as the detail request runs.
     */
    private EmptyView emptyView;

    /**
     * Play URLs from the intent; initContentView picks the first non-empty one in the order high,
     * default, super and stores it in playUrl, which every later setUp call reuses.
     */
    private String defaultUrl, highUrl, superUrl;
    /**
     * adviceId keys the detail, comment, share-link, collect and comment-posting requests;
     * demandTitle also names the video in the player, the header and the analytics payloads.
     */
    private String adviceId, demandTitle, demandCover;

    //保存分享的链接
    private String shareUrl;

    // 请求评论的时间
    private long requestTime;

    // 播放时的url
    private String playUrl;

    // interface data
    private AdviceBean advice;

    /**
     * Analytics event names chosen by the caller: sourcePath1 names the event for the call
     * dialog's cancel action and, when it equals college_online, switches the comment load-more
     * event; sourcePath2 names the event for the dial action.
     */
    private String sourcePath1, sourcePath2;

    @BindView(R.id.advice_recyclerView)
    RecyclerView adviceRecyclerView;

    @BindView(R.id.bottom_input_text_ll)
    LinearLayout bottomInputll;

    @BindView(R.id.detail_video)
    JCVideoPlayerStandardBackPress detailVideo;

    @BindView(R.id.input_tx_ll)
    TextView inputTxLl;

    @BindView(R.id.keyboard_iv)
    ImageView keyboardIv;

    //Header view
    TextView titleView;
    /**
     * These header views are not bound by ButterKnife, because they live in the separately
     * inflated header layout; createHeaderView assigns them, so they stay null until
     * initContentView has run it.
     */
    ImageView collectIcon;
    ImageView likeIcon;
    ImageView shareIcon;
    @BindView(R.id.demand_rl_recyclerview_refresh)
    BGARefreshLayout refreshLayout;
    TextView commentCountView;
    TextView playCountView;
    TextView seriesNameView;
    TextView seriesNumberView;
    TextView emptyTextView;
    LinearLayout seriesLayout;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;
    LinearLayout recommendLayout;
    View seriesLineView;

    /**
     * Playback position used for resuming: seeded from the progress extra (0 when absent),
     * overwritten in each onPause that is not skipped, and handed back to the player as
     * seekToInAdvance in onResume.
     */
    private int savedProgress = 0;
    /**
     * Number of the next comment page to request. Refresh and non-load-more loadComments calls
     * reset it to 1, and each non-empty page shown by showComments adds 1; after the detail
     * response delivers page 1 it becomes 2, so the first load-more asks for page 2.
     */
    private int commentPage = 1;

    /**
     * Position read in every onPause, even when skipResume is set, and reported by onDestroy after
     * integer division by 1000; for example 95400 is sent as 95.
     */
    private int lastPosition = 0;
    RecyclerView recommendRecyclerView, seriesRecyclerView;
    View recommendLineView;
    //跳过onPause内不要做暂停操作
    private boolean skipResume = false;

    // 数据未加载时延后设置播放信息
    private boolean pendingPlay = false;

    //是否首次加载
    private boolean isFirstLoad = true;

    /**
     * List handed to the comment adapter at construction; later updates in this class go through
     * the adapter's setNewData and addData.
     */
    private List<AdviceCommentBean> comments;

    // 处理分享结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is passed on to ShareHelper after the
        // base class has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pull-to-refresh, and the refresh started in initDataAfterView, restart comment paging: page
     * 1 and a zero request time, so the next loadComments takes a fresh timestamp. The first
     * comment page itself arrives inside the detail response.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        commentPage = 1;
        requestTime = 0;
        loadAdviceData();
    }

    /**
     * Returning false turns down the refresh layout's own load-more; comment paging is driven by
     * the adapter through onLoadMoreRequested instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }



    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the press is consumed and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Reports how far playback got, using the position saved in the last onPause, then releases
     * the share helper and cancels every OkGo request tagged with this activity so no late
     * callback writes to destroyed views.
     */
    @Override
    protected void onDestroy() {
        LogUtil.i(activityName, "DEMAND onDestroy()");
        JSONObject obj = new JSONObject();
        try {
            obj.put("video_times", lastPosition / 1000);
            obj.put("video_name", demandTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i(activityName, "curentposition:" + lastPosition / 1000);
        GrowingIO.getInstance().track("video_time", obj);
        ShareHelper.getInstance().release();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        fixInputMethodManagerLeak(this);
    }

    /**
     * 加载更多评论
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while a page loads, because a refresh would reset
        // commentPage and requestTime under the running request; showComments or the request's
        // error path switches it back on.
        refreshLayout.setEnabled(false);
        loadComments(true);

        //埋点
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event name depends on where the page was opened from; the series and recommendation
        // clicks in this class pass college_online as the first source path.
        if (!StringUtil.isEmpty(sourcePath1) && sourcePath1.equals("college_online")) {
            GrowingIO.getInstance().track("college_detail_comm", obj);
        } else {
            GrowingIO.getInstance().track("video_detail_comm", obj);
        }
    }

    /**
     * The position is always recorded for the destroy report, but saving progress and releasing
     * the players only happen when skipResume is not set; onUserEvent sets it for one specific
     * state so that one pause and resume leave the player alone.
     */
    @Override
    protected void onPause() {
        super.onPause();

        lastPosition = detailVideo.getCurrentPositionWhenPlaying();

        if (!skipResume) {
            savedProgress = detailVideo.getCurrentPositionWhenPlaying();
            JCVideoPlayer.releaseAllVideos();
        }

    }

    /**
     * Unless skipped, rebuilds playback from savedProgress: on Wi-Fi it starts at once, otherwise
     * it only sets the video up and starts it if the Wi-Fi tip dialog was already shown.
     * skipResume is cleared at the end, so a skip covers a single pause-resume pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(activityName, "NEVideoPlayerActivity onResume");
        if (!skipResume) {
            detailVideo.seekToInAdvance = savedProgress;
            detailVideo.onStateNormal();
            if (JCUtils.isWifiConnected(activity)) {
                detailVideo.startVideo();
            } else {
                // Before the detail response arrives there is no advice yet, so the setup is left
                // to bindAdvice through pendingPlay.
                if (advice != null) {
                    detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);
                    detailVideo.bottomProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    pendingPlay = true;
                }
                if (JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                    detailVideo.startVideo();
                }
            }
        }

        skipResume = false;
        ShareHelper.getInstance().clearShareState();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The bottom input bar and the floating buttons share this handler. While the detail has not
     * loaded, any tap only retries loadAdviceData and is otherwise dropped.
     */
    @OnClick({R.id.bottom_input_text_ll, R.id.demand_phone_iv, R.id.xf_call_img,
            R.id.xf_message_img})
    public void onViewClicked(View view) {
        if (advice == null) {
            loadAdviceData();
            return;
        }
        switch (view.getId()) {
            case R.id.bottom_input_text_ll:
                if (!UserSession.isLogin()) {
                    gotoLogin(activityName);
                    return;
                }
                LogUtil.d(activityName, "bottom_input_text_ll");
                // The dialog is built once and reused, and its listener is passed again on every
                // show, so submitted text always reaches postComment.
                if (commentInputPopup == null) {
                    commentInputPopup = new CommentDialog(activity);
                }
                commentInputPopup.showDialog(bottomInputll, new CommentDialog.CommentListener() {
                    @Override
                    public void onComment(String text) {
                        postComment(text);
                    }
                });
                break;
            case R.id.demand_phone_iv:
                showCallDialog();
                break;
            // The call button dials regardless of login and then records the tap; the message
            // button needs a login before opening chat, but records its event either way.
            case R.id.xf_call_img:
                CallUtils.dial(activity, PageConstants.FLOAT_CALL);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("act_source", "发现详情页");
                    obj.put("consult_detail_name", demandTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("im_float_phone", obj);
                break;
            case R.id.xf_message_img:
                if (UserSession.isLogin()) {
                    startCustomerChat();
                } else {
                    LoginActivity.start(activity);
                }

                JSONObject obj2 = new JSONObject();
                try {
                    obj2.put("act_source", "发现详情页");
                    obj2.put("consult_detail_name", demandTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("im_float_online", obj2);
                break;
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        emptyView.setViewState(EmptyView.State.EMPTY);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Sends the article id and user id. Only on success is the cached collect flag set to 0
        // and the icons redrawn, so a failed request leaves the UI as it was; the login check is
        // done by the caller.
        showLoadingDialog();
        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("busId", adviceId);
        data.put("userId", UserSession.getUserId());
        ((PostRequest) OkGo.post(ApiUrls.CANCEL_COLLECT).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> jsonObjectLzyResponse, Call call, okhttp3.Response response) {
                ToastUtil.show("取消收藏");
                advice.setCollFlag(0);
                updateStatusIcons(advice);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 收藏
     */
    private void collect() {
        // Checks login itself before sending, then on success sets the collect flag to 1 and
        // redraws the icons, which also posts the RefreshEvent.
        if (!UserSession.isLogin()) {
            gotoLogin(activityName);
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("busId", adviceId);
        data.put("userId", UserSession.getUserId());
        ((PostRequest) OkGo.post(ApiUrls.ADD_COLLECT).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> jsonObjectLzyResponse, Call call, okhttp3.Response response) {
                ToastUtil.show("收藏成功");
                advice.setCollFlag(1);
                updateStatusIcons(advice);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 请求文章信息
     */
    private void loadAdviceData() {
        // Fetches the article detail for adviceId and the current user. Both outcomes end the
        // refresh animation and close the loading dialog; an error puts the empty view into its
        // error state, whose click handler set in initContentView retries this same method.
        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("informationId", adviceId);
        data.put("userId", UserSession.getUserId());
        ((PostRequest)OkGo.post(ApiUrls.INFORMATION_DETAIL).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.endRefreshing();
                emptyView.setViewState(EmptyView.State.ERROR);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call, okhttp3.Response response) {
                refreshLayout.endRefreshing();
                // The scroll back to the top is posted 200 ms later through DelayedTaskRunner, so
                // it runs after bindAdvice below has replaced the list contents.
                DelayedTaskRunner.getInstance().postDelayed(200, new DelayedTaskRunner.Task() {
                    @Override
                    public void run() {
                        ((LinearLayoutManager) adviceRecyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(0, 0);
                    }
                });

                // Any response code other than 10001 is treated as carrying data, and the first
                // list element becomes the advice; 10001 shows the empty state instead.
                if (!String.valueOf(listLzyResponse.code).equals("10001")) {
                    advice = listLzyResponse.data.get(0);
                    bindAdvice(advice);
                }else{
                    showEmptyState();
                }

                // Reads the field rather than the response, so when nothing was bound the previous
                // advice is used, or null, which loadPlayCount ignores.
                loadPlayCount(advice);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * Inflates the header placed above the comments, assigns the header fields and wires the like,
     * collect and share icons to onClickListener. It has to run before bindAdvice or
     * updateStatusIcons, which write to these views.
     */
    private View createHeaderView() {
        //Header view
        View v = View.inflate(activity, R.layout.advice_demand_headview_layout, null);

        titleView = v.findViewById(R.id.vod_title_tx);
        collectIcon = v.findViewById(R.id.demand_conlect_iv);
        likeIcon = v.findViewById(R.id.demand_upvolate_numner_iv);
        shareIcon = v.findViewById(R.id.demand_share_iv);
        commentCountView = v.findViewById(R.id.demand_comment_number_tv);
        playCountView = v.findViewById(R.id.paly_number_tx);
        seriesNameView = v.findViewById(R.id.series_name_tx);
        seriesNumberView = v.findViewById(R.id.serries_number_tx);
        emptyTextView = v.findViewById(R.id.empty_tv);
        seriesLayout = v.findViewById(R.id.series_view_ll);
        recommendLayout = v.findViewById(R.id.tuijian_view_ll);
        recommendLineView = v.findViewById(R.id.tuijian_line_view);
        seriesLineView = v.findViewById(R.id.series_line_view);
        recommendRecyclerView = v.findViewById(R.id.tuijian_demand_rv);
        seriesRecyclerView = v.findViewById(R.id.series_demand_rv);

        collectIcon.setOnClickListener(onClickListener);
        likeIcon.setOnClickListener(onClickListener);
        shareIcon.setOnClickListener(onClickListener);

        // Series list: horizontal, with the spacing below between items but none before the first
        // or after the last, and its own load-more that pages through loadSeriesPage.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesRecyclerView.setLayoutManager(manager);
        seriesAdapter = new SeriesDemandAdapter();
        seriesAdapter.setLoadMoreView(EmptyViewFactory.createSeriesLoadMoreView());
        // 10 dp is converted to pixels for this device and used as the gap between items.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(KDApplication.getInstance(), 10.0F));
        itemDecoration.setShowFirstSpace(false);
        itemDecoration.setItemSpace(true);
        itemDecoration.setShowLastSpace(false);
        seriesRecyclerView.addItemDecoration(itemDecoration);
        seriesRecyclerView.setAdapter(seriesAdapter);

        //推荐的适配器
        LinearLayoutManager recommendManager = new LinearLayoutManager(activity);
        // Recommendation list: same 10 dp spacing, but with space after the last item, and no
        // paging.
        recommendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(recommendManager);
        recommendAdapter = new RecommendAdapter();

        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dip2px(KDApplication.getInstance(), 10.0F));
        decoration.setShowFirstSpace(false);
        decoration.setItemSpace(true);
        decoration.setShowLastSpace(true);
        recommendRecyclerView.addItemDecoration(decoration);
        recommendRecyclerView.setAdapter(recommendAdapter);

        // Opening another video starts a new instance of this activity with progress 0 and the
        // college source paths, then finish closes the current one, so only one detail page stays
        // on the back stack.
        seriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeriesVodBean vodBean = (SeriesVodBean) seriesAdapter.getItem(position);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("consult_detail_name", vodBean.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("classroom_x", obj);
                //启动某一个视频文章
                startDemandPage(activity,vodBean.getTitle(),vodBean.getVodEntity().getCover(),vodBean.getInformationId(),vodBean.getVodEntity().getSdUrl(),vodBean.getVodEntity().getHdUrl(),vodBean.getVodEntity().getShdUrl(),0, "college_online", "college_phone");
                //结束本身
                finish();

            }
        });

        // The series load-more passes the current advice; loadSeriesPage returns early while that
        // is still null.
        seriesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSeriesPage(true, advice);
            }
        }, seriesRecyclerView);

        // Same flow as the series click, with a different analytics event name.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeriesVodBean vodBean = (SeriesVodBean) recommendAdapter.getItem(position);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("consult_detail_name", vodBean.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("classroom_c", obj);
                startDemandPage(activity,vodBean.getTitle(),vodBean.getVodEntity().getCover(),vodBean.getInformationId(),vodBean.getVodEntity().getSdUrl(),vodBean.getVodEntity().getHdUrl(),vodBean.getVodEntity().getShdUrl(),0, "college_online", "college_phone");
                //结束本身
                finish();
            }
        });

        return v;
    }

    /**
     * 请求客服
     */
    private void requestCustomerService() {
        // Posts the user's IM account and phone to the customer service endpoint and opens a chat
        // with the id returned in data. Without a network it shows a toast and sends nothing.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();

        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("customerIM", UserSession.getImAccount());
        data.put("customerPhone", UserSession.getPhone());

        ((PostRequest) OkGo.post(ApiUrls.CUSTOMER_SERVICE).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> stringLzyResponse, Call call, okhttp3.Response response) {
                dismissLoadingDialog();
                String id = stringLzyResponse.data;
                CustomerChatLauncher.start(activity, id);
            }
        });
    }

    /**
     * 进入在线客服
     */
    private void startCustomerChat() {
        // Same request as requestCustomerService, but with a DialogMaker progress dialog that an
        // outside touch cannot dismiss. Its cancel listener does nothing, so cancelling the dialog
        // leaves the request running.
        if (!ConnectivityManage.isNetworkAvailable(activity)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }

        DialogMaker.showProgressDialog(activity, null, getString(R.string.logining),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                }).setCanceledOnTouchOutside(false);

        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("customerIM", UserSession.getImAccount());
        data.put("customerPhone", UserSession.getPhone());

        ((PostRequest) OkGo.post(ApiUrls.CUSTOMER_SERVICE).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> stringLzyResponse, Call call, okhttp3.Response response) {
                DialogMaker.dismissProgressDialog();
                String id = stringLzyResponse.data;
                CustomerChatLauncher.start(activity, id);
            }
        });

    }

    /**
     * 触发分享事件
     */
    private void share() {
        // Three cases in order. With no share link yet, the link is fetched and the share board
        // opens from that callback. With a link but no detail, the detail is reloaded and the tap
        // is dropped. With both, the board opens with the prefixed title and the video cover.
        if (StringUtil.isEmpty(shareUrl)) {
            requestShareUrl(true);
        }else if (advice == null) {
            loadAdviceData();
        } else {
            String shareTitlePrefix = "视频|";
            ShareHelper.getInstance().shareBoardWithImage(AdviceDemandActivity.this, shareUrl, shareTitlePrefix + advice.getTitle(), advice.getVodEntity().getCover(), null);
        }
    }

    /**
     * 头部按钮点击
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Handles the header icons; the click is first passed to GrowingIO's VdsAgent before any
        // other step.
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            // Same guard as onViewClicked: without a loaded detail the tap only retries the load.
            if (advice == null) {
                loadAdviceData();
                return;
            }

            switch (view.getId()) {
                case R.id.bottom_input_text_ll:
                    if (!UserSession.isLogin()) {
                        gotoLogin(activityName);
                        return;
                    }
                    LogUtil.d(activityName, "bottom_input_text_ll");
                    if (commentInputPopup == null) {
                        commentInputPopup = new CommentDialog(activity);
                    }
                    commentInputPopup.showDialog(bottomInputll, new CommentDialog.CommentListener() {
                        @Override
                        public void onComment(String text) {
                            postComment(text);
                        }
                    });
                    break;
                case R.id.demand_conlect_iv:

                    if (advice == null) {
                        loadAdviceData();
                        return;
                    }
                    // The analytics event is recorded before the login check, so a tap by a
                    // logged-out user is still tracked, with the discoll or coll name chosen by
                    // the current flag.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("consult_detail_name", demandTitle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (advice.getCollFlag() == 1) {
                        GrowingIO.getInstance().track("classroom_list_discoll", obj);
                    } else {
                        GrowingIO.getInstance().track("classroom_list_coll", obj);
                    }

                    if (!UserSession.isLogin()) {
                        gotoLogin(activityName);
                        return;
                    }

                    // A collect flag of 1 means collected, so a tap toggles it: 1 sends
                    // cancelCollect and any other value sends collect.
                    if (advice.getCollFlag() == 1) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                    break;
                case R.id.demand_upvolate_numner_iv:
                    if (advice == null) {
                        loadAdviceData();
                        return;
                    }
                    JSONObject obj2 = new JSONObject();
                    try {
                        obj2.put("consult_detail_name", demandTitle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The analytics name here follows the vod entity's support status, while the
                    // request below is chosen from the advice's likes flag.
                    if (advice.getVodEntity().getSupportStatus() == 1) {
                        GrowingIO.getInstance().track("classroom_list_dislike", obj2);
                    } else {
                        GrowingIO.getInstance().track("classroom_list_like", obj2);
                    }

                    if (!UserSession.isLogin()) {
                        gotoLogin(activityName);
                        return;
                    }

                    // Likes equal to 1 sends cancelLike; any other value sends like.
                    if (advice.getLikes() == 1) {
                        cancelLike();
                    } else {
                        like();
                    }
                    break;
                case R.id.demand_share_iv:
                    share();
                    break;
                case R.id.demand_phone_iv:
                    showCallDialog();
                    break;
            }

        }
    };

    /**
     * 拨打电话
     */
    private void showCallDialog() {
        // Opens the call dialog. Its cancel action records the sourcePath1 event, or a default
        // name when none was passed, and then requests customer service when logged in. Its
        // confirm action dials and records the sourcePath2 event or its default.
        PopDialogManager.newInstance().showCallDialog(activity, new PopDialogManager.ActionListener() {
            @Override
            public void onCancel() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("consult_detail_name", demandTitle);
                    if (!StringUtil.isEmpty(sourcePath1)) {
                        GrowingIO.getInstance().track(sourcePath1, object);
                    } else {
                        GrowingIO.getInstance().track("classroom_phone", object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (UserSession.isLogin()) {
                    requestCustomerService();
                } else {
                    gotoLogin(activityName);
                }
            }

            @Override
            public void onSure() {
                CallUtils.dial(activity, PageConstants.DEMAND_CALL);
                try {
                    JSONObject object = new JSONObject();
                    object.put("consult_detail_name", demandTitle);
                    if (!StringUtil.isEmpty(sourcePath2)) {
                        GrowingIO.getInstance().track(sourcePath2, object);
                    } else {
                        GrowingIO.getInstance().track("classroom_online", object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }


    /**
     * Called from loadSeriesPage's error path; marks the series load-more as failed, so the
     * adapter shows its failure view.
     */
    private void onSeriesLoadMoreFailed() {
        seriesAdapter.loadMoreFail();
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        // Unlike collect, the id sent here is advice.getInfoId() from the loaded detail rather
        // than the intent's adviceId. On success the likes flag becomes 0, and the icons and
        // RefreshEvent follow.
        if (!UserSession.isLogin()) {
            gotoLogin(activityName);
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("busId", advice.getInfoId());
        data.put("userId", UserSession.getUserId());

        ((PostRequest) OkGo.post(ApiUrls.CANCEL_LIKE).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> jsonObjectLzyResponse, Call call, okhttp3.Response response) {
                ToastUtil.show("取消点赞");
                advice.setLikes(0);
                updateStatusIcons(advice);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 点赞
     */
    private void like() {
        // Mirror of cancelLike: sets the likes flag to 1 only after the server accepts the
        // request.
        if (!UserSession.isLogin()) {
            gotoLogin(activityName);
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> data = JsonUtil.createParams();
        data.put("busId", advice.getInfoId());
        data.put("userId", UserSession.getUserId());

        ((PostRequest) OkGo.post(ApiUrls.ADD_LIKE).tag(this).upJson(JsonUtil.toJson(data))).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> jsonObjectLzyResponse, Call call, okhttp3.Response response) {
                ToastUtil.show("点赞成功");
                advice.setLikes(1);
                updateStatusIcons(advice);
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void initListeners() {
        // The delegate has to be registered before refreshLayout.beginRefreshing is called in
        // initDataAfterView, since that refresh is what triggers loadAdviceData.
        refreshLayout.setDelegate(this);
    }


    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Starting a refresh shows the header animation and runs the delegate method, which loads
        // the detail.
        refreshLayout.beginRefreshing();
        // Prefetches the share link without opening the board, so a later share tap can skip this
        // request.
        requestShareUrl(false);
    }

    /**
     * 根据点赞状态等来配置图标
     *
     * @param advice
     */
    private void updateStatusIcons(AdviceBean advice) {

        // Draws the like and collect icons from the cached flags, with 1 meaning active, then
        // posts a RefreshEvent with the id, like flag, like count and collect flag for EventBus
        // subscribers. bindAdvice draws the same icons itself without posting.
        if (advice.getLikes() == 1) {
            likeIcon.setImageResource(R.mipmap.icon_dianzan_hover);

        } else {
            likeIcon.setImageResource(R.mipmap.icon_dianzan);

        }

        if (advice.getCollFlag() == 1) {

            collectIcon.setImageResource(R.mipmap.icon_shoucang_hover2);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_soucang2);
        }

        //发送状态变更事件
        RefreshEvent event = new RefreshEvent(advice.getInfoId(), advice.getLikes(), advice.getLikeNum(), advice.getCollFlag());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        // Sizes the player to the full screen width and 420/750 of it in height, rounded: a 1080
        // px screen gives 1080 / 750 * 420 = 604.8, plus 0.5 is 605.3, cast to 605.
        int screenWidth = ScreenUtils.getScreenWidth((Context) activity);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) detailVideo
                .getLayoutParams();
        lp.height = (int) (screenWidth * 1.0F / 750.0F * 420.0F + 0.5F); // 0.5F 做四舍五入的作用
        lp.width = screenWidth;
        detailVideo.setLayoutParams(lp);

        // With all three URLs empty only a toast is shown and playUrl stays null. Otherwise the
        // high URL wins, then default, then super, and the player is set up with 0 as its screen
        // argument and told to seek to the saved progress.
        if (StringUtil.isEmpty(defaultUrl) && StringUtil.isEmpty(highUrl) && StringUtil.isEmpty(superUrl)) {
            ToastUtil.show("地址错误");
        } else {

            String url = null;
            if (!StringUtil.isEmpty(highUrl)) {
                url = highUrl;
            } else if (!StringUtil.isEmpty(defaultUrl)) {
                url = defaultUrl;
            } else if (!StringUtil.isEmpty(superUrl)) {
                url = superUrl;
            }

            // Only inside this branch does a null title become an empty string before it is handed
            // to the player.
            if (StringUtil.isEmpty(demandTitle)) {
                demandTitle = "";
            }
            playUrl = url;

            detailVideo.setUp(playUrl, 0, demandTitle);
            detailVideo.seekToInAdvance = savedProgress;
        }

        // The cover loads with a placeholder; with no cover URL, the placeholder image itself is
        // set.
        if (!StringUtil.isEmpty(demandCover)) {
            GlideImageUtil.loadUrlWithPlaceholder(activity, demandCover, detailVideo.thumbImageView, R.mipmap.place_demand);
        } else {
            detailVideo.thumbImageView.setImageResource(R.mipmap.place_demand);
        }
        adviceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));

        // The comment adapter gets the empty view, a load-more view and this activity as load-more
        // listener; the header is added only after the adapter is attached to the list.
        comments = new ArrayList<AdviceCommentBean>();

        commentAdapter = new AdviceCommentAdapter(activity, comments);
        emptyView = EmptyViewFactory.createEmptyView(activity);
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this);
        adviceRecyclerView.setAdapter(commentAdapter);

        View headerView = createHeaderView();
        commentAdapter.addHeaderView(headerView);

        // The player's own back control closes the page outright.
        detailVideo.setBackListener(new JCVideoPlayerStandardBackPress.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Tapping the error state shows LODDING and retries the detail request.
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                loadAdviceData();
            }
        });

    }

    /**
     * 启动点播页
     */
    public static void startDemandPage(Context context, String title, String cover, String adviceId, String defaultUrl, String highUrl, String superUrl) {

        // Starts the page with URLs, id, title and cover only. The page then starts at progress 0
        // and has no source paths, so the call dialog records its default event names.
        Intent intent = new Intent();
        intent.setClass(context, AdviceDemandActivity.class);
        intent.putExtra(KEY_DEMAND_URL_DEFAULT, defaultUrl);
        intent.putExtra(KEY_DEMAND_URL_HIGH, highUrl);
        intent.putExtra(KEY_DEMAND_URL_SUPER, superUrl);
        intent.putExtra(KEY_ADVICE_ID, adviceId);
        intent.putExtra(KEY_DEMAND_TITLE, title);
        intent.putExtra(KEY_DEMAND_COVER, cover);
        context.startActivity(intent);

    }

    /**
     * 启动点播页，带播放进度
     */
    public static void startDemandPage(Context context, String title, String cover, String adviceId, String defaultUrl, String highUrl, String superUrl, int progress) {

        // Also passes a start position, which is read back into savedProgress and becomes the
        // player's seekToInAdvance.
        Intent intent = new Intent();
        intent.setClass(context, AdviceDemandActivity.class);
        intent.putExtra(KEY_DEMAND_URL_DEFAULT, defaultUrl);
        intent.putExtra(KEY_DEMAND_URL_HIGH, highUrl);
        intent.putExtra(KEY_DEMAND_URL_SUPER, superUrl);
        intent.putExtra(KEY_ADVICE_ID, adviceId);
        intent.putExtra(KEY_DEMAND_TITLE, title);
        intent.putExtra(KEY_DEMAND_COVER, cover);
        intent.putExtra(KEY_PROGRESS, progress);
        context.startActivity(intent);
    }

    /**
     * 启动点播页，带来源路径
     *
     * @param context
     * @param title
     * @param cover
     * @param adviceId
     * @param defaultUrl
     * @param highUrl
     * @param superUrl
     * @param formPath1
     * @param fromPath2
     */
    public static void startDemandPage(Context context, String title, String cover, String adviceId, String defaultUrl, String highUrl, String superUrl, String formPath1, String
                                        fromPath2) {

        // Also passes the two analytics event names, which are read into sourcePath1 and
        // sourcePath2.
        Intent intent = new Intent();
        intent.setClass(context, AdviceDemandActivity.class);
        intent.putExtra(KEY_DEMAND_URL_DEFAULT, defaultUrl);
        intent.putExtra(KEY_DEMAND_URL_HIGH, highUrl);
        intent.putExtra(KEY_DEMAND_URL_SUPER, superUrl);
        intent.putExtra(KEY_ADVICE_ID, adviceId);
        intent.putExtra(KEY_DEMAND_TITLE, title);
        intent.putExtra(KEY_DEMAND_COVER, cover);
        intent.putExtra(KEY_FORM_PATH_1, formPath1);
        intent.putExtra(KEY_FROM_PATH_2, fromPath2);
        context.startActivity(intent);
    }

    /**
     * 启动点播页，带播放进度和来源路径
     *
     * @param context
     * @param title
     * @param cover
     * @param adviceId
     * @param defaultUrl
     * @param highUrl
     * @param superUrl
     * @param progress
     * @param formPath1
     * @param fromPath2
     */
    public static void startDemandPage(Context context, String title, String cover, String adviceId, String defaultUrl, String highUrl, String superUrl, int progress, String
            formPath1, String fromPath2) {

        // Passes both progress and source paths; the series and recommendation clicks use this
        // overload.
        Intent intent = new Intent();
        intent.setClass(context, AdviceDemandActivity.class);
        intent.putExtra(KEY_DEMAND_URL_DEFAULT, defaultUrl);
        intent.putExtra(KEY_DEMAND_URL_HIGH, highUrl);
        intent.putExtra(KEY_DEMAND_URL_SUPER, superUrl);
        intent.putExtra(KEY_ADVICE_ID, adviceId);
        intent.putExtra(KEY_DEMAND_TITLE, title);
        intent.putExtra(KEY_DEMAND_COVER, cover);
        intent.putExtra(KEY_PROGRESS, progress);
        intent.putExtra(KEY_FORM_PATH_1, formPath1);
        intent.putExtra(KEY_FROM_PATH_2, fromPath2);
        context.startActivity(intent);
    }

    /**
     * 绑定文章数据
     *
     * @param advice
     */
    private void bindAdvice(AdviceBean advice) {
        // A null detail leaves the page unchanged.
        if (advice == null) {
            return;
        }

        // Tags the player with the vod entity's uuid, the same id loadPlayCount sends as videoId.
        this.detailVideo.setDemandId(advice.getVodEntity().getUuid());
        emptyView.setViewState(EmptyView.State.GONE);

        this.advice = advice;

        // Sets up the player again with the URL chosen from the intent; the detail response never
        // changes playUrl.
        detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);

        // pendingPlay is set when onResume ran off Wi-Fi before any detail arrived. The setup is
        // repeated here with the bottom progress bar hidden, and the flag is cleared so later
        // reloads skip this step.
        if (pendingPlay) {
            detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);
            detailVideo.bottomProgressBar.setVisibility(View.INVISIBLE);
            pendingPlay = false;
        }

        if (advice.getLikes() == 1) {
            likeIcon.setImageResource(R.mipmap.icon_dianzan_hover);

        } else {
            likeIcon.setImageResource(R.mipmap.icon_dianzan);
        }

        if (advice.getCollFlag() == 1) {

            collectIcon.setImageResource(R.mipmap.icon_shoucang_hover2);

        } else {
            collectIcon.setImageResource(R.mipmap.icon_soucang2);
        }

        // The header title comes from the intent extra rather than advice.getTitle(), which only
        // the share text uses.
        titleView.setText(demandTitle);

        seriesNameView.setText(advice.getSeriesName());
        seriesNumberView.setText("共" + advice.getSeriesNum() + "集");
        commentCountView.setText(advice.getCommentEntity().getTotal() + "");

        seriesAdapter.setNewData(advice.getSeriesResp());

        // Series page count is the ceiling of seriesNum over 10, the page size loadSeriesPage
        // requests: 23 gives 2 full pages plus 1, so 3; 20 gives exactly 2; 0 gives 0.
        int pages = advice.getSeriesNum() / 10;
        if (advice.getSeriesNum() % 10 != 0) {
            pages++;
        }

        LogUtil.i(activityName, "pages:" + pages);
        // The detail carries the first series page, so it is shown as page 1; with 1 or 0 pages
        // the series load-more ends at once.
        showSeries(false, advice.getSeriesResp(), 1, pages);

        recommendAdapter.setNewData(advice.getTypeRecResp());

        // The series and recommendation sections, with their divider lines, are hidden when their
        // list is null or empty.
        if (advice.getSeriesResp() == null || advice.getSeriesResp().size() == 0) {
            seriesLayout.setVisibility(View.GONE);
            seriesLineView.setVisibility(View.GONE);
        } else {
            seriesLayout.setVisibility(View.VISIBLE);
            seriesLineView.setVisibility(View.VISIBLE);
        }

        if (advice.getTypeRecResp() == null || advice.getTypeRecResp().size() == 0) {
            recommendLayout.setVisibility(View.GONE);
            recommendLineView.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendLineView.setVisibility(View.VISIBLE);
        }

        // The detail also carries the first comment page with its page number and page count;
        // passing loadMore false replaces any rows left from an earlier refresh.
        showComments(false, advice.getCommentEntity().getData(), advice.getCommentEntity().getPageNum(), advice.getCommentEntity().getPages());

    }


    /**
     * @param savedInstanceState
     */
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Fills the fields that initContentView reads to pick the URL, cover and title, so this
        // has to run before the views are set up.
        defaultUrl = getIntent().getStringExtra(KEY_DEMAND_URL_DEFAULT);
        highUrl = getIntent().getStringExtra(KEY_DEMAND_URL_HIGH);
        superUrl = getIntent().getStringExtra(KEY_DEMAND_URL_SUPER);
        adviceId = getIntent().getStringExtra(KEY_ADVICE_ID);
        demandTitle = getIntent().getStringExtra(KEY_DEMAND_TITLE);
        demandCover = getIntent().getStringExtra(KEY_DEMAND_COVER);

        // Missing progress defaults to 0; missing source paths stay null, which makes the call
        // dialog use its default event names.
        savedProgress = getIntent().getIntExtra(KEY_PROGRESS, 0);
        sourcePath1 = getIntent().getStringExtra(KEY_FORM_PATH_1);
        sourcePath2 = getIntent().getStringExtra(KEY_FROM_PATH_2);

        // Gives ShareHelper four label strings, a key name and the title before any share is
        // started from this page.
        ShareHelper.getInstance().setLegacyLabels("classroom_detail_share_wechat", "classroom_detail_share_circle", "classroom_detail_share_sina", "classroom_detail_hare_qq", "consult_detail_name",
                demandTitle);
        LogUtil.i("gio", "video title:" + demandTitle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_acvice_demand_layout;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }


    // User event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserStatusEvent event) {
        // Runs on the main thread for every UserStatusEvent. For state 1000004 it sets skipResume
        // and, depending on the player's screen and state values, calls backPress or clicks the
        // start button. Every event then reloads the detail, so the like and collect flags follow
        // the current user id.
        LogUtil.i(activityName, "UserEvent:" + event.getState());
        if (event.getState() == 1000004) {
            skipResume = true;
            if (detailVideo.currentScreen == 0) {
                JCVideoPlayer.backPress();
            }
            if (detailVideo.currentState == 3) {
                detailVideo.startButton.performClick();
            }
        }


        loadAdviceData();
    }

    /**
     * 更新评论
     *
     * @param loadMore
     * @param cmentDatas
     * @param pageNum
     * @param pages
     */
    private void showComments(boolean loadMore, List<AdviceCommentBean> cmentDatas, int pageNum, int pages) {

        // The header's own empty text is hidden first and shown again only if the list ends up
        // holding the header alone.
        emptyTextView.setVisibility(View.GONE);
        // Non-empty page: load-more appends and refresh replaces, and both add 1 to commentPage. A
        // pageNum at or beyond pages ends paging, for example page 3 of 3.
        if (cmentDatas != null && cmentDatas.size() != 0) {
            if (loadMore) {
                // This turns pull-to-refresh back on after onLoadMoreRequested switched it off. It
                // also happens when a load-more page is empty or fails.
                refreshLayout.setEnabled(true);
                commentPage++;
                commentAdapter.addData(cmentDatas);
                commentAdapter.loadMoreComplete();
                if (pageNum >= pages) {
                    commentAdapter.loadMoreEnd(false);
                }
            } else {
                commentPage++;
                refreshLayout.endRefreshing();
                commentAdapter.setNewData(cmentDatas);
                // After a replace, paging stays enabled only while pageNum is below pages, for
                // example page 1 of 4.
                if (pageNum >= pages) {
                    commentAdapter.loadMoreEnd(false);
                } else {
                    commentAdapter.setEnableLoadMore(true);
                }
            }
        } else if (loadMore) {
            // An empty or null load-more page turns refresh back on and ends paging without
            // advancing commentPage; an empty replace page changes nothing here.
            refreshLayout.setEnabled(true);
            commentAdapter.loadMoreEnd(false);
        }

        // A count of 1 is taken to mean the header alone. The header's empty text is then shown
        // instead of the adapter's empty view, and the EmptyView is hidden.
        if (commentAdapter.getItemCount() == 1) {
            emptyTextView.setVisibility(View.VISIBLE);
            commentAdapter.isUseEmpty(false);
            commentAdapter.setHeaderAndEmpty(true);
            emptyView.setViewState(EmptyView.State.GONE);
        }
    }

    /**
     * Same paging rules for the series list, driven by seriesPage: a replace sets it to 2 because
     * the detail supplied page 1, and each appended page adds 1.
     */
    private void showSeries(boolean loadMore, List<SeriesVodBean> cmentDatas, int pageNum, int pages) {
        if (loadMore) {
            seriesAdapter.addData(cmentDatas);
            seriesPage++;
            seriesAdapter.loadMoreComplete();
            if (pageNum >= pages) {
                seriesAdapter.loadMoreEnd(false);
            }
        } else {
            seriesPage = 2;
            seriesAdapter.setNewData(cmentDatas);

            if (pageNum >= pages) {
                seriesAdapter.loadMoreEnd(false);
            } else {
                seriesAdapter.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 请求分享URL
     */
    private void requestShareUrl(final boolean showShare) {
        ((GetRequest) OkGo.get(ApiUrls.SHARE_URL).tag(this)
                .params("infoId", adviceId)
        ).execute(new JsonCallback<LzyResponse<String>>() {
            // A failure leaves shareUrl unchanged, so the next share tap requests the link again.
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<String> stringLzyResponse, Call call, okhttp3.Response response) {
                // The link is stored before the optional board opens, so later taps go straight to
                // sharing once the detail is loaded.
                shareUrl = stringLzyResponse.data;
                if (showShare) {
                    ShareHelper.getInstance().shareBoardWithImage(AdviceDemandActivity.this, shareUrl, "视频|" + advice.getTitle(), advice.getVodEntity().getCover(), null);
                }
            }
        });
    }


    /**
     * 获取评论列表
     * 参数
     * informationId
     * timeLine   时间戳
     * sortFlag  desc
     * pageNum
     * pageSize
     */
    private void loadComments(boolean isLoadMoreRequest) {

        // A call that is not a load-more restarts at page 1 with a new timestamp.
        if (!isLoadMoreRequest) {
            commentPage = 1;
            requestTime = TimeUtil.getNow();
        }

        // The stored request time is sent with every page request, so all pages share one timeline.
        if (requestTime == 0) {
            requestTime = TimeUtil.getNow();
        }
        // The timestamp, page number and the fixed page size of 10 are all sent as strings;
        // pageNum is commentPage, which showComments advances after each non-empty page.
        String timeLine = "" + requestTime;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("informationId", adviceId);
        params.put("timeLine", timeLine);
        params.put("sortFlag", "desc");
        params.put("pageNum", "" + commentPage);
        params.put("pageSize", "10");
        ((PostRequest) OkGo.post(ApiUrls.QUERY_COMMENT).tag(this).upJson(JsonUtil.toJson(params))).execute(new JsonCallback<LzyResponse<List<AdviceCommentBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // A failure marks the adapter's load-more as failed and turns pull-to-refresh back
                // on, leaving commentPage unchanged so a retry asks for the same page.
                commentAdapter.loadMoreFail();
                refreshLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceCommentBean>> listLzyResponse, Call call, okhttp3.Response response) {

                // The captured isLoadMoreRequest decides whether the page is appended or replaces
                // the list.
                showComments(isLoadMoreRequest, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
            }
        });


    }

    /**
     * 发布评论
     */
    private void postComment(String content) {
        // Checks the network before anything else. On success only a toast is shown; the comment
        // list is not reloaded here.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }

        // createParams supplies the base map, to which the article id, the user id as author, the
        // text and the fixed type value are added.
        HashMap<String, Object> map = JsonUtil.createParams();
        // 文章id
        map.put("informationId", adviceId);
        // 评论人
        map.put("commentPerson", UserSession.getUserId());
        // 评论内容
        map.put("commentContent", content);
        // 评论类型
        map.put("commentType", "1");
        showLoadingDialog();
        ((PostRequest) OkGo.post(ApiUrls.SUBMIT_COMMENT).tag(this).upJson(JsonUtil.toJson(map))).execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.i(activityName, "url:" + call.request().url().toString());
                ToastUtil.show("发表失败");
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, okhttp3.Response response) {
                ToastUtil.show("发表成功");
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Next series page to request. It starts at 2 because the detail response already holds page
     * 1, and showSeries resets it to 2 on each rebind.
     */
    private int seriesPage = 2;

    private void loadSeriesPage(final boolean isLoadMoreRequest, AdviceBean advice) {

        // Does nothing until a detail has been bound, since the series id comes from it.
        if (advice == null) {
            return;
        }

        HashMap<String, Object> params = JsonUtil.createParams();
        params.put("seriesId", advice.getSeriesId());
        params.put("userId", UserSession.getUserId());
        params.put("pageNum", "" + seriesPage);
        params.put("pageSize", "10");
        ((PostRequest) OkGo.post(ApiUrls.SERIES_LIST).tag(this).upJson(JsonUtil.toJson(params))).execute(new JsonCallback<LzyResponse<List<SeriesVodBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d(activityName, e.getMessage());
                onSeriesLoadMoreFailed();
            }

            @Override
            public void onSuccess(LzyResponse<List<SeriesVodBean>> listLzyResponse, Call call, okhttp3.Response response) {

                // Appends or replaces through showSeries; the error path above marks the load-more
                // as failed.
                showSeries(isLoadMoreRequest, listLzyResponse.data, listLzyResponse.pageNum, listLzyResponse.pages);
            }
        });

    }


    /**
     * 获取播放次数
     *
     * @param vodBean
     */
    private void loadPlayCount(AdviceBean vodBean) {
        // Ignores a null detail, which happens when loadAdviceData got the empty code before any
        // detail was bound.
        if (vodBean == null) {
            return;
        }

        // The type parameter is empty on the first call in this activity's life and 1 on every
        // later call, such as after a refresh or a user event; isFirstLoad flips on that first
        // call.
        String type = "";

        //第一次显示才填空，后面就填1了
        if (!isFirstLoad) {
            type = "1";
        }else{
            isFirstLoad = false;
        }
        ((GetRequest) OkGo.get(ApiUrls.VIDEO_PLAY_NUM).tag(this)
                .params("videoId", vodBean.getVodEntity().getUuid())
                .params("type", type)
                .headers("deviceType", "1")
        ).execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.e(activityName, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> jsonObjectLzyResponse, Call call, Response response) {
                // Uses fastjson's JSONObject, named in full here unlike the org.json one imported
                // for analytics; getIntValue yields 0 when num is absent, and the count is written
                // into the header.
                int num = jsonObjectLzyResponse.data.getIntValue("num");
                playCountView.setText("播放" + num + "次");
            }
        });
    }
}
