/*
 * Hosts a WebView page inside a lazily loaded fragment. loadData calls initWebView, which creates
 * a new WebView subclass and adds it to ll_root, wires the search, phone and consult buttons,
 * applies settings and clients in configWebView, and only then loads the account-specific page in
 * loadConsultUrl. The WebView's touch override decides, per gesture, whether parent views may
 * steal touches. Links and the CallAndroid JavaScript bridge send navigation to native screens or
 * external apps. onDestroyView tears the WebView down and cancels HTTP requests tagged with
 * simpleName.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SensorsDataFragmentTitle(title = "看点列表页")
public class LookFragment extends LazyLoadFragment {
    @BindView(R.id.look_title_ll)
     View                   lookTitleLL;
    private WebView                   webView;
    /**
     * Used as the tag passed to the consult helper and to HttpHelper.cancelTag in onDestroyView,
     * so both refer to the same class name.
     */
    private String                    simpleName = getClass().getSimpleName();
    
    public static LookFragment newInstance() {
        return new LookFragment();
    }
    
    /**
     * 加载webView
     */
    private void initWebView() {
        // getView() must already be non-null, so this only works once the fragment's layout
        // exists. Each call adds another WebView to ll_root.
        ViewGroup inflate = (ViewGroup) getView();
        inflate.setBackgroundColor(getResources().getColor(R.color.white));
        ViewGroup llRoot = (ViewGroup) inflate.findViewById(R.id.ll_root);
        webView = new WebView(getContext()) {
            // 顶部可拦截触摸的区域高度
            int scrollThreshold = (int) (getResources().getDisplayMetrics().widthPixels * 12 / 25f);
            // Touches above this many pixels belong to the title bar area and are not claimed. At
            // density 3 it is 192px.
            int titleHeight = DensityUtil.dip2px(getActivity(), 64f);
            
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The WebView claims the gesture only while the top band is still on
                        // screen. Example: width 1080 gives scrollThreshold 518, and titleHeight
                        // is 192. With scrollY 0, a touch at y=400 gives 208 < 518, so parents are
                        // blocked. A touch at y=800 gives 608, so parents may intercept.
                        if (webView.getScrollY() < scrollThreshold && ev.getY() > titleHeight && (ev.getY() - titleHeight) < (scrollThreshold
                        - webView.getScrollY())) {
                            webView.requestDisallowInterceptTouchEvent(true);// 请求父控件不要干扰触摸事件
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger hands interception rights back to the parents for the
                        // next gesture.
                        webView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The event always reaches the WebView; only the parent's right to intercept
                // changes.
                return super.dispatchTouchEvent(ev);
            }
            
        };
        
        // -1 is MATCH_PARENT for both width and height.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        llRoot.addView(webView);
        
        View.OnClickListener onClickListener = new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_service:
                        //客服电话
                        TrackUtil.track2("callPopup",new BuryingPoint("click_source","看点列表"));
                        CallUtils.call(v.getContext(), AppConstants.SERVICE_PHONE_AFTER_SALES);
                        break;
                    case R.id.ll_search:
                        //搜索
                        SearchActivity.launch(getContext(), "看点");
                        break;
                    case R.id.ll_xz_address:
                        //咨询
                        TrackUtil.trackIfLoggedIn("consultationInitiate",new BuryingPoint("click_source","看点列表页-顶部咨询"));
                        ConsultHelper.startConsultWithQuestion(v.getContext(), simpleName,"您好，我想了解更多品牌的加盟情况~");
                        break;
                }
                // Every click is reported for analytics, including ids that match no case.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
            inflate.findViewById(R.id.ll_search).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.iv_service).setOnClickListener(onClickListener);
            inflate.findViewById(R.id.ll_xz_address).setOnClickListener(onClickListener);

            // Settings, clients and the JS bridge must be in place before loadConsultUrl.
            // Otherwise the first navigation would bypass the client and the bridge.
            configWebView();
        loadConsultUrl();/*跳转网页*/
    
    }

    /**
     * 加载咨询地址
     */
    private void loadConsultUrl() {
        // The URL carries the account id and token. The log call below masks the token as "***".
        String url = String.format(ApiUrls.LOOK_URL, AppPreferences.getAccountId(), AppPreferences.getToken());
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        LogUtils.logVerboseTagged("咨询地址", String.format(ApiUrls.LOOK_URL, AppPreferences.getAccountId(), "***"));
    }

    /**
     * 配置webView
     */
    private void configWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        int android_sdk = Build.VERSION.SDK_INT;
        // Below SDK 19, images start off, and onPageFinished switches them on once the page text
        // has loaded.
        webSetting.setLoadsImagesAutomatically(android_sdk >= 19);
        // Replaces the whole user agent string, not just a suffix.
        webSetting.setUserAgentString("android_cm");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loading dialog that onPageStarted shows for each page.
                LoadingDialogManager.dismissDialog();
                /*异步加载图片*/
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            
            }
            
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                LoadingDialogManager.showLoading(getActivity());
            }
            
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error aborts the load instead of proceeding.
                sslErrorHandler.cancel();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String urlStr = webResourceRequest.getUrl().toString();
                Uri    uri    = Uri.parse(urlStr);
                String scheme = uri.getScheme();
                // Http(s) links are always consumed. The WebView reloads only when the URL exactly
                // equals a freshly built LOOK_URL, so a changed token no longer matches. Any other
                // web link does nothing.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    if (String.format(ApiUrls.LOOK_URL, AppPreferences.getAccountId(), AppPreferences.getToken()).equals(urlStr)) {
                        webView.loadUrl(urlStr);
                    }
                    return true;
                } else {
                    // Non-web schemes go to an external app. Clearing the component and selector
                    // leaves resolution to the action, data and BROWSABLE category.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        // If no app handles the scheme, the exception is swallowed and the link is
                        // still consumed.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有可处理该链接的应用
                    }
                    return true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
        if (android_sdk >= 21) {
            webSetting.setMixedContentMode(1);// MIXED_CONTENT_NEVER_ALLOW
        }
        // Exposes open(String) to page scripts as window.CallAndroid.open. Only
        // @JavascriptInterface methods are reachable.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void open(String json) {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // Matching is by substring and in order: the search marker wins over the detail
                // path. Anything else opens only if it parses to an http or https URI, shown in
                // WebViewActivity with an empty title.
                if (json.contains("searchinformone")) {
                    //处理跳转逻辑
                    SearchActivity.launch(getContext(), "看点");
                } else if (json.contains(ApiUrls.LOOK_DETAIL_PATH)) {
                    // Detail paths are only logged; no screen opens.
                    LogUtils.logVerboseTagged("看点详情路径", json + "&accountId=" + AppPreferences.getAccountId());
                } else {
                    String openScheme = Uri.parse(json).getScheme();
                    if ("http".equalsIgnoreCase(openScheme) || "https".equalsIgnoreCase(openScheme)) {
                        WebViewActivity.start(getContext(), "", json);
                    }
                }

            }
        }, "CallAndroid");
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the title bar spacing for the immersive status bar on the bound title view.
        ImmersionBarBuilder.setTitleBar(getActivity(), lookTitleLL);
    }
    
    @Override
    protected boolean isReloadOnVisible() {
        return true;
    }
    
    @Override
    protected void loadData() {
        initWebView();
    }
    
    @Override
    public void onDestroyView() {
        // Order matters. Detaching from the parent and stopping the load come before blanking and
        // destroy(), because the WebView must not be used after destroy().
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.loadUrl("about:blank");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        // Runs even when no WebView was ever built, cancelling requests tagged with the class
        // name.
        HttpHelper.cancelTag(simpleName);
        
        super.onDestroyView();
    }
}
