/*
 * Shows the page for one upcoming live event, identified by an id and title passed through start.
 * The page loads the event details and the reservation count, and lets the user reserve a place or
 * share the event. Details and count come from two separate tagged requests whose callbacks write
 * straight into the bound views. handleLiveInfo branches on the event's status: an event that is
 * live and has a stream hands off to LiveDetaiActivity and closes this page, while other statuses
 * fill in the page. The refresh button and any UserStatusEvent re-run both loads, and onDestroy
 * cancels whatever is still in flight. Sharing fetches a share url once, caches it in shareUrl and
 * reuses it for later shares.
 */
package com.talbenex.app.application.ui.homepage.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;


import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LiveBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.event.LiveStatusEvent;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播预委托页面
 */

public class OrderLiveActivity extends BaseActivity {
    /**
     * These intent extra keys are written by start and read back in initBeforeView, so the two
     * must stay identical.
     */
    private static final String EXTRA_LIVE_ID = "liveid";
    private static final String EXTRA_LIVE_TITLE = "livetitle";

    @BindView(R.id.live_yuyue_rootview)
    RelativeLayout live_yuyue_rootview;

    @BindView(R.id.live_bg_iv)
    ImageView liveBgIv;
    @BindView(R.id.live_status_tx)
    TextView liveStatusTx;
    @BindView(R.id.play_time_tx)
    TextView playTimeTx;

    @BindView(R.id.play_location_tx)
    TextView playLocationTx;

    @BindView(R.id.detail_info_tx)
    TextView detail_info_tx;

    @BindView(R.id.title_info_tx)
    TextView titleInfoTx;
    @BindView(R.id.share_qweixin)
    ImageView shareQweixin;
    @BindView(R.id.share_penyouquan)
    ImageView sharePenyouquan;
    @BindView(R.id.share_qq)
    ImageView shareQq;
    @BindView(R.id.share_xinglang)
    ImageView shareXinglang;
    @BindView(R.id.ording_btn)
    Button ordingBtn;
    @BindView(R.id.order_back_iv)
    ImageView orderBackIv;
    @BindView(R.id.reflush_btn)
    Button reflushBtn;
    @BindView(R.id.ording_number_tx)
    TextView ordingNumberTx;
    /**
     * Stays null until handleLiveInfo receives non-null data. shareToPlatform checks it for the
     * share image.
     */
    private LiveBean liveBean;
    private String liveId;
    private String liveTitle;
    /**
     * Caches the share url after the first successful fetch. While it is null, every share tap
     * triggers a new request.
     */
    private String shareUrl;

    @Override protected void initListeners() {

    }

    @Override protected void initContentView(Bundle savedInstanceState) {
        // Requires the views to be bound already, because the root view below is read through its
        // field.
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        //设置图片宽高适配各个屏幕
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_yuyue_rootview.getLayoutParams();
        // Scales the header to a 750:400 aspect ratio from the screen width, then rounds to the
        // nearest pixel. For example, a width of 1242 gives 1242 / 750 * 400 = 662.4, and adding
        // 0.5 then truncating gives 662.
        float paramsHeight = screenWidth * 1.0f / 750 * 400;
        params.height = (int) (paramsHeight + 0.5f);
        params.width = screenWidth;
        live_yuyue_rootview.setLayoutParams(params);
    }

    @Override protected void initDataAfterView(Bundle savedInstanceState) {
        // The two requests are independent and may complete in either order. Each one updates its
        // own set of views.
        loadLiveInfo();
        loadOrderCount();
    }

