/*
 * Shows a web page in a WebView and wraps it with native actions for articles and videos: share,
 * like, collect and a consultant entry. The start URL and business id arrive as intent extras
 * through start, and onResume loads the page. Each finished page sets pageType from its URL, and
 * pageType decides whether the toolbar gets share and collect icons and which collect and share
 * endpoints apply. Collect state is read from the page by calling its getInformation() script and
 * then checked with the server; the answer sits in collectStatus, which the toggle needs before it
 * will act. File inputs in the page pass through a permission check to a camera-or-gallery chooser
 * whose result goes back to a WebView callback held in a field, and EventBus events re-run the
 * status and consultant loads.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.kd.utils.permission.PermissionHelper;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.CollectStatus;
import com.talbenex.app.application.bean.ReCommendBean;
import com.talbenex.app.application.bean.ShareInfo;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.callback.H5JsCallback;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.analytics.InformationTracker;
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.ImageSaver;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements H5JsCallback so the H5JsInterface exposed to the page as AndroidToJs can call back
 * into this screen.
 */
public class WebViewAdviceActivity extends BaseActivity implements H5JsCallback {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell whether the
     * single-Uri or the Uri-array WebView callback is waiting for the chosen file.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER_ARRAY = 102;
    private static final int REQUEST_CODE_FILE_CHOOSER = 101;
    /**
     * Request code that onRequestPermissionsResult checks before it reopens the chooser or answers
     * a pending callback.
     */
    private final static int REQUEST_CODE_STORAGE_PERMISSION = 1001;
    /**
     * pageType values set in onPageFinished from the loaded URL; TYPE_OTHER is 0, so a fresh
     * activity counts as "other" until the first page finishes.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_ADVICE = 2;

    private static final int TYPE_OTHER = 0;
    /**
     * Pending upload callbacks from the WebView; each is answered and set back to null once the
     * chooser returns, is cancelled, or permission is refused.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackArray;

    @BindView(R.id.animation_view)
    LottieAnimationView mAnimationView;
    @BindView(R.id.information_view1)
    View goodView;

    @BindView(R.id.information_view2)
    View collectionView;
    @BindView(R.id.information_detail_collection_text)
    TextView informationDetailCollectionText;
    @BindView(R.id.information_detail_collection_image)
    ImageView informationDetailCollectionImage;
    @BindView(R.id.information_detail_good_image)
    ImageView informationDetailGoodImage;
    @BindView(R.id.information_detail_name_text)
    TextView informationDetailNameText;
    @BindView(R.id.information_detail_head_image)
    ImageView informationDetailHeadImage;
    @BindView(R.id.information_detail_good_text)
    TextView informationDetailGoodText;
    @BindView(R.id.information_detail_cst)
    ConstraintLayout informationDetailConstraintLayout;

    @BindView(R.id.information_detail_wechat_image)
    ImageView informationDetailWechatImage;
    @BindView(R.id.home_contact_consultant_stv)
    SuperTextView homeContactConsultantStv;
    /**
     * Created in initContentView rather than bound from the layout, and placed as the only child
     * of rlRoot.
     */
    WebView webView;
    @BindView(R.id.root)
    FrameLayout rlRoot;
    /**
     * Collect icon in the toolbar; addTopActions rebuilds it on every finished article or video
     * page, so it refers to the latest toolbar row and is null until the first such page.
     */
    ImageView collectIcon;

    private String url, busId;
    // The account the start page was last loaded for; null until the first load.
    private String loadedForAccount;
    /**
     * Article details from loadDetail; null until that request succeeds, and the like, share and
     * bottom-bar collect handlers return early while it is null.
     */
    private ReCommendBean recommendBean;

    /**
     * Server collect status for the item the page last reported; cleared at the start of each
     * refreshCollectStatus so toggleCollect only acts on a fresh answer for the same item.
     */
    private CollectStatus collectStatus;
    private String plainContent;
    private String whitespaceRegex = "\\s*|\t|\r|\n";
    private String htmlTagRegex = "<[^>]*>";
    /**
     * Seconds since the epoch when initDataAfterView ran; onDestroy subtracts it from the end time
     * to report browse time.
     */
    private long startTime;
    private H5JsInterface jsInterface;
    /**
     * Output URI handed to the camera; onActivityResult falls back to it when the chooser returns
     * no data URI.
     */
    private Uri cameraImageUri;
    /**
     * Which file-chooser request code is waiting for permission, so the denial handlers know which
     * of the two callbacks to answer.
     */
    private int permissionRequestCode;
    private int pageType;

    @BindView(R.id.default_adviser_rl)
    RelativeLayout defaultAdviserRl;

