/*
 * Hosts one web page in a WebView, rewrites the incoming URL before loading it, and connects page
 * JavaScript to native actions. The start helpers put the URL, and optionally a type, into the
 * intent. initBeforeView reads them and appends query parameters based on markers found in the
 * URL. initContentView configures the WebView and registers the JavaScript bridge, and
 * initDataAfterView loads the final URL. Later, main-thread EventBus events reload the page or
 * call page functions, and bridge callbacks can open a comment dialog whose text is posted to the
 * server; pageUrl is read by loading, event handling and share lookups alike.
 */
package com.talbenex.app.application.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ShareInfo;
import com.talbenex.app.application.callback.H5JsCallback;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.event.StatusCode2;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.analytics.InformationTracker;
import com.talbenex.app.application.update.UpdateManager;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:     内嵌webview
 */

public class WebViewActivity extends BaseActivity implements H5JsCallback {

    /**
     * Values compared with the type extra; only TYPE_FOUR is checked in this class, where it
     * starts an update check after the page load begins.
     */
    public static final String TYPE_ONE   = "1";
    public static final String TYPE_TWO   = "2";
    public static final String TYPE_THREE = "3";
    public static final String TYPE_FOUR  = "4";

    @BindView(R.id.webview)
    WebView mWebView;
    // 页面链接
    private String pageUrl;

    /**
     * Raw type extra from startWithType; it stays null when the activity is launched by the other
     * start helpers.
     */
    private String urlType;
    /**
     * Bridge exposed to page JavaScript as AndroidToJs; it also holds the pending jump URL and
     * type read in onRefreshEvent, and it is torn down in onDestroy.
     */
    private H5JsInterface jsInterface;

    /**
     * Substring that marks coupon pages; buildPageUrl appends the phone number to these at load
     * time when a token exists.
     */
    private static final String COUPON_ACTIVITY_MARK = "couponActivity";

    /**
     * Query fragment that, when present in the incoming URL, turns on the toolbar share button.
     */
    private final String shareParam = "?isShare=1";
    /**
     * The marker strings below are matched as substrings of pageUrl; each decides which parameters
     * initBeforeView appends and which page function onMainEvent calls.
     */
    @Deprecated
    private final String pkActivityMarker = "pkActivityInit";
    @Deprecated
    private final String cashMarker = "cashInit";
    @Deprecated
    private final String temporaryCashMarker = "temporaryCash";
    @Deprecated
    private final String lessonMarker = "lessonInit";
    /**
     * Set only in initBeforeView from URL markers; getRightToolbarView returns a share icon only
     * when this is true.
     */
    private boolean showShareButton = false;

