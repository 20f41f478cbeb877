/*
 * Shows a brand's disclosure page in a full-screen WebView. The brand id from the launch intent
 * builds the page URL. Content setup registers a JavaScript bridge and loads that URL, and
 * teardown detaches and destroys the WebView. pageUrl is written in initBeforeView and read in
 * initContentView, so the first must run before the second.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.util.ImageSaver;
import com.talbenex.app.application.util.LogUtils;

/**
 * 文件描述：信息披露
 */
public class InformationDisclosureActivity  extends BaseActivity {

    @BindView(R.id.root)
    RelativeLayout mRootLayout;
    @BindView(R.id.ida_back)
    ImageView idaBack;
    @BindView(R.id.ida_web)
    WebView webview;

    private String pageUrl="";

    private String  brandId ="";

    /**
     * Entry point for callers. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context,
     * such as an application context.
     */
    public static void start(Context context, String  brandId) {
        Intent intent = new Intent(context, InformationDisclosureActivity.class);
        intent.putExtra("brandId", brandId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        brandId = getIntent().getStringExtra("brandId");
        if (!TextUtils.isEmpty(brandId)){
            // The id is appended straight onto the base constant, so that constant must already
            // end where a query parameter can follow. For brandId 42 the URL is the base followed
            // by brandId=42&type=app. A null or empty id keeps pageUrl empty, and then nothing is
            // loaded.
            pageUrl = ApiUrls.INFORMATION_DISCLOSURE_URL+"brandId="+brandId+"&type=app";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_disclosure;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBarBuilder.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .titleBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void initListeners() {
        idaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        ImageSaver.clearWebView(webview);
        // Scripts in the loaded page reach the bridge's methods through the name CallAndroid.
        webview.addJavascriptInterface(new JsBridge(), "CallAndroid");
        if (!TextUtils.isEmpty(pageUrl)){
            webview.loadUrl(pageUrl);
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void toRecommendDetail(String brandId) {
            LogUtils.logVerboseTagged(activityName,"js---------------->toUserCenter()");

        }
    }
    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isShowToolbar() {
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
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy. Loading is stopped, JavaScript is
        // disabled and about:blank replaces the page first, so nothing is still running when it is
        // released.
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.loadUrl("about:blank");
            webview.removeAllViews();
            webview.destroy();
        }
        super.onDestroy();
    }
}
