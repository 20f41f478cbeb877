/*
 * Builds the "my collections" page of a lazily loaded fragment. When loading is triggered,
 * setupViews creates a WebView object and puts an empty-state view, with a message that nothing
 * has been collected yet, into the ll_root container. The fragment registers with EventBus in
 * initView and unregisters in onDestroyView. onDestroyView also tears down the WebView and cancels
 * the OkGo requests tagged with this fragment. A UserStatusEvent with state 1000003 reloads the
 * WebView, and the WebView setup code sets its options, page callbacks and a JavaScript bridge
 * named CallAndroid.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>@Description: (我的收藏)</p>
 */
@SensorsDataFragmentTitle(title = "我的收藏页")
public class CollectionWebFragment extends LazyLoadFragment {

    /**
     * Stays null until setupViews runs, which is why onDestroyView and the event handler check it
     * first.
     */
    private WebView webView;
    private EmptyView emptyView;

    public static  CollectionWebFragment newInstance( ) {
        return new  CollectionWebFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration pairs with the unregister call in onDestroyView. EventBus throws when
        // the same subscriber registers twice, so the two calls must stay balanced over each view
        // lifecycle.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {
        // The view tree is built here, in the lazy-load callback, rather than in initView. The
        // fragment's view must therefore already exist when this runs.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy is called. Stopping it,
            // turning off JavaScript, clearing it and loading about:blank first ends any page work
            // still running.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        OkGo.getInstance().cancelTag(this);
        // Unregistering before super.onDestroyView balances the register call in initView. Without
        // it the event bus would keep the fragment reachable after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserStatusEvent event) {
        if (event == null) return;
        // Only state 1000003 is handled. The MAIN thread mode runs the reload on the UI thread.
        switch (event.getState()) {//刷新WebView
            case 1000003:
                if (null != webView) {
                    webView.reload();
                }
                break;
        }
    }




    /**
     * 初始化view
     */
    private void setupViews() {
        // The root is cast to ViewGroup, so the layout's top view must be a ViewGroup. ll_root is
        // the container that receives the empty view.
        ViewGroup rootView = (ViewGroup) getView();

        rootView.setBackgroundColor(getResources().getColor(R.color.white));

        ViewGroup layout = rootView.findViewById(R.id.ll_root);
        int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

        webView = new WebView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT,
                MATCH_PARENT);
        webView.setLayoutParams(layoutParams);


        emptyView = EmptyViewFactory.create(activity);
        // The ARGB literal is passed as the render colour. updateState then puts the view in the
        // EMPTY state and shows the given message.
        emptyView.setRenderColerRes(0xffb2b2b2);
        emptyView.updateState(EmptyView.State.EMPTY, "暂无数据，您还没有收藏过资讯哦~", true);
        layout.addView(emptyView);


        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Splits a URL with android.net.Uri and logs each part, every path segment, every query name
     * and the id, name and old query values. It returns nothing and changes no state.
     */
    private void parseUrl(String pdfUrl) {
        Uri uri = Uri.parse(pdfUrl);
        String scheme = uri.getScheme();
        String scheme_specific_part = uri.getSchemeSpecificPart();
        String authority = uri.getAuthority();
        String fragment = uri.getFragment();
        String host = uri.getHost();
        int port = uri.getPort();
        String path = uri.getPath();
        String query = uri.getQuery();
        LogUtils.logVerbose("======协议===scheme ==" + scheme);
        LogUtils.logVerbose("======域名+端口号+路径+参数==scheme_specific_part ===" + scheme_specific_part);
        LogUtils.logVerbose("======域名+端口号===authority ==" + authority);
        LogUtils.logVerbose("======fragment===fragment ==" + fragment);
        LogUtils.logVerbose("======域名===host ==" + host);
        LogUtils.logVerbose("======端口号===port ==" + port);
        LogUtils.logVerbose("======路径===path ==" + path);
        LogUtils.logVerbose("======参数===query ==" + query);
        List<String> pathSegments = uri.getPathSegments();
        for ( String segment : pathSegments ) {
            LogUtils.logVerboseTagged("zpan", "======路径拆分====path ==" + segment);
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for ( String params : queryParameterNames ) {
            LogUtils.logVerboseTagged("zpan", "=====params=====" + params);
        }
        String id = uri.getQueryParameter("id");
        String name = uri.getQueryParameter("name");
        String old = uri.getQueryParameter("old");
        LogUtils.logVerbose("======参数===id ==" + id);
        LogUtils.logVerbose("======参数===name ==" + name);
        LogUtils.logVerbose("======参数===old ==" + old);
    }

    /**
     * WebView初始化操作
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // From API 19 images load automatically. Below that they are held back while the page
        // loads and turned on in onPageFinished, so text renders before images.
        int mainVersion = Build.VERSION.SDK_INT;
        if (mainVersion >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUserAgentString("android_cm");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingDialogManager.dismissDialog();
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows a loading dialog that onPageFinished dismisses, so each page start is
                // expected to be followed by a finish.
                LoadingDialogManager.showLoading(getActivity());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                Uri uri = Uri.parse(url);
                // http and https links are loaded in this WebView only when they equal
                // COLLECTION_WEB_URL; other web links are dropped. Other schemes are handed to the
                // system through an ACTION_VIEW intent. Returning true keeps the WebView from
                // loading any of them itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    if (ApiUrls.COLLECTION_WEB_URL.equals(url)) {
                        webView.loadUrl(url);
                    }
                } else {
                    Intent in = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(in);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

        });
        // The mixed content setting is applied only from API 21.
        if (mainVersion >= 21) {
            settings.setMixedContentMode(0);
        }

        // Page scripts reach this object as CallAndroid. Only methods marked with
        // JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toDownload(String json) {
                Map map = GsonUtils.fromJsonString(json,Map.class);
                if (map != null) {
                    AdviceBean adviceBean = new AdviceBean();
                    String infoId = (String) map.get("infoId");
                    String type = (String) map.get("type");
                    if (StringUtils.isEmpty(type)) return;
                    if (StringUtils.isEmpty(infoId)) return;
                    adviceBean.setContentType("01");
                    adviceBean.setFirstStageType(type);
                    adviceBean.setInfoId(infoId);
                    ContentNavigator.jumpToAdvice(adviceBean,getActivity());
                }
            }

            @JavascriptInterface
            public void open(String json) {
            }
        }, "CallAndroid");


        onWebSetupDone();
    }


    /**
     * WebView 配置结束回调
     */
    private void onWebSetupDone() {
    }

}
