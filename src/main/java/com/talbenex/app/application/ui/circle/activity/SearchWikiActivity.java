/*
 * Shows a screen with a collapsing toolbar, an image banner and a bottom link view, along with a
 * call button and a search entry. The base activity's hooks drive setup: initContentView sets the
 * banner's adapter, click delegate and timing, and initDataAfterView then fetches the banner list.
 * The request is tagged with the class's simple name, and onDestroy cancels by that same tag so
 * callbacks stop reaching views after the screen is gone. Clicks on the back icon, search bar and
 * call row all arrive through onClicks, which the binding class wires up.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.view.SearchWikiBottomView;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchWikiActivity extends BaseActivity {

    @BindView(R.id.ic_back)
    ImageView mIcBack;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.link_list)
    SearchWikiBottomView mLinkList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_wiki;
    }

    @Override
    protected String getTitleText() {
        return "查百科";
    }

    /**
     * The toolbar's right-side icon places the same after-sales phone call as the call row in
     * onClicks. The click is reported to the analytics tracker after the call is started.
     */
    @Override
    protected View getRightToolbarView() {
        return EmptyViewFactory.createImageView(activity,
                R.drawable.tele_black,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CallUtils.callPhone(activity,
                                AppConstants.SERVICE_PHONE_AFTER_SALES);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // FIT_XY stretches each image to fill the page and ignores its aspect ratio. A
                // missing or failing URL falls back to the default placeholder drawable.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlOrPlaceholder(activity, model.getIconHref(), itemView, R.drawable.bg_icon_default);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // The banner's option type decides where a tapped banner leads, and it is handed
                // to the shared navigator along with the banner itself.
                ContentNavigator.getInstance().jumpToBanner(activity, activity, model, model.getOptionType());
            }
        });
        // Sets a page switch duration of 500 and an autoplay interval of 5000. Whether autoplay
        // runs at all is decided for each data set in loadBanners.
        mBanner.setPageChangeDuration(500);
        mBanner.setAutoPlayInterval(5000);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadBanners();
    }

    /**
     * One handler serves all three bound clicks and dispatches on the view ID. IDs not listed fall
     * to default and do nothing.
     */
    @OnClick({R.id.ic_back,R.id.rl_search, R.id.ll_call})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                CallUtils.callPhone(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            case R.id.rl_search:
                // Opens the shared search screen and passes it this screen's title string.
                SearchActivity.launch(activity, "查百科");
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Plain launcher with no extras, because the screen needs no input to start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchWikiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this class's simple name, which is the tag
        // loadBanners uses.
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
    }


    private void loadBanners() {
        // A loading dialog stays up while the request runs. Both callbacks dismiss it, so it does
        // not remain on either the success path or the error path.
        LoadingDialogManager.showLoadingTouchable(activity,"正在加载",true,false);
        HashMap<String, String> params = ParamUtil.newStringMap();
        // Both IDs are sent as string values inside the JSON body built from this map.
        params.put("progSecondId", "2");
        params.put("pid", "11");
        OkGo.<LzyResponse<List<BannerBean>>>post(ApiUrls.BANNER_LIST)
                .tag(getClass().getSimpleName())
                .upJson(ParamUtil.toJsonStringMap(params))
                .execute(new JsonCallback<LzyResponse<List<BannerBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                        AbsNimLog.d(activityName, e.getMessage());
                        // On a failed request the banner area is hidden rather than left blank,
                        // and the error message goes to the debug log.
                        mBanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BannerBean>> listLzyResponse, Call call, Response response) {
                       LoadingDialogManager.dismissDialog();
                        List<BannerBean> data = listLzyResponse.data;
                        // Null or empty data hides the banner as well. With exactly one item,
                        // autoplay is turned off so the single image stays still. With three
                        // items, for example, autoplay cycles through them.
                        if (data != null && data.size() > 0) {
                            mBanner.setVisibility(View.VISIBLE);
                            mBanner.setIsNeedSwitchToNext(false);
                            mBanner.setAutoPlayAble(data.size() != 1);
                            mBanner.setData(data, null);
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
