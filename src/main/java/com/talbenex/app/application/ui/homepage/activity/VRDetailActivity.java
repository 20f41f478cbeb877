/*
 * Shows a VR page for one brand in a WebView, titled with the brand name, with a message button
 * and a call button below it. The static starters put vrUrl, brandName and optionally brandId into
 * Intent extras, and initBeforeView reads them back into fields. initDataAfterView starts a
 * project detail request, configures the WebView and loads vrUrl. The message button starts hidden
 * and appears once page progress reaches 100. Tapping it opens a site-specific consultation if the
 * detail response has arrived, and the legacy consultation otherwise.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.bean.ProjectDetailsBeanOld;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * VR详情
 */
public class VRDetailActivity extends BaseActivity {
    private String vrUrl;
    /**
     * Only startVrDetailWithBrandId supplies this. After startVrDetail it stays null, and both the
     * detail request and the brand info lookup send that null.
     */
    private String brandId;
    private String brandName;


    /**
     * Assigned by VRDetailActivity_ViewBinding, not in this class.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    /**
     * Set only by a successful detail response and may still be null after one. While it is null,
     * the message button takes the openConsultation path.
     */
    private ProjectDetailsBeanOld projectDetail;


    /**
     * 发送网络请求
     * 请求详情
     */
    private void requestProjectDetail() {

        // Current time in milliseconds, sent as a string with the request.
        String timeLine = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> params = new HashMap<>();
        params.put("brandId", brandId);
        params.put("userId", AppPreferences.getAccountId());
        params.put("timeLine", timeLine);

        // Tagged with this activity instance, so a cancel by that tag can drop it.
        OkGo.post(ApiUrls.PROJECT_DETAILS_OLD).tag(this)
                .upJson(ParamUtil.toJsonObjectMap(params))
                .execute(new JsonCallback<LzyResponse<ProjectDetailsBeanOld>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failure is left to the base callback, and projectDetail keeps its
                        // previous value.
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onSuccess(LzyResponse<ProjectDetailsBeanOld> lzyResponse,
                            Call call, Response response) {
                        projectDetail = lzyResponse.data;
                    }
                });


    }

    /**
     * Shows a cancellable loading dialog, then looks up brand info for brandId and opens a
     * consultation with the returned app site id. Cancelling the dialog cancels requests tagged
     * activityName, which is the same tag getBrandInfo receives.
     */
    private void startConsultation() {
        LoadingDialogManager.showLoadingWithListener(activity, null, true, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HttpHelper.cancelTag(activityName);
                    }
                });
        HttpHelper.getBrandInfo(activityName, brandId,
                new JsonCallback<LzyResponse<ProjectDetailsBean>>() {

                    @Override
                    public void onSuccess(LzyResponse<ProjectDetailsBean> projectDetailsBeanLzyResponse, Call call,
                            Response response) {
                        ProjectDetailsBean data = projectDetailsBeanLzyResponse.data;
                        // With no data in the response, no consultation is opened.
                        if( data != null){
                            ConsultHelper.startConsultWithSite(activity, activityName,
                               data.getAppSiteId());
                        }
                    }
                });
    }

    /**
     * Fallback consultation that needs no site id. It is used when the project detail has not
     * arrived.
     */
    private void openConsultation() {
        ConsultHelper.startConsultLegacy(activity, activityName);
    }


    /**
     * Launches without a brandId. FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as the
     * application context start it.
     */
    public static void startVrDetail(Context context, String vrUrl, String brandName) {
        Intent intent = new Intent(context, VRDetailActivity.class);
        intent.putExtra("vrUrl", vrUrl);
        intent.putExtra("brandName", brandName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as startVrDetail but also passes brandId, which the detail request and site lookup use.
     */
    public static void startVrDetailWithBrandId(Context context, String vrUrl, String brandName, String brandId) {
        Intent intent = new Intent(context, VRDetailActivity.class);
        intent.putExtra("vrUrl", vrUrl);
        intent.putExtra("brandName", brandName);
        intent.putExtra("brandId", brandId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return brandName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_detail;
    }


    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // The keys must match those written by the two starters; a missing extra reads as null.
        vrUrl = getIntent().getStringExtra("vrUrl");
        brandName = getIntent().getStringExtra("brandName");
        brandId = getIntent().getStringExtra("brandId");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Hidden until the WebChromeClient sees progress reach 100.
        xfMessageImg.setVisibility(View.GONE);

    }


    @Override
    protected void initListeners() {

    }


    @Override
    protected void onDestroy() {
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not just
        // this one, before this view is destroyed.
        webview.resumeTimers();
        webview.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API 11 (HONEYCOMB), hence the version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.onResume();
        }
    }


    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @OnClick({R.id.xf_message_img, R.id.xf_call_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xf_message_img:
                // The choice depends on whether the detail request has already succeeded when the
                // button is tapped.
                if (projectDetail != null) {
                    startConsultation();
                } else {
                    openConsultation();
                }
                // Tracking name for the click, set after the consultation is started.
                TrackUtil.setViewClickName(view, "快速咨询");
                break;
            case R.id.xf_call_img:
                // Dials the fixed after-sales service number.
                CallUtils.callPhone(this, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Runs alongside the page load; its result only matters for later message-button taps.
        requestProjectDetail();

        // All settings are applied before loadUrl at the end of this method so the first load uses
        // them.
        WebSettings webSettings = this.webview.getSettings();
        // 设置排版方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许webview访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置是否允许webview自适应手机屏幕的缩放比例
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持内置缩放
        webSettings.setBuiltInZoomControls(true);
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置大页面支持
        webSettings.setUseWideViewPort(true);
        // 允许媒体无需用户手势即可播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setMediaPlaybackRequiresUserGesture exists from API 17 (JELLY_BEAN_MR1).
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // While a page loads, the WebView is made invisible and a loading dialog is shown;
        // onPageFinished dismisses the dialog and shows the view again. These callbacks fire for
        // every navigation, not only the first.
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AbsNimLog.i("ssssssssss", "onPageFinished");
                LoadingDialogManager.dismissDialog();
                webview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AbsNimLog.i("ssssssssss", "onPageStarted");
                webview.setVisibility(View.INVISIBLE);
                LoadingDialogManager.showLoading(activity);
            }
        });
        // Once progress reaches 100, the message button is revealed. The null check covers the
        // field having been cleared by unbind, and the isShown check skips a repeat setVisibility
        // call.
        this.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                AbsNimLog.d("loading", "progress:::" + i);
                if (i >= 100) {
                    if (xfMessageImg != null && !xfMessageImg.isShown()) {
                        xfMessageImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The same URL is then passed to the analytics helper after the WebView load.
        webview.loadUrl(vrUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webview, vrUrl);
    }
}