    //  是否清除历史, 用于登左登出的时候清楚
    private boolean needClearHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * All launch helpers add FLAG_ACTIVITY_NEW_TASK so they can start from a non-activity Context;
     * the title argument is not stored, because the toolbar shows the loaded page's own title.
     */
    public static void start(Context activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startWithType(Context activity, String title, String url, String type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Launches like start, then records an activityBrowse event with the given source and title
     * whatever the source value is.
     */
    public static void startWithTracking(
            Context activity, String urlTitle, String url, String SourceStr) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        ///////////////// 活动浏览的事件埋点  /////////////////
        if ("首页-金刚区下方卡片".equals(SourceStr) || "消息页品牌动态".equals(SourceStr)) {
            TrackUtil.track2("activityBrowse",
                    new BuryingPoint("activity_source", SourceStr),
                    new BuryingPoint("activity_name", urlTitle)
            );
        } else {
            TrackUtil.track2("activityBrowse",
                    new BuryingPoint("activity_source", SourceStr),
                    new BuryingPoint("activity_name", urlTitle)
            );
        }
    }

    @Override
    public void loadLogin() {
        needClearHistory = true;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            pageUrl = intent.getStringExtra("url");
            urlType = intent.getStringExtra("type");
            if (!StringUtils.isEmpty(pageUrl) && pageUrl.contains(lessonMarker)) {
                showShareButton = true;
                if (AppPreferences.hasToken()) {
                    pageUrl += "?username=1";
                } else {
                    pageUrl += "?username=0";
                }
            }
            if (!StringUtils.isEmpty(pageUrl) && pageUrl.contains(shareParam)) {
                showShareButton = true;
            }
            if (!StringUtils.isEmpty(pageUrl) && pageUrl.contains("companyDetail")) {
                showShareButton = true;
            }

            // A URL with the PK marker gets username=0 and a fixed activityCode whatever the login
            // state is.
            if (!StringUtils.isEmpty(pageUrl) && pageUrl.contains(pkActivityMarker)) {
                pageUrl += "?username=0&activityCode=LINKAGE_BRAND_PK_ACTIVITY";
            }
            if (!StringUtils.isEmpty(pageUrl)
                    && (pageUrl.contains(cashMarker) || pageUrl.contains(temporaryCashMarker))) {
                pageUrl += "&username=0";
            }
        }
        AbsNimLog.d(activityName, "URL:" + pageUrl);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        WebSettings settings = mWebView.getSettings();
        // SINGLE_COLUMN, together with the wide viewport set below, reflows content to the view
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // Clearing runs after the new entry is recorded, so only earlier entries are
                // removed; resetting the flag first makes this happen once per loadLogin call.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog opened in onPageStarted; the toolbar text changes only
                // when the page has a non-empty title.
                LoadingDialogManager.dismissDialog();
                if (!TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingDialogManager.showLoading(WebViewActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }
        });
        //        UA要在loadurl前判断
        settings.setUserAgentString("android_cm");// 设置ua 请求服务端
        // JavaScript must be on for both the page scripts and the AndroidToJs bridge registered
        // below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//开启sdom存储相关API
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; the setting
            // exists only from Lollipop onward.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        // The activity is passed both as the Context and as the H5JsCallback whose methods this
        // class overrides.
        jsInterface = new H5JsInterface(this, this, activityName);
        mWebView.addJavascriptInterface(jsInterface, "AndroidToJs");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only when the application flags mark the
            // build as debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Loads the URL prepared in initBeforeView after the coupon adjustment, so the user agent
        // and bridge above are already in place.
        mWebView.loadUrl(buildPageUrl(pageUrl));
        if (TYPE_FOUR.equals(urlType)) {
            // 检查版本更新
            checkAppUpdate();
        }
    }

    private void checkAppUpdate() {
        UpdateManager.check(this);
    }

    /**
     * Returns the URL unchanged when it is empty, is not a coupon page, or no token exists.
     * Otherwise it appends the account as phoneNumber; for example, .../couponActivity with
     * account 555 gives .../couponActivity?phoneNumber=555. The result is never stored back into
     * pageUrl, so the parameter is not added twice on refresh.
     */
    private String buildPageUrl(String pageUrl) {
        if (StringUtils.isEmpty(pageUrl)) {
            return pageUrl;
        } else if (pageUrl.contains(COUPON_ACTIVITY_MARK) && AppPreferences.hasToken()) {
            return pageUrl + "?phoneNumber=" + AppPreferences.getAccount();
        } else {
            return pageUrl;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(StatusCode2 statusCode2) {
        if (statusCode2.getCode() == StatusCode2.CODE_1001) {
            if (!StringUtils.isEmpty(pageUrl) && (pageUrl.contains(cashMarker) || pageUrl.contains(temporaryCashMarker))) {
                mWebView.loadUrl("javascript:show()");
            } else if (!StringUtils.isEmpty(pageUrl) && pageUrl.contains(lessonMarker)) {
                mWebView.loadUrl("javascript:showDetail()");
            } else {
                mWebView.reload();
            }
        }
    }

    /**
     * Created on the first comment request and reused afterwards; sendCommentRequest dismisses it
     * after a successful post.
     */
    CommentDialog commentDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UserStatusEvent event) {
        if (mWebView == null || event == null) {
            return;
        }
        // The preference is keyed by account id and defaults to true, so an account with no stored
        // value skips the block below.
        boolean keepSession = new PreferenceStore("TalbeNex").getBooleanWithDefault(AppPreferences.getAccountId(), true);

        if ((event.getState() == 1000001 || event.getState() == 1000005)
                && !keepSession) {
            if (!StringUtils.isEmpty(pageUrl) && (pageUrl.contains(cashMarker) || pageUrl.contains(temporaryCashMarker))) {
                mWebView.reload();
                return;
            }
            if (jsInterface != null
                    && !StringUtils.isEmpty(jsInterface.getUrlJump())
                    && jsInterface.getType().equals("0")) {
                mWebView.reload();
                mWebView.loadUrl(jsInterface.getUrlJump());
            } else if (jsInterface != null
                    && !StringUtils.isEmpty(jsInterface.getUrlJump())
                    && jsInterface.getType().equals("1")) {
                mWebView.reload();
                jsInterface.downloap(jsInterface.getUrlJump());
            }
        }
        // State 1000001 reloads lesson pages. In any other case, coupon pages are reloaded with a
        // fresh phone number and then forced to reload through JavaScript.
        if (event.getState() == 1000001 && pageUrl.contains(lessonMarker)) {
            mWebView.reload();
        } else {
            if (pageUrl.contains(COUPON_ACTIVITY_MARK)) {
                mWebView.loadUrl(buildPageUrl(pageUrl));
                mWebView.loadUrl("javascript:window.location.reload( true )");
            }
        }
    }

    @Override
    protected View getRightToolbarView() {
        // Tapping the icon first records an analytics event, then fetches share data from the
        // server.
        if (showShareButton) {
            ImageView shareView = EmptyViewFactory.createImageView(activity, R.drawable.icon_share_new);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InformationTracker.AnalyticsTracker.trackBrandDetailShare();
                    requestShareInfo();
                }
            });
            return shareView;
        } else {
            return null;
        }
    }

    @Override
    protected void initListeners() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Returning false when there is no history lets the Back key fall through to the
                // activity.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Send the back event to the WebView - only if the WebView can handle it.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * 请求分享信息
     */
    private void requestShareInfo() {
        showLoadingDialog();
        // The id is the last path segment, without the query that initBeforeView may have added.
        String[] split = pageUrl.split("\\?")[0].split("/");
        // For example, .../companyDetail/42?isShare=1 sends 42; a trailing slash still gives 42,
        // because split drops trailing empty strings.
        HttpHelper.getShareWikiUrl(activityName, split[split.length - 1], new JsonCallback<LzyResponse<ShareInfo>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<ShareInfo> listLzyResponse, Call call, Response response) {
                // The loading dialog is closed on both outcomes; on success the returned url,
                // title, image and description open the share board.
                dismissLoadingDialog();
                ShareInfo shareInfo = listLzyResponse.data;
                LogUtils.logInfoTagged(activityName, "shareUrl:" + shareInfo);
                ShareHelper.getInstance().shareBoardWithImage(activity, shareInfo.url, shareInfo.title, shareInfo.img, shareInfo.description);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the base class and to the share helper.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: the bridge first, then pending handler posts such as a queued comment
        // dialog, then the input method reference, and finally the WebView, which is detached from
        // its parent before it is stopped and destroyed.
        super.onDestroy();
        if (null != jsInterface) {
            jsInterface.onDestroy();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        fixInputMethodManagerLeak(this);
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Share state is reset each time the activity returns to the foreground.
        ShareHelper.getInstance().clearShareState();
    }

    /**
     * Bound to the looper of the thread that constructs the activity; it shows the comment dialog
     * and is cleared in onDestroy.
     */
    final Handler handler = new Handler();

    /**
     * Posts the comment as JSON with commentType 1 and the current account id, tagged with this
     * activity. On success it shows a toast, closes the dialog and, when callbackBg is true, calls
     * the page's changeBg(); errors go only to the base callback.
     */
    final void sendCommentRequest(final String comments, final String activityCode, final boolean callbackBg) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("activityCode", activityCode);
        map.put("commentPerson", AppPreferences.getAccountId());
        map.put("commentContent", comments);
        map.put("commentType", "1");
        OkGo.post(ApiUrls.ACTIVITY_COMMENT).tag(this)
                .upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(LzyResponse<Object> simpleResponse, Call call, Response response) {
                        ToastUtils.showToastRes(R.string.send_sucess);
                        commentDialog.dismissDialog();
                        if (callbackBg) {
                            mWebView.loadUrl("JavaScript:changeBg()");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void sendComm(final String activityCode) {
        showCommentDialog(activityCode, false);
    }

    @Override
    public void sendReason(final String activityCode) {
        showCommentDialog(activityCode, true);
    }

    /**
     * 显示发表评论对话框
     */
    private void showCommentDialog(final String activityCode, final boolean isCallback) {
        // Without a token, the user is sent to login and no dialog opens.
        if (!AppPreferences.hasToken()) {
            gotoLogin("发表评论");
            return;
        }
        // Posting to the handler lets this be called from a non-UI thread, such as a JavaScript
        // bridge thread, while the dialog is still built on the handler's thread.
        handler.post(new Runnable() {
            public void run() {
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(activity);
                }
                commentDialog.showDialog(mWebView, new CommentDialog.CommentListener() {
                    @Override
                    public void onComment(String comments) {
                        sendCommentRequest(comments, activityCode, isCallback);
                    }
                });
            }
        });
    }
}