    @BindView(R.id.home_adviser_close_iv)
    ImageView homeAdviserCloseIv;

    @BindView(R.id.home_adviser_iv)
    ImageView homeAdviserIv;

    /**
     * 刷新视频聚合页当前状态
     */
    private void refreshVideoCollectStatus(final ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        LogUtils.logVerbose(shareInfo.toString());

        // Cancelling the previous request under the same tag keeps an older status answer from
        // arriving after a newer one and overwriting collectStatus.
        HttpHelper.cancelTag(activityName + "_collect");
        HttpHelper.getVideoCollStatus(activityName + "_collect", shareInfo.infoId, new JsonCallback<LzyResponse<CollectStatus>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.showErrorToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<CollectStatus> collectStatusLzyResponse, Call call, Response response) {
                // A null data leaves collectStatus null, so the next toggleCollect re-queries
                // instead of toggling.
                collectStatus = collectStatusLzyResponse.data;
                if (collectStatus != null) {
                    collectIcon.setImageResource(collectStatus.isCollected()
                            ? R.drawable.icon_follow_new_select : R.drawable.icon_follow_new_unselect);
                }
            }
        });
    }

    /**
     * 分享视频页
     */
    private void shareVideo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        showLoadingDialog();
        HttpHelper.getVideoShareUrl(activityName, shareInfo.infoId, new JsonCallback<LzyResponse<String>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> listLzyResponse, Call call, Response response) {
                dismissLoadingDialog();
                String shareUrl = listLzyResponse.data;
                LogUtils.logInfoTagged(activityName, "shareUrl:" + shareUrl);
                ShareHelper.getInstance().shareBoardWithImage(activity, shareUrl, "视频|" + shareInfo.title, shareInfo.img, null);
            }
        });

    }

    /**
     * Builds one chooser whose main entry is a generic image picker, with the camera and the
     * gallery offered as extra entries; the result comes back in onActivityResult under
     * requestCode.
     */
    private void openImageChooser(int requestCode) {
        // The photo file goes into a "kd" folder under the public Pictures directory, named IMG_
        // plus the current time in milliseconds plus .jpg, so each capture gets a new name.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kd");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.talbenex.app.application.updatefileprovider", file);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraImageUri = Uri.fromFile(file);
        }
        // cameraImageUri is set before the chooser starts because the camera writes its photo to
        // this URI and returns no data URI of its own.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickFileIntent.setType("image/*");

        //从本地相册读
        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent intent = Intent.createChooser(pickFileIntent, "Image Chooser");
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePictureIntent, picIntent});
        startActivityForResult(intent, requestCode);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        if (recommendBean == null) {
            return;
        }
        InformationTracker.AnalyticsTracker.trackInformationDetailClick("1顶部分享", "图文", recommendBean.getTitle());
        shareAdvice(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Key listener on the WebView: only key-down is handled, so the matching key-up does not act a
     * second time. Back with page history steps the page back and consumes the key; back without
     * history finishes the activity but still returns false.
     */
    private boolean handleKeyBack(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Long press on an image in the page offers to save it; the hit-test type decides, and any
     * other target returns false so default long-press handling continues.
     */
    private boolean onImageLongClick(View v) {
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("保存图片到本地");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For the two image hit types, getExtra holds the image's source URL, which is
                    // passed to ImageSaver when the user confirms.
                    String picUrl = hitTestResult.getExtra();
                    //获取图片
                    ImageSaver.saveImage(picUrl, activity);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.create().show();
            return true;
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onLikeClick(View v) {
        if (recommendBean == null) {
            return;
        }
        InformationTracker.AnalyticsTracker.trackInformationDetailClick("3点赞", "图文", recommendBean.getTitle());
        if (recommendBean.getLikes() == 0) {
            like();
        } else if (recommendBean.getLikes() == 1) {
            cancelLike();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCollectionClick(View v) {
        onCollectClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWechatClick(View v) {
        shareAdvice(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 去掉空白和HTML标签，取前30个字符作为摘要
    private String getPlainContent(ShareInfo info) {
        if (!TextUtils.isEmpty(info.con)) {
            info.con = Pattern.compile(whitespaceRegex).matcher(info.con).replaceAll("");
            plainContent = Pattern.compile(htmlTagRegex).matcher(info.con).replaceAll("");
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isEmpty(plainContent)) {
                if (plainContent.length() >= 30) {
                    builder.append(plainContent.substring(0, 30));
                } else {
                    builder.append(plainContent);
                }
            }
            info.con = builder.append("...").toString();
        }
        return info.con;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    /**
     * Builds the share and collect icons in a horizontal row and installs it as the toolbar's
     * right view, replacing any earlier row; called for each finished article or video page.
     */
    private void addTopActions(Context context) {
        if (context == null) {
            return;
        }
        LinearLayout rlActionsContainer = new LinearLayout(context);
        rlActionsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rlActionsContainer.setOrientation(LinearLayout.HORIZONTAL);
        rlActionsContainer.setGravity(Gravity.CENTER_VERTICAL);

        // A transparent divider 5dp wide, drawn only between children, serves as the gap between
        // the two icons.
        GradientDrawable divGd = new GradientDrawable();
        divGd.setShape(GradientDrawable.RECTANGLE);
        divGd.setSize(DensityUtil.dpToPx(context, 5), 1);

        divGd.setColor(Color.argb(0, 0, 0, 0));
        rlActionsContainer.setDividerDrawable(divGd);
        rlActionsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Both icons are square at 35dp each way; the value named margin is the icon size.
        int margin = DensityUtil.dpToPx(context, 35);
        ImageView shareIcon = new ImageView(context);
        shareIcon.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));
        shareIcon.setImageResource(R.drawable.icon_share_new);
        shareIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareIcon.setOnClickListener((View v) -> {
            onShareClick(v);
        });
        rlActionsContainer.addView(shareIcon);
        collectIcon = new ImageView(context);
        collectIcon.setLayoutParams(new LinearLayout.LayoutParams(margin, margin));
        collectIcon.setImageResource(R.drawable.icon_follow_new_unselect);
        collectIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The page is asked for its current item through its getInformation() function;
                // the JSON result is parsed into ShareInfo and passed to toggleCollect, and parse
                // failures are only logged.
                webView.evaluateJavascript("javascript:getInformation()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null) {
                            LogUtils.logVerboseTagged("getInformation", value);
                            try {
                                ShareInfo info = new Gson().fromJson(value, ShareInfo.class);
                                toggleCollect(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.logVerboseTagged("getInformation", "value is null");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rlActionsContainer.addView(collectIcon);

        setToolbarRightView(rlActionsContainer);
    }


    /**
     * Launch entry point: url is the page to load and id the business id; FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an activity start it.
     */
    public static void start(Context context, String url, String id) {
        Intent it = new Intent(context, WebViewAdviceActivity.class);
        it.putExtra("url", url);
        it.putExtra("id", id);
        LogUtils.logVerboseTagged("webview页面路径打印", url);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            busId = intent.getStringExtra("id");
            LogUtils.logVerboseTagged(activityName, "url:::" + url);
            if (AppPreferences.hasToken()) {
                HashMap<String, String> map = ParamUtil.newStringMap();
                map.put("busId", busId);
                map.put("busType", "2");
                map.put("userId", AppPreferences.getAccountId());
                HttpHelper.footPrint(this, map);
            }
        }

        // An empty or missing url shows a toast and finishes the activity.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showErrorToast("数据异常");
            finish();
        }

        // Registration lets onTelesaleEvent and onUserStatusEvent receive events on the main
        // thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Only creates and configures the WebView, then loads the consultant; the page itself
        // loads later in onResume.
        webView = new WebView(this);
        int version = Build.VERSION.SDK_INT;
        if (version >= 19) {//允许调试网页内容
            // Remote debugging of page content is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // H5JsInterface is exposed to page scripts as AndroidToJs, with this activity as its
        // callback.
        jsInterface = new H5JsInterface(this, this, activityName);
        webView.addJavascriptInterface(jsInterface, "AndroidToJs");
        // rlRoot is emptied first so the WebView is its only child.
        rlRoot.removeAllViews();
        rlRoot.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Below API 19 images are held back until onPageFinished turns automatic image loading on,
        // so text appears first.
        webSettings.setLoadsImagesAutomatically(version >= 19);


        //这里设置了,webview加载监听
        webView.setWebViewClient(new WebViewClient() {
            // Last finished URL, kept only to log whether the same URL finished again.
            String lastUrl;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }

                if (url.equals(lastUrl)) {
                    LogUtils.logVerboseTagged(activityName, ",,equals lasturl::" + url);
                } else {
                    LogUtils.logVerboseTagged(activityName, ",,onPageFinished:url::" + url);
                    lastUrl = url;
                }


                // The URL decides the page type, checked in this order: "lookInformdetail" and
                // "zixun" mean an article, "lookInfoVideo" a video; article and video pages get
                // the toolbar actions and others lose them. The adviser bar is hidden in every
                // branch. For example, a URL containing "lookInfoVideo" sets TYPE_VIDEO and
                // rebuilds the icons.
                if (url.contains("lookInformdetail")) {
                    WebViewAdviceActivity.this.pageType = TYPE_ADVICE;
                    defaultAdviserRl.setVisibility(View.GONE);
                    addTopActions(activity);
                } else if (url.contains("lookInfoVideo")) {
                    WebViewAdviceActivity.this.pageType = TYPE_VIDEO;
                    defaultAdviserRl.setVisibility(View.GONE);
                    addTopActions(activity);
                } else if (url.contains("zixun")) {
                    WebViewAdviceActivity.this.pageType = TYPE_ADVICE;
                    defaultAdviserRl.setVisibility(View.GONE);
                    addTopActions(activity);
                } else {
                    WebViewAdviceActivity.this.pageType = TYPE_OTHER;
                    defaultAdviserRl.setVisibility(View.GONE);
                    setToolbarRightView(null);
                }

                // Runs after pageType is set, because refreshCollectStatus returns at once for
                // TYPE_OTHER and otherwise picks the article or video status endpoint from it.
                refreshCollectStatus();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so that page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.logVerboseTagged("urlloading", url);
                // 非http/https链接交给系统打开
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        webView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        // Replaces the whole user agent with this fixed value, which is what the server sees for
        // every request from this WebView.
        webSettings.setUserAgentString("android_cm");
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        if (version >= 21) {
            // Compatibility mode lets an https page still load some http subresources such as
            // images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //添加js接口调用
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void open(final String url) {
                // Bridge methods run on a WebView thread rather than the main thread, hence
                // runOnUiThread around loadUrl. A URL containing "searchinformone" opens the
                // native search screen instead of loading in the page.
                if (url.contains("searchinformone")) {
                    SearchActivity.launch(activity, "看点");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebView aWebView = WebViewAdviceActivity.this.webView;
                            aWebView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(aWebView, url);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void refreshCollect(final String busId) {
                LogUtils.logVerbose("js call refreshCollect id:::" + busId);
                WebViewAdviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshCollectStatus();
                    }
                });
            }


        }, "CallAndroid");

        webView.setWebChromeClient(new WebChromeClient() {
            // Keeps the single-file callback and starts the permission-then-chooser flow with the
            // single request code.
            private void requestSingleFile(ValueCallback<Uri> uploadMsg) {
                filePathCallback = uploadMsg;
                requestFileChooser(REQUEST_CODE_FILE_CHOOSER);
            }

            private void requestMultipleFiles(ValueCallback<Uri[]> uploadMsg) {
                filePathCallbackArray = uploadMsg;
                requestFileChooser(REQUEST_CODE_FILE_CHOOSER_ARRAY);
            }

            // These openFileChooser overloads receive a single-Uri callback and all route to
            // requestSingleFile; acceptType and capture are not read.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                requestSingleFile(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                requestSingleFile(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                requestSingleFile(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                requestMultipleFiles(uploadMsg);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            //这里设置了,webview加载进度监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LogUtils.logVerbose("onProgress:" + newProgress);
                }
            }

            //这里设置了页面标题监听
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Consultant info loads once here and again on the TelesaleBean and user-state events
        // below.
        loadConsultant();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_look;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;

        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK answers both pending callbacks with null, which releases
        // the page's file input so it can ask again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILE_CHOOSER:
                    // The early returns here and below leave the method before ShareHelper is
                    // given the result.
                    if (filePathCallback == null) {
                        return;
                    }
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                    break;
                case REQUEST_CODE_FILE_CHOOSER_ARRAY:
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }

                    if (filePathCallbackArray == null) {
                        return;
                    }

                    // Fallback order: a data URI from the picker wins, then the camera URI, then
                    // an empty array. A camera capture that returns no data therefore delivers
                    // cameraImageUri.
                    if (result != null) {
                        filePathCallbackArray.onReceiveValue(new Uri[]{result});
                    } else {
                        if (cameraImageUri != null) {
                            filePathCallbackArray.onReceiveValue(new Uri[]{cameraImageUri});
                        } else {
                            filePathCallbackArray.onReceiveValue(new Uri[]{});
                        }
                    }
                    filePathCallbackArray = null;
                    break;

            }
        } else {
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
                filePathCallbackArray = null;
            }

            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * H5JsCallback hooks; this screen takes no action for them.
     */
    @Override
    public void sendComm(String actions) {

    }

    @Override
    public void sendReason(String reason) {

    }

    @Override
    public void loadLogin() {

    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {//表示按返回键 时的操作
            webView.goBack();   //后退
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        HttpHelper.cancelTag(activityName);
        HttpHelper.cancelTag(activityName + "_collect");
        if (jsInterface != null) {
            jsInterface.onDestroy();
        }
        if (webView != null) {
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
        // Browse time is reported only when details loaded; both ends are whole seconds, so a
        // start of 1000 and an end of 1090 report 90.
        if (recommendBean != null) {
            long endTime = System.currentTimeMillis() / 1000;
            InformationTracker.AnalyticsTracker.trackInformationDetailBrowseTime(endTime - startTime, 1, "图文", recommendBean.getTitle());
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageChooser(permissionRequestCode);
            } else {
                if (permissionRequestCode == REQUEST_CODE_FILE_CHOOSER && filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }

                if (permissionRequestCode == REQUEST_CODE_FILE_CHOOSER_ARRAY && filePathCallbackArray != null) {
                    filePathCallbackArray.onReceiveValue(null);
                    filePathCallbackArray = null;
                }

                PermissionHelper.showPermissionDeniedTip(activity, "请打开存储权限");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start page loads on the first resume and again only when the account has changed (a
        // login or logout elsewhere). Coming back from a file chooser, the share sheet or another
        // screen keeps the page where it was, with its form and upload.
        String account = String.valueOf(AppPreferences.getAccountId());
        // String.valueOf turns a null account id into the text "null", which still differs from
        // the initial null field, so the first resume always loads. If account "42" was loaded and
        // the user signs in as "57", the next resume reloads the page.
        if (account.equals(loadedForAccount)) {
            return;
        }
        loadedForAccount = account;
        // Start URLs containing "zixun" get the account id appended as a query, so a start URL
        // ending in /zixun/list becomes /zixun/list?accountId=42 for account 42.
        if (url.contains("zixun")) {
            WebView aWebView = this.webView;
            String url1 = this.url + "?accountId=" + AppPreferences.getAccountId();
            aWebView.loadUrl(url1);
            // loadUrl2 passes the same load to the analytics helper next to the real loadUrl call.
            SensorsDataAutoTrackHelper.loadUrl2(aWebView, url1);
        } else {
            WebView aWebView = this.webView;
            String url1 = this.url;
            aWebView.loadUrl(url1);
            SensorsDataAutoTrackHelper.loadUrl2(aWebView, url1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Share state is cleared each time the screen stops being visible.
        ShareHelper.getInstance().clearShareState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelesaleEvent(TelesaleBean telesaleBean) {
        loadConsultant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusEvent(UserStatusEvent event) {
        // States 1000001, 1000004 and 1000003 re-read the collect status; 1000001, 1000002 and
        // 1000004 reload the consultant. The collect and cancel-collect handlers in this class
        // post 1000003, so this activity also receives its own posts and re-reads the status from
        // the server.
        if (event.getState() == 1000001 || event.getState() == 1000004
                || event.getState() == 1000003) {
            refreshCollectStatus();
        }
        if (event.getState() == 1000001
                || event.getState() == 1000002
                || event.getState() == 1000004) {
            loadConsultant();
        }
    }

    /**
     * Clears collectStatus and, for article or video pages, reads the current item from the page
     * and asks the matching endpoint for its status; signed-out users just see the unselected
     * icon. collectIcon is set whenever pageType is not TYPE_OTHER, because onPageFinished builds
     * the toolbar in the same step that sets those types.
     */
    private void refreshCollectStatus() {
        collectStatus = null;
        if (pageType == TYPE_OTHER) {
            return;
        }

        if (AppPreferences.hasToken()) {
            webView.evaluateJavascript("javascript:getInformation()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value != null) {
                        LogUtils.logVerboseTagged("getInformation", value);
                        try {
                            ShareInfo info = new Gson().fromJson(value, ShareInfo.class);
                            // pageType is read when the page answers, not when it was asked, so a
                            // page that has since become TYPE_OTHER matches no case and nothing is
                            // requested.
                            switch (pageType) {
                                case TYPE_ADVICE:
                                    refreshAdviceCollectStatus(info);
                                    break;
                                case TYPE_VIDEO:
                                    refreshVideoCollectStatus(info);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.logVerboseTagged("getInformation", "value is null");
                    }
                }
            });
        } else {
            collectIcon.setImageResource(R.drawable.icon_follow_new_unselect);
        }

    }

    /**
     * Loads the article details for busId and fills the bottom bar: author avatar and name, like
     * and collect counts through formatCount, and the like and collect icons from their 0/1 flags.
     * A null data leaves recommendBean unchanged.
     */
    private void loadDetail() {
        HttpHelper.getInformationDetail(activityName, busId, new JsonCallback<LzyResponse<ReCommendBean>>() {
            @Override
            public void onSuccess(LzyResponse<ReCommendBean> reCommendBeanLzyResponse, Call call, Response response) {
                if (reCommendBeanLzyResponse.data != null) {
                    recommendBean = reCommendBeanLzyResponse.data;
                    if (recommendBean.getCreatorInfo() != null) {
                        GlideImageUtil.loadRoundedCorners(WebViewAdviceActivity.this, recommendBean.getCreatorInfo().getHeadPortrait(), informationDetailHeadImage, R.drawable.voice_detail_default_head, DensityUtil.dpToPx(55));
                    }
                    informationDetailNameText.setText(recommendBean.getCreatorInfo() != null ? recommendBean.getCreatorInfo().getCreatorName() : "餐盟研究");
                    informationDetailGoodText.setText(formatCount(recommendBean.getLikeNum()));
                    informationDetailCollectionText.setText(formatCount(recommendBean.getCollTotal()));
                    if (recommendBean.getLikes() == 0) {
                        informationDetailGoodImage.setImageResource(R.drawable.information_detail_no_good);
                    } else if (recommendBean.getLikes() == 1) {
                        informationDetailGoodImage.setImageResource(R.drawable.information_detail_good);
                    }
                    if (recommendBean.getCollStatus() == 0) {
                        informationDetailCollectionImage.setImageResource(R.drawable.information_detail_no_collection);
                    } else if (recommendBean.getCollStatus() == 1) {
                        informationDetailCollectionImage.setImageResource(R.drawable.information_detail_collection);
                    }
                }
            }
        });
    }

    /**
     * Caps displayed counts: 1000 shows "999+" and 999 shows "999". Only loadDetail uses it; the
     * like and collect handlers later write the raw number.
     */
    private String formatCount(int value) {
        if (value > 999) {
            return "999+";
        }
        return value + "";
    }

    /**
     * Asks for camera and storage through PermissionUtils, with a rationale dialog when one is
     * needed. Granted opens the chooser with requestCode; denied answers the callback picked by
     * permissionRequestCode with null, and adds a settings tip only when some permission is denied
     * forever.
     */
    public void requestFileChooser(final int requestCode) {
        // Stored before the request so the denial paths, which run later, know which callback is
        // waiting.
        permissionRequestCode = requestCode;
        PermissionUtils.permissions("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                .rationale(new PermissionUtils.RationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.RationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(shouldRequest, activity, "此功能需要开启相机或存储权限");
                    }
                })
                .callback(new PermissionUtils.PermissionResultListener() {

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (permissionRequestCode == REQUEST_CODE_FILE_CHOOSER && filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (permissionRequestCode == REQUEST_CODE_FILE_CHOOSER_ARRAY && filePathCallbackArray != null) {
                            filePathCallbackArray.onReceiveValue(null);
                            filePathCallbackArray = null;
                        }

                        if (!permissionsDeniedForever.isEmpty()) {
                            PermissionHelper.showPermissionDeniedTip(activity, "请打开相机或存储权限");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        openImageChooser(requestCode);
                    }
                })
                .request();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis() / 1000;
        if (busId != null) {
            loadDetail();
            informationDetailConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            informationDetailConstraintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        webView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            return handleKeyBack(v, keyCode, event);
        });

        webView.setOnLongClickListener((View view) -> {
            return onImageLongClick(view);
        });

        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // like() makes the Lottie view visible and plays it; ending the animation hides it
                // again here.
                mAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        goodView.setOnClickListener((View v) -> {
            onLikeClick(v);
        });

        //点击后收藏改变
        collectionView.setOnClickListener((View v) -> {
            onCollectionClick(v);
        });

        informationDetailWechatImage.setOnClickListener((View v) -> {
            onWechatClick(v);
        });
    }

    //顾问信息
    @OnClick({R.id.home_adviser_close_iv, R.id.home_adviser_iv, R.id.home_contact_consultant_stv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.home_adviser_close_iv:
                defaultAdviserRl.setVisibility(View.GONE);
                break;
            case R.id.home_contact_consultant_stv:
            case R.id.home_adviser_iv:
                TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "看点详情页"));
                TrackUtil.setViewClickName(view,"快速咨询");
                ConsultHelper.startConsultLegacy(view.getContext(), activityName);
                break;
        }
    }

    /**
     * Fetches the consultant, stores it in the shared AdviserHelper.telesaleBean field and binds
     * the avatar and contact button from it; errors only run the base handler.
     */
    private void loadConsultant() {
        HttpHelper.findTelesaleIM(activityName, null, new JsonCallback<LzyResponse<TelesaleBean>>() {
            @Override
            public void onSuccess(LzyResponse<TelesaleBean> listLzyResponse, Call call, Response response) {
                AdviserHelper.telesaleBean = listLzyResponse.data;
                AdviserHelper.bindAdviserView(activity, homeContactConsultantStv, homeAdviserIv);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void shareByType(ShareInfo shareInfo) {
        switch (pageType) {
            case TYPE_ADVICE:
                shareAdvice(shareInfo);
                break;
            case TYPE_VIDEO:
                shareVideo(shareInfo);
                break;
        }

    }

    /**
     * Advice sharing
     *
     * @param shareInfo the share info
     */
    private void shareAdvice(final ShareInfo shareInfo) {
        if (recommendBean == null) {
            return;
        }
        showLoadingDialog();
        HttpHelper.getAdviceShareUrl(activityName, recommendBean.getId(), new JsonCallback<LzyResponse<ShareInfo>>() {
            @Override
            public void onSuccess(LzyResponse<ShareInfo> listLzyResponse, Call call, Response response) {
                dismissLoadingDialog();
                ShareInfo shareInfo = listLzyResponse.data;
                LogUtils.logInfoTagged(activityName, "shareUrl:" + shareInfo);
                ShareHelper.getInstance().shareBoardWithImage(activity, shareInfo.url, shareInfo.title, shareInfo.img, shareInfo.description);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        if (!AppPreferences.hasToken()) {
            gotoLogin(null);
            return;
        }
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", busId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.CANCEL_LIKE_INFORMATION)
                .tag(this).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                informationDetailGoodImage.setImageResource(R.drawable.information_detail_no_good);
                recommendBean.setLikeNum(recommendBean.getLikeNum() - 1);
                recommendBean.setLikes(0);

                if (recommendBean.getLikeNum() == 0) {
                    informationDetailGoodText.setVisibility(View.GONE);
                } else {
                    informationDetailGoodText.setVisibility(View.VISIBLE);
                    informationDetailGoodText.setText("" + recommendBean.getLikeNum());
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void like() {
        if (!AppPreferences.hasToken()) {
            gotoLogin("资讯详情-点赞");
            return;
        }
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", busId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.LIKE_INFORMATION)
                .tag(this).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<JSONObject> lzyResponse, Call call, Response response) {
                informationDetailGoodImage.startAnimation(AnimationUtils.loadAnimation(WebViewAdviceActivity.this, R.anim.information_like_set));
                mAnimationView.setVisibility(View.VISIBLE);
                mAnimationView.playAnimation();
                informationDetailGoodImage.setImageResource(R.drawable.information_detail_good);
                recommendBean.setLikes(1);
                recommendBean.setLikeNum(recommendBean.getLikeNum() + 1);
                informationDetailGoodText.setVisibility(View.VISIBLE);
                informationDetailGoodText.setText("" + recommendBean.getLikeNum());
            }
        });

    }

    /**
     * 资讯、视频收藏的切换
     *
     * @param shareInfo the share info
     */
    private void toggleCollect(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        if (!AppPreferences.hasToken()) {
            gotoLogin("看点详情页-收藏");
            return;
        }

        if (collectStatus != null && shareInfo.infoId.equals(collectStatus.getBusId())) {
            if (collectStatus.isCollected()) {
                cancelCollectByType(shareInfo);
            } else {
                collectByType(shareInfo);
            }
            return;
        }

        refreshCollectStatus();
        LogUtils.logVerbose("curr is null or share Id <> curr id");

    }

    /**
     * 按页面类型收藏
     *
     * @param shareInfo the share info
     */
    private void collectByType(ShareInfo shareInfo) {
        // Routes by pageType: article collects use busId from the intent, video collects use the
        // item id reported by the page, and TYPE_OTHER does nothing.
        switch (pageType) {
            case TYPE_ADVICE:
                collectAdvice();
                break;
            case TYPE_VIDEO:
                collectVideo(shareInfo);
                break;
        }

    }

    /**
     * 按页面类型取消收藏
     *
     * @param shareInfo the share info
     */
    private void cancelCollectByType(ShareInfo shareInfo) {
        // Same routing as collectByType, sending the cancel request for the current page type.
        switch (pageType) {
            case TYPE_ADVICE:

                cancelCollectAdvice();
                break;
            case TYPE_VIDEO:

                cancelCollectVideo(shareInfo);
                break;
        }

    }

    /**
     * Collect advice.
     */
    private void collectAdvice() {

        // On success it animates the bottom-bar icon, marks recommendBean collected, raises the
        // count by one and posts UserStatusEvent 1000003, which makes refreshCollectStatus re-read
        // the toolbar status.
        if (!AppPreferences.hasToken()) {
            gotoLogin("看点详情H5-收藏资讯");
            return;
        }
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", busId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.COLLECT_INFORMATION)
                .tag(activityName).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerboseTagged(activityName, e.getMessage());
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                InformationTracker.AnalyticsTracker.playScaleAnimation(informationDetailCollectionImage);
                informationDetailCollectionImage.startAnimation(AnimationUtils.loadAnimation(WebViewAdviceActivity.this, R.anim.information_like_set));
                informationDetailCollectionImage.setImageResource(R.drawable.information_detail_collection);
                recommendBean.setCollStatus(1);
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                recommendBean.setCollTotal(recommendBean.getCollTotal() + 1);
                informationDetailCollectionText.setVisibility(View.VISIBLE);
                informationDetailCollectionText.setText("" + recommendBean.getCollTotal());
            }
        });
    }

    /**
     * Collect video.
     *
     * @param shareInfo the share info
     */
    private void collectVideo(ShareInfo shareInfo) {

        // Shows a loading dialog that both outcomes dismiss; success sets the toolbar icon to
        // selected and posts 1000003, so the status read that follows brings collectStatus in line
        // for the next toggle.
        if (!AppPreferences.hasToken()) {
            gotoLogin("看点详情H5-收藏视频");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", shareInfo.infoId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.COLLECT_VIDEO)
                .tag(activityName).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerboseTagged(activityName, e.getMessage());
                ToastUtils.showToast(e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                ToastUtils.showToast("收藏成功");
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                collectIcon.setImageResource(R.drawable.icon_follow_new_select);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Article version of refreshVideoCollectStatus, sharing the same "_collect" tag so a new
     * status request of either kind cancels the one in flight.
     */
    private void refreshAdviceCollectStatus(final ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        LogUtils.logVerbose(shareInfo.toString());

        HttpHelper.cancelTag(activityName + "_collect");
        HttpHelper.getAdviceCollStatus(activityName + "_collect", shareInfo.infoId, new JsonCallback<LzyResponse<CollectStatus>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.showErrorToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<CollectStatus> collectStatusLzyResponse, Call call, Response response) {
                collectStatus = collectStatusLzyResponse.data;
                if (collectStatus != null) {
                    collectIcon.setImageResource(collectStatus.isCollected()
                            ? R.drawable.icon_follow_new_select : R.drawable.icon_follow_new_unselect);
                }
            }
        });
    }

    /**
     * Bottom-bar toggle based on recommendBean's collect flag: 0 collects and 1 cancels; any other
     * value, or missing details, does nothing.
     */
    private void onCollectClick() {
        if (recommendBean != null) {
            if (recommendBean.getCollStatus() == 0) {
                collectAdvice();
            } else if (recommendBean.getCollStatus() == 1) {
                cancelCollectAdvice();
            }
        }
    }

    /**
     * Cancel collect advice.
     */
    private void cancelCollectAdvice() {
        // On success it lowers the count and hides the text at 0, so 1 becomes hidden and 3 shows
        // "2"; it also posts 1000003 so the toolbar status is re-read.
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", busId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.CANCEL_COLLECT_INFORMATION)
                .tag(activityName).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerboseTagged(activityName, e.getMessage());
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                informationDetailCollectionImage.setImageResource(R.drawable.information_detail_no_collection);
                recommendBean.setCollTotal(recommendBean.getCollTotal() - 1);
                recommendBean.setCollStatus(0);
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                if (recommendBean.getCollTotal() == 0) {
                    informationDetailCollectionText.setVisibility(View.GONE);
                } else {
                    informationDetailCollectionText.setVisibility(View.VISIBLE);
                    informationDetailCollectionText.setText("" + recommendBean.getCollTotal());
                }
            }
        });
    }

    /**
     * Cancel collect video.
     *
     * @param shareInfo the share info
     */
    private void cancelCollectVideo(ShareInfo shareInfo) {

        // Uses the video cancel endpoint with the item id from the page; success shows a toast,
        // sets the unselected icon, posts 1000003 and dismisses the dialog, as an error also does.
        showLoadingDialog();
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", shareInfo.infoId);
        params.put("userId", AppPreferences.getAccountId());
        PostRequest request = OkGo.post(ApiUrls.CANCEL_COLLECT_VIDEO)
                .tag(activityName).upJson(ParamUtil.toJsonStringMap(params));
        request.execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerboseTagged(activityName, e.getMessage());
                ToastUtils.showToast(e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                ToastUtils.showToast("取消收藏");
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                collectIcon.setImageResource(R.drawable.icon_follow_new_unselect);
                dismissLoadingDialog();
            }
        });

    }
}
