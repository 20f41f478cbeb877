/*
 * Shows one video-on-demand item: a player at the top, a paged comment list below it, and a bar
 * for liking, collecting, sharing, commenting and calling. The launch intent supplies up to three
 * stream URLs, a title, a cover and a start position. After the views are built, three requests go
 * out side by side: the item detail, the first comment page and the share link. bindDemand takes
 * the detail response and also redraws the like and collect state after each toggle request.
 * Playback position moves between onPause and onResume through playProgress, and the
 * resumeSuppressed flag set by onUserEvent lets one pause/resume pair skip that handling.
 */
package com.talbenex.app.application.ui.homepage.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.bean.VodCommentBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.DemandSupport;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardBackPress;
import com.talbenex.app.application.ui.homepage.adapter.DemandCommentsAdapter;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import com.alibaba.fastjson.JSONObject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paging comes from the adapter's load-more callback, and pull-to-refresh comes from the BGA
 * delegate. Both call loadComments and share the nextPage counter, so only one of them is active
 * while a page request is in flight.
 */
public class DemandDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Intent extra keys. startWithProgress writes them and initBeforeView reads them, so a key
     * must be changed in both places together.
     */
    private static final String DEFAULT_URL_KEY = "demandurl_default";
    private static final String HIGH_URL_KEY = "demandurl_high";
    private static final String SUPER_URL_KEY = "demandurl_super";
    private static final String DEMAND_ID_KEY = "demandid";
    private static final String DEMAND_TITLE_KEY = "demandtitle";
    private static final String DEMAND_COVER_KEY = "demandcover";
    private static final String PROGRESS_KEY = "progress";
    private static final String FROM_PATH_1_KEY = "form_path_1";
    private static final String FROM_PATH_2_KEY = "from_paht_2";

    /**
     * Three qualities of the same stream. initContentView plays the first non-empty one in the
     * order high, default, super.
     */
    private String demandUrlDefault;
    private String demandUrlHigh;
    private String demandUrlSuper;
    private String demandId;
    private String demandTitle;
    private String demandCover;

    /**
     * Set to the current time on each refresh and sent with every page request, so all pages of
     * one listing carry the same timeLine value until the next refresh.
     */
    private long timeLine;

    @BindView(R.id.detail_video)
    JCVideoPlayerStandardBackPress detailVideo;
    @BindView(R.id.demand_rl_recyclerview_refresh)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.comments_recyclerView)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.demand_upvolate_ll)
    LinearLayout demandUpvolateLl;
    @BindView(R.id.demand_conlect_ll)
    LinearLayout demandConlectLl;
    @BindView(R.id.demand_share_ll)
    LinearLayout demandShareLl;
    @BindView(R.id.demand_conlect_iv)
    ImageView demandConlectIv;
    @BindView(R.id.demand_upvolate_numner_iv)
    ImageView demandUpvolateNumnerIv;
    @BindView(R.id.demand_share_iv)
    ImageView demandShareIv;
    @BindView(R.id.demand_conlect_tx)
    TextView demandConlectTx;
    @BindView(R.id.demand_upvolate_tv)
    TextView demandUpvolateTv;
    @BindView(R.id.demand_share_number_tv)
    TextView demandShareNumberTv;
    @BindView(R.id.keyboard_iv)
    ImageView keyboardIv;
    @BindView(R.id.input_tx_ll)
    TextView inputTxLl;
    @BindView(R.id.bottom_input_text_ll)
    LinearLayout bottomInputll;
    @BindView(R.id.demand_comment_number_tv)
    TextView demandCommentNumberTv;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;

    private DemandCommentsAdapter commentAdapter;
    /**
     * The adapter is built on this list. setNewData and addData in showComments change what it
     * shows.
     */
    private List<VodCommentBean> commentList = new ArrayList<>();
    private CommentDialog commentDialog;
    /**
     * Stays null until a detail response reaches bindDemand. onViewClicked checks it before any
     * action reads it.
     */
    private DemandBean demandBean;
    /**
     * Cached after the first successful share-link request, so share() can open the share board
     * without another request.
     */
    private String shareUrl;
    private String fromPath1;
    private String fromPath2;

    /**
     * The URL that was actually chosen. onResume and bindDemand pass it to setUp again, and it
     * stays null when all three URLs were empty.
     */
    private String playUrl;
    /**
     * Set by onUserEvent for state 1000004. It makes the next onPause and onResume skip their
     * playback handling, and onResume clears it at its end.
     */
    private boolean resumeSuppressed=false;
    /**
     * Start position from the intent. Each non-suppressed onPause overwrites it, and onResume
     * hands it to the player as seekToInAdvance.
     */
    private int playProgress = 0;
    /**
     * Recorded on every pause, suppressed or not.
     */
    private int pausedPosition =  0;
    /**
     * Set by onResume off Wi-Fi when the detail has not arrived yet. bindDemand reads it once and
     * clears it.
     */
    private boolean needSeekOnLoad = false;


    @Override
    protected boolean isShowToolbar() {
        // The player fills the top of the screen and supplies its own back action, so the base
        // toolbar is hidden.
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Runs before the views are bound, so the URL, title and progress fields are ready for
        // initContentView. A missing string extra reads as null, and a missing progress reads as
        // 0.
        demandUrlDefault = getIntent().getStringExtra(DEFAULT_URL_KEY);
        demandUrlHigh = getIntent().getStringExtra(HIGH_URL_KEY);
        demandUrlSuper = getIntent().getStringExtra(SUPER_URL_KEY);
        demandId = getIntent().getStringExtra(DEMAND_ID_KEY);
        demandTitle = getIntent().getStringExtra(DEMAND_TITLE_KEY);
        demandCover = getIntent().getStringExtra(DEMAND_COVER_KEY);
        playProgress = getIntent().getIntExtra(PROGRESS_KEY, 0);
        fromPath1 = getIntent().getStringExtra(FROM_PATH_1_KEY);
        fromPath2 = getIntent().getStringExtra(FROM_PATH_2_KEY);
        // ShareHelper is a shared instance, so these labels, with this title attached, stay in
        // place for the next share until something else sets them.
        ShareHelper.getInstance().setLegacyLabels("video_detail_share_wechat","video_detail_share_circle",
                "video_detail_share_sina", "video_detail_share_qq", "video_name",demandTitle);
        AbsNimLog.i("gio","video title:"+demandTitle);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        int wid = ScreenUtils.getScreenWidth(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailVideo.getLayoutParams();
        // Sizes the player to the full screen width with a 750:420 aspect ratio, rounded to the
        // nearest pixel. For example, a 1080 px width gives 1080 / 750 * 420 = 604.8, plus 0.5 is
        // 605.3, and the int cast gives 605.
        params.height = (int) ((wid * 1f / 750 * 420) + 0.5f);
        params.width = wid;

        detailVideo.setLayoutParams(params);
        // When all three URLs are empty, only a toast is shown. setUp is never called, and playUrl
        // stays null.
        if (StringUtil.isEmpty(demandUrlDefault) && StringUtil.isEmpty(demandUrlHigh) && StringUtil.isEmpty(demandUrlSuper)) {
            ToastUtils.show("地址错误");
        } else {
            String urlLive = null;
            // Priority is high, then default, then super. For example, an empty high URL with both
            // other URLs present plays the default one.
            if (!StringUtil.isEmpty(demandUrlHigh)) {
                urlLive = demandUrlHigh;
            } else if (!StringUtil.isEmpty(demandUrlDefault)) {
                urlLive = demandUrlDefault;
            } else if (!StringUtil.isEmpty(demandUrlSuper)) {
                urlLive = demandUrlSuper;
            }

            // Replaces a null title with an empty string before it is handed to the player.
            if (StringUtil.isEmpty(demandTitle)) {
                demandTitle = "";
            }

            playUrl = urlLive;
            detailVideo.setUp(urlLive, 0, demandTitle);
            // Makes playback start from the position passed by the caller, which is 0 when started
            // through start().
            detailVideo.seekToInAdvance = playProgress;
        }


        // With no cover URL, the player thumbnail shows the default drawable and no image load
        // runs.
        if (!StringUtil.isEmpty(demandCover)) {
            GlideImageUtil.loadUrlWithPlaceholder(activity, demandCover, detailVideo.thumbImageView, R.drawable.bg_icon_default);
        } else {
            detailVideo.thumbImageView.setImageResource(R.drawable.bg_icon_default);
        }

        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        commentAdapter = new DemandCommentsAdapter(activity, commentList);
        // Load-more is driven by the adapter footer, which calls onLoadMoreRequested when the end
        // of the list is reached.
        commentAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this);
        commentsRecyclerView.setAdapter(commentAdapter);

        // The player's own back control closes the whole screen instead of only leaving its
        // current mode.
        detailVideo.setBackListener(new JCVideoPlayerStandardBackPress.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // The three requests are sent without waiting for each other, so their responses can
        // arrive in any order, and bindDemand may run before or after onResume.
        loadDemandDetail();
        loadComments(false);
        loadShareUrl(false);
    }

    @Override
    protected void initListeners() {
        // Connects pull-to-refresh to onBGARefreshLayoutBeginRefreshing. Load-more from this
        // layout is turned down there.
        refreshLayout.setDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ShareHelper so that share flows started from this screen receive
        // their activity results.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh always starts again from page 1. loadComments(false) then also renews
        // timeLine.
        nextPage = 1;
        loadComments(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the refresh layout's own load-more, leaving paging to the
        // adapter footer only.
        return false;
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AbsNimLog.i(activityName, "DEMAND onDestroy()");
        // Releases the shared share helper and cancels every pending request tagged with this
        // activity before the base teardown runs.
        ShareHelper.getInstance().release();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        fixInputMethodManagerLeak(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is appended, so a refresh cannot reset
        // nextPage mid-request.
        refreshLayout.setEnabled(false);
        loadComments(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taken before the suppression check, so it holds the position of the latest pause in
        // every case.
        pausedPosition =  detailVideo.getCurrentPositionWhenPlaying();

        // While resumeSuppressed is set, this pause neither updates playProgress nor calls
        // JCVideoPlayer.releaseAllVideos(), so playback state is left as onUserEvent put it.
        if (!resumeSuppressed) {
            // Saves where playback stopped, then releases the players so nothing keeps playing
            // while the screen is in the background.
            playProgress = detailVideo.getCurrentPositionWhenPlaying();
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AbsNimLog.d(activityName, "NEVideoPlayerActivity onResume");

        if (!resumeSuppressed) {
            // Hands the saved position to the player and resets it to its normal state, so the
            // next start begins from playProgress.
            detailVideo.seekToInAdvance = playProgress;
            detailVideo.onStateNormal();

            // On Wi-Fi, startVideo() is called straight away. Otherwise the player gets the size and
            // duration from demandBean. If the detail has not arrived yet, needSeekOnLoad hands
            // that step to bindDemand.
            boolean isWifi = fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(activity);
            if (isWifi) {
                detailVideo.startVideo();
            } else {
                if (demandBean != null) {
                    // With the detail already loaded, the player is set up again with the same URL
                    // and screen mode, and its bottom progress bar is hidden.
                    detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);
                    detailVideo.bottomProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    needSeekOnLoad = true;
                }

                // On mobile data, startVideo() is called here only once the library's static
                // WIFI_TIP_DIALOG_SHOWED flag is set.
                if (JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                    detailVideo.startVideo();
                }
            }
        }

        // Cleared on every resume, so one suppression covers exactly one pause and resume.
        resumeSuppressed=false;
        // Resets the shared share helper's state each time the screen comes back to the
        // foreground.
        ShareHelper.getInstance().clearShareState();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void loadComments(final boolean isLoadMore) {
        // A refresh restarts at page 1 with a fresh timeLine. A load-more keeps both and requests
        // the page held in nextPage.
        if (!isLoadMore) {
            nextPage = 1;
            timeLine = TimeUtil.getNow();
        }
        HashMap<String, Object> params = ParamUtil.newObjectMap();
        // nextPage is the next page to request. It is reset to 1 on refresh and raised in
        // showComments after each non-empty page. For example, a refresh fetches page 1 and leaves
        // 2, then a load-more fetches 2 and leaves 3.
        params.put("vodId", demandId);
        // Requests 10 comments per page in descending order.
        params.put("pageSize", 10);
        params.put("pageNum", nextPage);
        params.put("timeLine", timeLine);
        params.put("sortFlag", "desc");

        ((PostRequest) OkGo.<LzyResponse<List<VodCommentBean>>>post(ApiUrls.VOD_COMMENT_LIST)
                .tag(this)
                .upJson(ParamUtil.toJsonObjectMap(params)))
                .execute(new JsonCallback<LzyResponse<List<VodCommentBean>>>() {


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failure restores both paging controls. It stops the refresh spinner,
                        // re-enables the pull-to-refresh that onLoadMoreRequested disabled, and
                        // marks the footer as failed so the user can try loading the page again.
                        refreshLayout.endRefreshing();
                        refreshLayout.setEnabled(true);
                        commentAdapter.loadMoreFail();
                        AbsNimLog.d(activityName, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<VodCommentBean>> lzyResponse, Call call, Response response) {
                        // The response envelope carries the page that was returned and the total
                        // number of pages. showComments compares the two to decide whether more
                        // pages remain.
                        showComments(isLoadMore, lzyResponse.data, lzyResponse.pageNum, lzyResponse.pages);
                    }
                });
    }

    private void loadDemandDetail() {

        // Both branches request the same detail URL and pass the result to bindDemand. Only the
        // signed-in branch adds the account id as the userId parameter.
        if (AppPreferences.hasToken()) {
            ((GetRequest) OkGo.<LzyResponse<DemandBean>>
                    get(ApiUrls.VOD_DETAIL + "/" + demandId)
                    .tag(this)
                    .params("userId", AppPreferences.getAccountId())).execute(new JsonCallback<LzyResponse<DemandBean>>() {


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed detail request is only logged, and demandBean stays as it was. A
                    // later tap in onViewClicked retries it when demandBean is still null.
                    AbsNimLog.d(activityName, e.getMessage());

                }

                @Override
                public void onSuccess(LzyResponse<DemandBean> lzyResponse, Call call, Response response) {
                    bindDemand(lzyResponse.data);
                }
            });
        } else {
            ((GetRequest) OkGo.<LzyResponse<DemandBean>>
                    get(ApiUrls.VOD_DETAIL + "/" + demandId)
                    .tag(this))
                    .execute(new JsonCallback<LzyResponse<DemandBean>>() {


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            AbsNimLog.d(activityName, e.getMessage());

                        }

                        @Override
                        public void onSuccess(LzyResponse<DemandBean> lzyResponse, Call call, Response response) {
                            bindDemand(lzyResponse.data);
                        }
                    });
        }


    }

    /**
     * showShare is false for the prefetch in initDataAfterView and true when share() finds no
     * cached link. In the true case, the share board opens as soon as the link arrives.
     */
    private void loadShareUrl(final boolean showShare) {
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("id", demandId);

        (OkGo.<LzyResponse<String>>post(ApiUrls.VOD_SHARE_URL)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<String>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
                        // Caches the link even when the share board is not opened, so the next
                        // share() call uses it directly.
                        shareUrl = lzyResponse.data;
                        if (showShare) {
                            // The share title is the item title prefixed with a fixed label, and
                            // the cover image from the detail is attached.
                            ShareHelper.getInstance().shareBoardWithImage(activity, shareUrl, "视频|" + demandBean.getTitle(), demandBean.getCover(), null);
                        }
                        AbsNimLog.i(activityName, "shareUrl:" + shareUrl);
                    }
                });
    }

    /**
     * Posts a comment with commentType "1" for this item under the current account. Only
     * onViewClicked calls it, after its sign-in check.
     */
    private void sendComment(String msg) {
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("vodId", demandId);
        param.put("commentPerson", AppPreferences.getAccountId());
        param.put("commentContent", msg);
        param.put("commentType", "1");
        // The loading dialog is dismissed in both callbacks, so it never stays open after the
        // request ends.
        showLoadingDialog();
        (OkGo.<LzyResponse<DemandBean>>post(ApiUrls.ADD_VOD_COMMENT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<DemandBean>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (response != null) {
                            // Logs the request URL only when a response exists, since a network
                            // failure may deliver no response.
                            AbsNimLog.i(activityName, "url:" + response.request().url().toString());
                        }
                        ToastUtils.show("发表失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<DemandBean> lzyResponse, Call call, Response response) {
                        ToastUtils.show("发表成功");
                        dismissLoadingDialog();
                    }
                });
    }

    private void collect() {
        // A signed-out user is sent to login with a source label, and no request is sent.
        if (!AppPreferences.hasToken()) {
            gotoLogin("点播播放页面-收藏");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", demandId);
        param.put("userId", AppPreferences.getAccountId());
        (OkGo.<LzyResponse<JSONObject>>post(ApiUrls.COLLECT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(activityName, e.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                        dismissLoadingDialog();
                        // Updates the local flag instead of reloading the detail, then redraws
                        // through bindDemand.
                        demandBean.setIsCollect(1);
                        bindDemand(demandBean);

                        // Broadcasts the current support status, support total and collect flag
                        // for this item, so other subscribers can update their copy.
                        DemandSupport demandSupport = new DemandSupport(demandId, demandBean.getSupportStatus(), demandBean.getSupportTotal(), demandBean.getIsCollect());
                        EventBus.getDefault().post(demandSupport);
                    }
                });
    }

    /**
     * Has no sign-in check of its own. Its only caller, onViewClicked, checks sign-in first.
     */
    private void cancelCollect() {
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", demandId);
        param.put("userId", AppPreferences.getAccountId());
        (OkGo.<LzyResponse<JSONObject>>post(ApiUrls.CANCEL_COLLECT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(activityName, e.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                        // Clears the local collect flag, redraws, and broadcasts the same
                        // DemandSupport event as collect(), then dismisses the dialog last.
                        demandBean.setIsCollect(0);
                        bindDemand(demandBean);

                        DemandSupport demandSupport = new DemandSupport(demandId, demandBean.getSupportStatus(), demandBean.getSupportTotal(), demandBean.getIsCollect());
                        EventBus.getDefault().post(demandSupport);

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Every response first hides the empty text and shows the list, and then one of four cases
     * decides what is displayed.
     */
    private void showComments(boolean isLoadMore, List<VodCommentBean> data, int pageNum, int pages) {
        emptyTv.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // A null or empty load-more page ends paging and keeps the list. A null or empty refresh
        // page hides the whole list and shows the empty text. nextPage is not advanced in
        // either case.
        if ((data == null || data.size() == 0) && isLoadMore) {
            refreshLayout.setEnabled(true);
            commentAdapter.loadMoreEnd(false);
        } else if (data == null || data.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
        } else if (isLoadMore) {
            // Re-enables the pull-to-refresh that onLoadMoreRequested turned off.
            refreshLayout.setEnabled(true);
            nextPage++;
            commentAdapter.addData(data);
            commentAdapter.loadMoreComplete();
            // The last page ends paging. For example, with pages = 3, the load-more that returns
            // pageNum 3 shows the end footer and no further page is requested.
            if (pageNum >= pages) {
                commentAdapter.loadMoreEnd(false);
            }
        } else {
            nextPage++;
            refreshLayout.endRefreshing();
            // A refresh replaces the whole list, so comments from earlier pages are dropped.
            commentAdapter.setNewData(data);
            if (pageNum >= pages) {
                commentAdapter.loadMoreEnd(false);
            } else {
                // Turns load-more back on after a refresh when more pages remain, since an earlier
                // loadMoreEnd may have turned it off.
                commentAdapter.setEnableLoadMore(true);
            }

        }
    }

    @OnClick({R.id.demand_upvolate_ll, R.id.demand_conlect_ll, R.id.demand_share_ll, R.id.demand_phone_iv, R.id.bottom_input_text_ll, R.id.xf_message_img, R.id.xf_call_img})
    public void onViewClicked(final View view) {
        // Until the detail has loaded, every button here only retries the detail request and
        // returns. The tap itself is not carried out afterwards.
        if (demandBean == null) {
            loadDemandDetail();
            return;
        }
        switch (view.getId()) {
            case R.id.demand_upvolate_ll:
                if (!AppPreferences.hasToken()) {
                    gotoLogin("点播播放页面-点赞");
                    return;
                }

                // Chooses the request from the locally held state, so the button toggles like and
                // unlike, and each success updates that state.
                if (demandBean.getSupportStatus() == 1) {
                    cancelLike();
                } else {
                    like();
                }
                break;
            case R.id.demand_conlect_ll:
                if (!AppPreferences.hasToken()) {
                    gotoLogin("点播播放页面-收藏");
                    return;
                }

                // Collect toggles the same way, using the isCollect flag held in demandBean.
                if (demandBean.getIsCollect() == 1) {
                    cancelCollect();
                } else {
                    collect();
                }
                break;
            case R.id.demand_share_ll:
                share();
                break;
            case R.id.demand_phone_iv:
                showCallDialog();
                break;
            case R.id.bottom_input_text_ll:
                if (!AppPreferences.hasToken()) {
                    gotoLogin("点播播放页面-点击评论");
                    return;
                }


                AbsNimLog.d(activityName, "bottom_input_text_ll");
                // The comment dialog is created on first use and reused afterwards. Each showing
                // installs a fresh listener that sends the text through sendComment.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(activity);
                }
                commentDialog.showDialog(bottomInputll, new CommentDialog.CommentListener() {
                    @Override
                    public void onComment(String msg) {
                        sendComment(msg);
                    }
                });
                break;
            case R.id.xf_message_img:
                // Labels the view for tracking before opening the consult screen.
                TrackUtil.setViewClickName(view, "快速咨询");
                ConsultHelper.startConsultLegacy(view.getContext(), activityName);
                break;
            case R.id.xf_call_img:
                // This button dials the after-sales number directly. The phone icon instead goes
                // through showCallDialog, which dials the sales number.
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        if (!StringUtil.isEmpty(shareUrl)) {
            ShareHelper.getInstance().shareBoardWithImage(activity, shareUrl, "视频|" + demandBean.getTitle(), demandBean.getCover(), null);
        } else {
            loadShareUrl(true);
        }
    }

    /**
     * 呼出电话弹窗
     */
    private void showCallDialog() {
        // Confirming the dialog dials the sales number, and cancelling it opens the consult screen
        // instead.
        PopDialogManager.newInstance().showCallDialog(activity, new PopDialogManager.ActionListener() {
            @Override
            public void onCancel() {
                ConsultHelper.startConsultLegacy(activity, activityName);
            }

            @Override
            public void onSure() {
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_SALES);
            }
        }, null);
    }

    public static void start(Context context, String title, String cover, String demandId,
                             String defaultUrl, String hightUrl, String supertUrl) {
        // Starts playback at position 0 and passes no source paths.
        startWithProgress(context, title, cover, demandId, defaultUrl, hightUrl, supertUrl, 0, null, null);
    }

    public static void startWithProgress(Context context, String title, String cover, String demandId,
                                         String defaultUrl, String hightUrl, String supertUrl, int playProgress,
                                         String fromPath_online, String fromPath_phone) {
        ConsultHelper.checkId(context, demandId);
        // A null context or an empty item id returns without starting anything. The checkId call
        // above runs before this test.
        if (context == null || TextUtils.isEmpty(demandId)) {
            return;
        }
        Intent intent = new Intent(context, DemandDetailActivity.class);
        intent.putExtra(DEFAULT_URL_KEY, defaultUrl);
        intent.putExtra(HIGH_URL_KEY, hightUrl);
        intent.putExtra(SUPER_URL_KEY, supertUrl);
        intent.putExtra(DEMAND_ID_KEY, demandId);
        intent.putExtra(DEMAND_TITLE_KEY, title);
        intent.putExtra(DEMAND_COVER_KEY, cover);
        intent.putExtra(PROGRESS_KEY, playProgress);
        intent.putExtra(FROM_PATH_1_KEY, fromPath_online);
        intent.putExtra(FROM_PATH_2_KEY, fromPath_phone);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void bindDemand(DemandBean demand) {
        // A null detail, for example from an empty response body, is ignored, and any earlier
        // demandBean is kept.
        if (demand == null) {
            return;
        }

        demandBean = demand;
        // Runs on the first detail response and also after every like or collect toggle, each time
        // setting up the player again with the same URL and current screen mode.
        detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);
        AbsNimLog.d(activityName, demandBean.getSize() + "  " + demandBean.getDuration());
        // Finishes the mobile-data setup that onResume deferred because the detail had not arrived
        // yet. The flag is cleared so this runs only once.
        if(needSeekOnLoad) {
            detailVideo.setUp(playUrl, detailVideo.currentScreen, demandTitle);
            detailVideo.bottomProgressBar.setVisibility(View.INVISIBLE);
            needSeekOnLoad = false;
        }

        demandBean.getPublishStatus();
        if (demandBean.getSupportStatus() == 1) {
            //对点赞的处理
            demandUpvolateNumnerIv.setImageResource(R.mipmap.icon_dianzan_hover);
        } else {
            demandUpvolateNumnerIv.setImageResource(R.mipmap.icon_dianzan_normal);
        }
        if (demandBean.getIsCollect() == 1) {
            demandConlectIv.setImageResource(R.mipmap.icon_follow_hover);
        } else {
            demandConlectIv.setImageResource(R.mipmap.icon_follow);
        }

        // Concatenating with an empty string passes a String to setText. An int argument would be
        // treated as a resource id.
        demandUpvolateTv.setText("" + demandBean.getSupportTotal());
        demandCommentNumberTv.setText("" + demandBean.getCommentsNum());
    }

    private void cancelLike() {
        if (!AppPreferences.hasToken()) {
            gotoLogin("点播播放页面-点赞");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", demandId);
        param.put("userId", AppPreferences.getAccountId());
        (OkGo.<LzyResponse<JSONObject>>post(ApiUrls.CANCEL_SUPPORT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        AbsNimLog.d(activityName, e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                        dismissLoadingDialog();
                        demandBean.setSupportStatus(0);
                        // The server returns the new total, which replaces the local count. With
                        // fastjson, getIntValue gives 0 when "total" is absent.
                        int total = lzyResponse.data.getIntValue("total");
                        demandBean.setSupportTotal(total);
                        bindDemand(demandBean);
                        DemandSupport demandSupport = new DemandSupport(demandId, demandBean.getSupportStatus(), demandBean.getSupportTotal(), demandBean.getIsCollect());
                        EventBus.getDefault().post(demandSupport);
                    }
                });
    }

    /**
     * Mirrors cancelLike. It sets support status to 1, takes the total from the response, redraws,
     * and broadcasts the change.
     */
    private void like() {
        if (!AppPreferences.hasToken()) {
            gotoLogin("点播播放页面-点赞");
            return;
        }

        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", demandId);
        param.put("userId", AppPreferences.getAccountId());
        (OkGo.<LzyResponse<JSONObject>>post(ApiUrls.SUPPORT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<JSONObject>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AbsNimLog.d(activityName, e.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                        dismissLoadingDialog();
                        demandBean.setSupportStatus(1);
                        int total = lzyResponse.data.getIntValue("total");
                        demandBean.setSupportTotal(total);
                        bindDemand(demandBean);

                        DemandSupport demandSupport = new DemandSupport(demandId, demandBean.getSupportStatus(), demandBean.getSupportTotal(), demandBean.getIsCollect());
                        EventBus.getDefault().post(demandSupport);
                    }
                });
    }

    /**
     * Runs on the main thread, so it may touch the player and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserStatusEvent userStatusEvent) {
        AbsNimLog.i(activityName, "UserEvent:" + userStatusEvent.getState());

        if (userStatusEvent.getState() == 1000004) {
            // For state 1000004, the next pause and resume skip their playback handling. The
            // player gets a back press when currentScreen is 0, and its start button is clicked
            // when currentState is 3.
            resumeSuppressed = true;

            if(detailVideo.currentScreen == 0) {
                JCVideoPlayer.backPress();
            }

            if (detailVideo.currentState == 3) {
                detailVideo.startButton.performClick();
            }
        }

        // Every user-status event, whatever its state, reloads the detail, so the userId sent with
        // the request matches the current sign-in.
        loadDemandDetail();
    }
}