    /**
     * Opens the page for one event. FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity
     * context. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top instead of
     * stacking a second one.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LIVE_ID, id);
        intent.putExtra(EXTRA_LIVE_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, OrderLiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_order_live_layout;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // liveId and liveTitle may be null if the intent lacks the extras. Later code then sends a
        // null id to the server, and titles come out as the text null.
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        liveTitle = getIntent().getStringExtra(EXTRA_LIVE_TITLE);
        //设置分享类容
        ShareHelper.getInstance().setLegacyLabels(
                "order_detail_share_wechat",
                "order_detail_share_circle",
                "order_detail_share_sina",
                "order_detail_share_qq",
                "order_name", liveTitle);
    }

    @Override protected View getRightToolbarView() {
        return null;
    }

    @Override protected boolean isShowToolbar() {
        return false;
    }

    @Override protected String getTitleText() {
        return null;
    }

    /**
     * 加载直播详情
     */
    private void loadLiveInfo() {
        // The two branches send the same request, except that a logged-in user's id is added as
        // userId. Neither branch shows the loading dialog itself. Errors only dismiss a dialog
        // that a caller may have opened.
        if (UserSession.isLogin()) {
            OkGo.<LzyResponse<LiveBean>>get(ApiUrls.LIVE_DETAIL).tag(this).params("videoId", liveId)
                    .params("userId", UserSession.getUserId())
                    .execute(new JsonCallback<LzyResponse<LiveBean>>() {
                        @Override public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissLoadingDialog();
                        }

                        @Override public void onSuccess(LzyResponse<LiveBean> response, Call call, okhttp3.Response response2) {
                            handleLiveInfo(response.data);
                        }
                    });
        } else {
            OkGo.<LzyResponse<LiveBean>>get(ApiUrls.LIVE_DETAIL).tag(this).params("videoId", liveId)
                    .execute(new JsonCallback<LzyResponse<LiveBean>>() {
                        @Override public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissLoadingDialog();
                        }

                        @Override public void onSuccess(LzyResponse<LiveBean> response, Call call, okhttp3.Response response2) {
                            handleLiveInfo(response.data);
                        }
                    });
        }

    }

    /**
     * 查询预委托人数
     */
    private void loadOrderCount() {
        // The body is built as a map and serialized to JSON. userId is included only when logged
        // in, so the server can report this user's own reservation status.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", liveId);
        if (UserSession.isLogin()) {
            map.put("userId", UserSession.getUserId());
        }
        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(ApiUrls.ORDER_COUNT).tag(this)
                .upJson(JsonUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
                    @Override public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.show(R.string.common_network_error);
                        dismissLoadingDialog();
                    }

                    @Override public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, okhttp3.Response response2) {
                        // total is shown as returned, with no formatting.
                        String total = response.data.getString("total");
                        ordingNumberTx.setText(total);

                        // For a logged-in user, status 1 locks the button as already reserved. Any
                        // other status leaves the button in its current state. A logged-out user
                        // always gets an enabled reserve button, which the click handler later
                        // routes to login.
                        if (UserSession.isLogin()) {
                            int status = response.data.getIntValue("status");
                            if (status == 1) {
                                ordingBtn.setText("已经预约");
                                ordingBtn.setEnabled(false);
                            }
                        } else {
                            ordingBtn.setText("立即预约");
                            ordingBtn.setEnabled(true);
                        }

                    }
                });
    }

    /**
     * 提交预约
     */
    private void submitOrder() {
        // The button is disabled before the request so repeated taps cannot send duplicate
        // reservations. It is re-enabled only on error.
        ordingBtn.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("busId", liveId);
        map.put("userId", UserSession.getUserId());
        showLoadingDialog();
        OkGo.<LzyResponse<com.alibaba.fastjson.JSONObject>>post(ApiUrls.ORDER_SUBMIT).tag(this)
                .upJson(JsonUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>() {
                    @Override public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.show(R.string.common_network_error);
                        dismissLoadingDialog();
                        ordingBtn.setEnabled(true);
                    }

                    @Override public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, okhttp3.Response response2) {
                        //预约
                        ordingBtn.setText("预约成功");
                        ordingBtn.setEnabled(false);
                        // Reloads the count so the displayed total includes the new reservation.
                        // The reload can also relock the button through the status check.
                        loadOrderCount();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 处理直播详细数据
     */
    private void handleLiveInfo(LiveBean liveInfo) {
        // The dialog is dismissed before the null check, so an empty response still clears any
        // loading state.
        dismissLoadingDialog();
        if (liveInfo == null) {
            return;
        }
        this.liveBean = liveInfo;

        long time = TimeUtil.getNow();
        // This is computed for every status, but it is displayed only in the not-yet-started
        // branch below.
        String showTime = TimeUtil.parseMillisecone(liveBean.getStartTime() - time);

        if (liveBean.getVideoStatus() == 3) { //已经结束
            EventBus.getDefault().post(new LiveStatusEvent(3));
            ToastUtil.show("直播已结束");
        } else if (liveBean.getVideoStatus() == 2) { //直播开始

            // This branch first posts LiveStatusEvent(3). If no stream url exists, it also posts
            // LiveStatusEvent(2), so subscribers see 3 followed by 2.
            EventBus.getDefault().post(new LiveStatusEvent(3));
            //播放地址
            String lowStream = liveBean.getLowStream();
            String standardStream = liveBean.getStandardStream();
            String highStream = liveBean.getHighStream();
            // The hand-off is skipped only when all three stream urls are empty. A single
            // non-empty quality is enough to open the player.
            if (StringUtil.isEmpty(lowStream) && StringUtil.isEmpty(standardStream) && StringUtil.isEmpty(highStream)) {
                ToastUtil.show("活动尚未开始，请稍后！");
                EventBus.getDefault().post(new LiveStatusEvent(2));
                return;
            }
            LiveDetaiActivity.startLiveActivity(activity, liveBean.getTitle(), liveBean.getLowStream(), liveBean.getStandardStream(), liveBean.getHighStream(),liveBean.getActivityId(),liveBean.getChartRoomId());
            // Finishing here means pressing back from the player does not return to this page.
            finish();
        } else {
            //页面更新
            ToastUtil.show("距离开播还有" + showTime);
            // Every status other than 2 and 3 lands here and fills the page from liveBean. The
            // toast gives the remaining time until the start.
            GlideImageUtil.loadUrlWithPlaceholder(activity, liveBean.getIntroPic(), liveBgIv, R.mipmap.place_live_list);
            playLocationTx.setText(liveBean.getCity());
            playTimeTx.setText(TimeUtil.getDateFormat(liveBean.getStartTime()) + "开播");
            titleInfoTx.setText(liveBean.getTitle());
            detail_info_tx.setText(liveBean.getSimExplanation());
        }
    }

    /**
     * Any UserStatusEvent reloads both the count and the details. It is delivered on the main thread
     * because both loads end in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UserStatusEvent msg) {
        loadOrderCount();
        loadLiveInfo();
    }

    /**
     * The share targets are the container layouts (the _ll ids), not the icon views bound above.
     */
    @OnClick({ R.id.reflush_btn, R.id.order_back_iv, R.id.share_qweixin_ll, R.id.share_penyouquan_ll, R.id.share_qq_ll,
            R.id.share_xinglang_ll, R.id.ording_btn })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_qweixin_ll:
                //微信分享
                fetchShareUrlAndShare(ShareChannel.WEIXIN);
                break;
            case R.id.share_penyouquan_ll:
                //朋友圈
                fetchShareUrlAndShare(ShareChannel.WEIXING_FRIEND);

                break;
            case R.id.share_qq_ll:
                //qq
                fetchShareUrlAndShare(ShareChannel.QQ);
                break;
            case R.id.share_xinglang_ll:
                //微博
                fetchShareUrlAndShare(ShareChannel.WEIBO);
                break;
            case R.id.reflush_btn:
                showLoadingDialog();
                loadLiveInfo();
                loadOrderCount();
                break;
            case R.id.order_back_iv:
                finish();
                break;
            case R.id.ording_btn: {
                // The tap is tracked with the event title before the login check, so taps from
                // logged-out users are recorded too.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("order_name", liveTitle);
                } catch (JSONException e) {
                    // org.json put throws this only for a null key or a non-finite number. With a
                    // fixed key and a String value, the catch just logs.
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("order_detail_reservation", obj);
                // A logged-out user is sent to login instead of submitting. A later
                // UserStatusEvent then reloads the count and the button state.
                if (!UserSession.isLogin()) {
                    gotoLogin(activityName);
                } else {
                    submitOrder();
                }
                break;
            }
        }
    }

    /**
     * Results are forwarded to ShareHelper. Share flows that return through onActivityResult rely
     * on this.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private enum ShareChannel {
        QQ,
        WEIXIN,
        WEIBO,
        WEIXING_FRIEND;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Every request in this class is tagged with this activity, so this single call cancels
        // all of them, including any that are still pending.
        OkGo.getInstance().cancelTag(this);
        ShareHelper.getInstance().release();
        LogUtil.i(activityName, "onDestroy");
    }

    @Override protected void onResume() {
        super.onResume();
        ShareHelper.getInstance().clearShareState();
    }

    /**
     * Before liveBean is loaded (it is only set by handleLiveInfo), the share goes out with the
     * default icon.
     */
    private void shareToPlatform(ShareChannel type, String url) {
        String pic = liveBean != null ? liveBean.getIntroPic() : null;
        switch (type) {
            case QQ:
                // Each channel gets the same payload: the url, a title of 直播| plus liveTitle, and
                // the intro image, which may be null.
                ShareHelper.getInstance().shareWebToQq(OrderLiveActivity.this, url, "直播|" + liveTitle, pic, null);
                break;
            case WEIBO:
                ShareHelper.getInstance().shareWebToSina(OrderLiveActivity.this, url, "直播|" + liveTitle, pic, null);
                break;
            case WEIXIN:
                ShareHelper.getInstance().shareWebToWechat(OrderLiveActivity.this, url, "直播|" + liveTitle, pic, null);
                break;
            case WEIXING_FRIEND:
                ShareHelper.getInstance().shareWebToWechatCircle(OrderLiveActivity.this, url, "直播|" + liveTitle, pic, null);
                break;
        }
    }

    /**
     * 获取分享的url,并分享
     */
    private void fetchShareUrlAndShare(final ShareChannel channel) {
        // With a cached url, the share happens synchronously and no dialog is shown.
        if (!StringUtil.isEmpty(shareUrl)) {
            shareToPlatform(channel, shareUrl);
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = JsonUtil.newParams();
        params.put("id", this.liveId);
        showLoadingDialog();
        // channel is final so that the anonymous callback can capture it. The response data is
        // stored as the new cached url before sharing.
        OkGo.<LzyResponse<String>>post(ApiUrls.LIVE_SHARE_URL).tag(this).upJson(JsonUtil.toJson(params)).execute(new JsonCallback<LzyResponse<String>>() {
            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure, nothing is cached or shared. The next tap retries the request.
                dismissLoadingDialog();
            }

            @Override public void onSuccess(LzyResponse<String> response, Call call, okhttp3.Response response2) {
                shareUrl = response.data;
                dismissLoadingDialog();
                shareToPlatform(channel, shareUrl);
            }
        });
    }

}
