/*
 * Shows the franchise guarantee page in a WebView and tells that page which position to show. The
 * launch position is read from the intent before the view is built. initContentView configures the
 * WebView, installs a client and loads ApiUrls.FRANCHISE_GUARANTEE_URL. The error callbacks and
 * onPageFinished share the loadFailed flag. When a page finishes after a main-frame error, the
 * no-network layout is shown instead of calling the page's changeTop script.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.widget.webview.WebViewHelper;
import com.talbenex.app.application.constant.ApiUrls;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * desc:加盟保障
 */
public class JiamengActivity extends BaseActivity {
    /**
     * Intent extra key written by launch and read back in initBeforeView.
     */
    private static final String POSITION_KEY = "position";
    @BindView(R.id.news_webview)
    WebView newsWebview;
    @BindView(R.id.nonetwork_btn)
    ImageView nonetworkBtn;
    @BindView(R.id.no_newwork_ll)
    LinearLayout noNewworkLl;
    private WebViewHelper webViewHelper;
    /**
     * Value passed to the page's changeTop script. It is 0 when the intent carries no extra.
     */
    private int position;
    /**
     * Set by the error callbacks and read, then reset, by onPageFinished, so it only covers the
     * load that just ended.
     */
    private boolean loadFailed = false;


    public static void launch(Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, JiamengActivity.class);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        position = getIntent().getIntExtra(POSITION_KEY, 0);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        WebSettings settings = newsWebview.getSettings();
        // JavaScript is needed for the changeTop call made after each successful page load.
        settings.setJavaScriptEnabled(true);  //允许使用js
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);//以满屏显示的方式加载页面
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        settings.setAllowFileAccess(true);  //设置允许访问文件数据

        newsWebview.setWebViewClient(new WebViewClient() {
                                         @Override
                                         public void onPageFinished(WebView view, String url) {
                                             super.onPageFinished(view, url);

                                             // A failed load shows the no-network layout and
                                             // resets the flag, so the next load that succeeds is
                                             // not treated as failed.
                                             if (loadFailed == true) {
                                                 noNewworkLl.setVisibility(View.VISIBLE);
                                                 loadFailed = false;
                                             } else {
                                                 noNewworkLl.setVisibility(View.GONE);
                                                 // For example, position 2 gives
                                                 // javascript:changeTop('2'), which runs in the page
                                                 // that just finished.
                                                 String javaScript="javascript:changeTop('" + position + "')";
                                                 view.loadUrl(javaScript);
                                                 // The same script URL is also handed to the
                                                 // analytics helper, as is done for the main page URL
                                                 // below.
                                                 SensorsDataAutoTrackHelper.loadUrl2(view, javaScript);
                                             }

                                         }


                                         @Override
                                         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                             super.onReceivedError(view, request, error);
                                             // Only main-frame failures mark the load as failed. A
                                             // missing image or script on an otherwise loaded page
                                             // does not bring up the no-network layout.
                                             if (request.isForMainFrame()) {
                                                 loadFailed = true;
                                             }
                                         }

                                         @Override
                                         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                             // 证书校验失败时不继续加载
                                             handler.cancel();
                                         }

                                         @SuppressWarnings("deprecation")
                                         @Override
                                         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                             super.onReceivedError(view, errorCode, description, failingUrl);

                                             loadFailed = true;
                                         }

                                     }

        );

        String url= ApiUrls.FRANCHISE_GUARANTEE_URL;
        newsWebview.loadUrl(url);   //加载网页
        SensorsDataAutoTrackHelper.loadUrl2(newsWebview, url);
        // The URL is logged under the activity's name for tracing.
        AbsNimLog.i(activityName, "URL:" + url);
    }

    @Override
    protected void onDestroy() {
        AbsNimLog.i(activityName, "onDestroy");
        // The WebView is destroyed before the base class finishes its own teardown.
        newsWebview.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_detail_layout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isShowToolbar() {
        // A toolbar is shown, titled with the text from getTitleText.
        return true;
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "加盟保障";
    }



}
