/*
 * Renders the signed-in user's profile header, counters, a banner carousel, an adviser image and a
 * set of shortcut entries, and routes taps on them. loadData starts three independent loads: user
 * info, banner setup with its data, and the adviser. Network replies fill the userInfo, loggedOut
 * and adviser fields, and refreshUserInfoView and setAdviser turn those fields into view state.
 * EventBus registration in initView is undone in onDestroyView, where requests tagged with this
 * fragment are also cancelled. The project-card flow starts in requestProjectCard and finishes in
 * onActivityResult.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.common.RequestHelper;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.bean.UserInfoBean;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.activity.CalculatorActivity;
import com.talbenex.app.application.ui.circle.activity.DownDataListActivity;
import com.talbenex.app.application.ui.circle.activity.SearchWikiActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.message.activity.FindProjectActivity;
import com.talbenex.app.application.ui.message.activity.ProjectCardOneActivity;
import com.talbenex.app.application.ui.message.OnConfirmListener;
import com.talbenex.app.application.ui.message.CardViewBinder;
import com.talbenex.app.application.ui.person.activity.CollectionAndFollowActivity;
import com.talbenex.app.application.ui.person.activity.CouponActivity;
import com.talbenex.app.application.ui.person.activity.SettingActivity;
import com.talbenex.app.application.ui.person.activity.UpdateInfoActivity;
import com.talbenex.app.application.ui.person.activity.UserFeedBackActivity;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "我的")
@Deprecated
public class UserInfoFragment extends LazyLoadFragment {
    /**
     * Used as the log tag for banner errors and as the tag passed to HttpHelper requests.
     */
    private static final String TAG = "UserInfoFragment";
    /**
     * Request code given to ProjectCardOneActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_PROJECT_CARD = 1001;

    @BindView(R.id.user_top_rl)
    RelativeLayout rlUserTop;
    @BindView(R.id.user_head_img)
    RoundedImageView userHeadImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.customer_phone_rel)
    View customerPhoneRel;
    @BindView(R.id.user_feedback_rel)
    View userFeedbackRel;
    @BindView(R.id.setting_rel)
    View settingRel;
    @BindView(R.id.my_collection_tv)
    TextView myBusinessJournalTv;
    @BindView(R.id.my_tracks_tv)
    TextView myTracksTv;
    @BindView(R.id.tv_coupon)
    TextView myCouponTv;

    @BindView(R.id.my_attention_tv)
    TextView myAttentionTv;
    @BindView(R.id.evolution_iv)
    ImageView evolutionIv;
    @BindView(R.id.evolution_rl)
    RelativeLayout evolutionRl;
    @BindView(R.id.user_banner)
    BGABanner userBanner;
    /**
     * Last user info from a successful request. It is not cleared on logout, so loggedOut must be
     * checked before it.
     */
    private UserInfoBean userInfo;
    @BindView(R.id.iv_adviser)
    ImageView ivAdviser;
    /**
     * Set to true by logout-type user status events and back to false only after user info loads
     * successfully. refreshUserInfoView checks it first.
     */
    private boolean loggedOut;
    /**
     * Last adviser accepted by setAdviser. Its IM id is compared against each incoming adviser.
     */
    private TelesaleBean adviser;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Unregistered in onDestroyView, so the subscriber methods below receive events only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    private void refreshUserInfoView() {
        // The logged-out branch wins even when userInfo still holds old data. If the user is
        // logged in but userInfo is still null, neither branch runs and the views keep their
        // current content.
        if (loggedOut) {
            userHeadImg.setImageResource(R.drawable.icon_avatar_default_yh);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(getString(R.string.nim_status_unlogin));
            tvUserPhone.setVisibility(View.VISIBLE);
            tvUserPhone.setText(getString(R.string.nim_status_unlogin_phone));
            evolutionRl.setVisibility(View.GONE);
            evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_w));
            myCouponTv.setText(R.string.my_coupon);
            myAttentionTv.setText("我的关注");
            myBusinessJournalTv.setText("我的收藏");
            myTracksTv.setText("我的足迹");
        } else if (userInfo != null) {
            evolutionRl.setVisibility(View.VISIBLE);
            int myEvolution = userInfo.getMyEvolution();
            // 按演化阶段显示对应图标
            switch (myEvolution) {
                case 1:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_zc));
                    break;
                case 2:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_zsgw));
                    break;
                case 3:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_jjr));
                    break;
                case 4:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cyjm));
                    break;
                case 5:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_wc));
                    break;
                // Any value outside 1 to 5, including 0, falls back to the same icon used in the
                // logged-out state.
                default:
                    evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_w));
                    break;
            }
            // Falls back to the default avatar drawable, which is also the image shown when logged
            // out.
            GlideImageUtil.loadCircleUrl(getContext(), userInfo.getUserAvatar(), userHeadImg,
                    R.drawable.icon_avatar_default_yh);
            // Counts are put inside full-width parentheses, for example a footprint count of 3
            // gives "我的足迹（3）". The coupon label below builds its text from a format string
            // resource instead.
            myTracksTv.setText("我的足迹（" + userInfo.getFootprintNum() + "）");
            myCouponTv.setText(getString(R.string.my_coupon_placeHolder, userInfo.getCouponNum()));
            myAttentionTv.setText("我的关注（" + userInfo.getFocusNum() + "）");
            myBusinessJournalTv.setText("我的收藏（" + userInfo.getCollNum() + "）");
            // Empty name or phone hides that line completely rather than showing a blank label.
            if (!StringUtil.isEmpty(userInfo.getName())) {
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(userInfo.getName());
            } else {
                tvUserName.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userInfo.getPhoneNumber())) {
                tvUserPhone.setVisibility(View.VISIBLE);
                tvUserPhone.setText("手机：" + userInfo.getPhoneNumber());
            } else {
                tvUserPhone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 我的信息-首页
     */
    private void loadUserInfo() {
        // Nothing else runs when offline, so the screen keeps whatever it showed before.
        if (!ConnectivityManage.isNetworkAvailable(getContext())) {// 判断网路链接是否正常
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        // With no stored user id, no request is sent. Only the evolution row is reset, and
        // loggedOut and userInfo are left as they were.
        if (StringUtils.isEmpty(AppPreferences.getUserId())) {
            evolutionRl.setVisibility(View.GONE);
            evolutionIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_w));
            return;
        }
        // The body is JSON holding only the stored user id.
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("userId", AppPreferences.getUserId());
        // Tagging with this fragment lets onDestroyView cancel the request through cancelTag.
        PostRequest request =
                OkGo.post(ApiUrls.USER_INFO).tag(this)
                        .upJson(ParamUtil.toJsonStringMap(map));

        request.execute((new JsonCallback<LzyResponse<UserInfoBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any failure is shown to the user as a toast with the exception message.
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<UserInfoBean> loginBeanLzyResponse, Call call,
                    Response response) {
                // A success replaces the cached info and clears the logged-out flag before
                // redrawing, so one user status event followed by this reply brings the screen
                // back to the logged-in layout.
                userInfo = loginBeanLzyResponse.data;
                loggedOut = false;
                refreshUserInfoView();
            }

        }));
    }

    /**
     * 点击后发送埋点统计数据
     *
     * @param btnName
     */
    private void trackClick(String btnName) {
        // Every tracked tap goes to the same event with a fixed key and the button label as its
        // value.
        TrackUtil.trackEvent("minePage", new BuryingPoint("mine_tap", btnName));
    }

    /**
     * 加载轮播图
     */
    private void loadBanners() {
        HashMap<String, String> map = ParamUtil.newStringMap();
        // The two fixed parameters select which banner list the server returns.
        map.put("pid", "11");
        map.put("progSecondId", "1");
        PostRequest request =
                OkGo.post(ApiUrls.BANNER_LIST).tag(this)
                        .upJson(ParamUtil.toJsonStringMap(map));
        request.execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Banner failures are only logged, not shown to the user.
                AbsNimLog.d(TAG, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<BannerBean>> listLzyResponse, Call call, Response response) {
                RequestHelper.onResponse();
                List<BannerBean> data = listLzyResponse.data;
                // A null or empty list hides the banner instead of leaving it blank.
                if (data != null && data.size() > 0) {
                    userBanner.setVisibility(View.VISIBLE);
                    userBanner.setIsNeedSwitchToNext(false);
                    // Autoplay is turned on only when there is more than one item: a single banner
                    // does not rotate, while three do.
                    userBanner.setAutoPlayAble(data.size() == 1 ? false : true);
                    userBanner.setData(data, null);
                } else {
                    userBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求项目卡片
     */
    private void requestProjectCard() {
        // Without a token the login screen opens with a source label and no request is sent.
        if (!AppPreferences.hasToken()) {
            LoginActivity.start(getContext(), "我的-获取我的项目卡");
            return;
        }
        HttpHelper.getCustomerProjectCard(TAG, new JsonCallback<LzyResponse<ProjectCardBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<ProjectCardBean> projectCardBeanLzyResponse,
                    Call call, Response response) {
                // A reply code of 1002 opens a dialog whose confirm action starts
                // ProjectCardOneActivity for a result. Any other code passes the returned card
                // straight to FindProjectActivity.
                if (projectCardBeanLzyResponse.code == 1002) {
                    CardViewBinder.showCreateDialog(getActivity(), null, new OnConfirmListener() {
                        @Override
                        public void onCreate() {
                            ProjectCardOneActivity.startFromFragment(UserInfoFragment.this,
                                    REQUEST_PROJECT_CARD);
                        }
                    });
                } else {
                    FindProjectActivity.launch(activity, projectCardBeanLzyResponse.data);
                }
            }
        });
    }

    /**
     * 加载专属顾问
     */
    private void loadAdviser() {
        // Without a token the default image is shown and no request is made. The cached adviser is
        // kept for later comparisons.
        if (!AppPreferences.hasToken()) {
            ivAdviser.setImageResource(R.mipmap.default_adviser);
        } else {
            // Only success is handled here, so a failed lookup leaves the adviser image unchanged.
            HttpHelper.findTelesaleIM(TAG, null, new JsonCallback<LzyResponse<TelesaleBean>>() {
                @Override
                public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                    setAdviser(telesaleBeanLzyResponse.data);
                }
            });
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Runs on every loadData call, so the adapter and delegate are set again on each reload
        // before the banner data is fetched.
        userBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each item is stretched to fill its view and loaded with rounded corners whose
                // radius comes from dp2px(5f), with a default background used as the fallback.
                GlideImageUtil.loadRoundedCorners(getContext(), model.getIconHref(), itemView,
                        R.drawable.bg_icon_default, DensityUtil.dp2px(5f));
            }
        });
        userBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // A tap hands the banner model and its option type to ContentNavigator, which
                // decides where to go.
                ContentNavigator.getInstance().jumpToBanner(getContext(), getActivity(), model, model.getOptionType());
            }
        });
        // Timing is set before loadBanners so that it is already in place when setData runs.
        userBanner.setPageChangeDuration(500);
        userBanner.setAutoPlayInterval(5000);
        loadBanners();
    }

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    protected boolean isReloadOnVisible() {
        // Returns true to the base class's reload-on-visible hook.
        return true;
    }

    private void setAdviser(TelesaleBean adviser) {
        // Only acts when the new or stored adviser is null or their IM ids differ. With a stored
        // id "a", an incoming "a" does nothing, while "b" resets the image to the default and
        // stores the new adviser.
        if (adviser == null || this.adviser == null ||
                !this.adviser.getImId().equals(adviser.getImId())) {
            ivAdviser.setImageResource(R.mipmap.default_adviser);
            this.adviser = adviser;
        }
    }

    @Override
    protected void loadData() {
        // The three loads are independent and each handles its own failure.
        loadUserInfo();
        // 初始化轮播图
        initBanner();
        // 设置顾问
        loadAdviser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PROJECT_CARD:
                    if (data != null) {
                        Serializable serializableExtra = data.getSerializableExtra("data");
                        // Only a ProjectCardBean stored under the "data" extra continues the flow.
                        // A missing intent or any other type ends it silently.
                        if (serializableExtra instanceof ProjectCardBean) {
                            FindProjectActivity.launch(getActivity(), (ProjectCardBean) serializableExtra);
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.user_info_ll, R.id.customer_phone_rel, R.id.user_feedback_rel,
            R.id.setting_rel, R.id.my_collection_tv, R.id.my_tracks_tv, R.id.my_attention_tv,
            R.id.tv_coupon, R.id.tv_find_project, R.id.tv_query, R.id.tv_calculator, R.id.tv_download,
            R.id.iv_adviser, R.id.tv_own_adviser})
    public void onClick(View v) {
        // Each case records its label through trackClick before acting, except iv_adviser, which
        // only sends the consultation event.
        switch (v.getId()) {
            case R.id.user_info_ll:
                trackClick("账户");
                // Entries guarded by hasToken do nothing after tracking when there is no token.
                // Feedback, customer phone, wiki search, calculator and download open without a
                // token.
                if (AppPreferences.hasToken()) {
                    // 跳转到个人信息界面
                    UpdateInfoActivity.start(getContext());
                }
                break;
            case R.id.my_tracks_tv:
                trackClick("我的足迹");
                // Passes an empty string as the second argument, while the attention and
                // collection entries pass their own labels.
                if (AppPreferences.hasToken()) CollectionAndFollowActivity.start(getContext(), "");
                break;
            case R.id.customer_phone_rel:// 客服电话
                trackClick("客服电话");
                CallUtils.callPhone(getContext(), AppConstants.SERVICE_PHONE_SUPPORT);
                break;
            case R.id.my_attention_tv: // 我的关注
                trackClick("我的关注");
                if (AppPreferences.hasToken()) {
                    CollectionAndFollowActivity.start(getContext(), "关注");
                }
                break;
            case R.id.my_collection_tv:
                trackClick("我的收藏");
                if (AppPreferences.hasToken()) {
                    // 用户已经登录。跳转到-我的收藏
                    CollectionAndFollowActivity.start(getContext(), "收藏");
                }
                break;
            case R.id.user_feedback_rel:
                trackClick("用户反馈");
                // 跳转到反馈意见界面
                UserFeedBackActivity.start(getContext());
                break;
            case R.id.setting_rel:
                trackClick("设置");
                if (AppPreferences.hasToken()) {
                    // 跳转到设置界面
                    SettingActivity.start(getContext());
                }
                break;
            case R.id.tv_coupon://我的优惠券
                trackClick("我的优惠券");
                if (AppPreferences.hasToken()) {
                    // 跳转到我的优惠券界面
                    CouponActivity.start(getContext());
                }
                break;
            case R.id.tv_find_project://帮我找项目
                trackClick("帮我找项目");
                // The token check and the login redirect happen inside requestProjectCard, not
                // here.
                requestProjectCard();
                break;
            case R.id.tv_query://查百科
                trackClick("查百科");
                // 跳转到搜索界面
                SearchWikiActivity.start(getContext());
                break;
            case R.id.tv_calculator://计算器
                trackClick("计算器");
                // 跳转到计算器界面
                CalculatorActivity.start(getContext());
                break;
            case R.id.tv_download://下载资料
                trackClick("下资料");
                // 下载资料
                DownDataListActivity.start(getContext());
                break;
            case R.id.tv_own_adviser:
                // Sends the consultation event and the tap label, but opens no screen.
                TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "我的-专属顾问"));
                trackClick("专属顾问");
                break;
            case R.id.iv_adviser:
                TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "我的-加盟进程"));
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCurrent() {
        // Redraws from the cached fields only and makes no network request.
        refreshUserInfoView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only requests tagged with this fragment, which are the user info and banner
        // calls.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelesaleMessage(TelesaleBean adviser) {
        // Adviser objects posted on the bus go through the same id comparison as network results.
        setAdviser(adviser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusEvent(UserStatusEvent userStatusEvent) {
        if (userStatusEvent != null) {
            // The two switches are independent, so one state can match both. 1000001 reloads user
            // info and the adviser, 1000003 only reloads user info, and 1000002 or 1000004 mark
            // the user logged out, redraw and reload the adviser.
            switch (userStatusEvent.getState()) {
                case 1000001:
                case 1000003:
                    loadUserInfo();
                    break;
                case 1000002:
                case 1000004:
                    loggedOut = true;
                    refreshUserInfoView();
                    break;
            }
            switch (userStatusEvent.getState()) {
                case 1000001:
                case 1000002:
                case 1000004:
                    // 加载专属顾问
                    loadAdviser();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that provides every view bound by the annotated fields and click ids above.
        return R.layout.fragment_userinfo;
    }
}
