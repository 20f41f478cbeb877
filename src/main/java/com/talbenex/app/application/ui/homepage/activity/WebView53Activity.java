/*
 * Shows a web page in a WebView under a toolbar titled by the caller, with the URL and title
 * arriving as intent extras set by launch. The base class drives setup: initBeforeView reads the
 * extras, initContentView configures the WebView and its clients, and initDataAfterView performs
 * the first load. Links with http or https are reloaded in place with the shared header map, other
 * schemes are handed to outside apps, and back input walks the page history before closing. File
 * uploads from the page ask for camera and storage permission, then open a camera and gallery
 * chooser, and onActivityResult delivers the picked URI to the page through the pending callback.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.kd.utils.permission.PermissionHelper;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebView53Activity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.v_back)
    ImageView mViewBack;
    private String titleName;
    private String pageUrl;
    /**
     * Which chooser request is in flight, recorded by requestPermissionsAndChoose so that a denial
     * cancels the matching upload callback.
     */
    private int chooserRequestCode;
    /**
     * Pending upload callbacks from the page; each is answered once and then set to null so a
     * later result cannot reach it again.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    /**
     * Request codes that tie an onActivityResult call back to the single-file or multi-file
     * callback; 1001 is only checked in onRequestPermissionsResult.
     */
    private static final int singleFileRequestCode = 101;
    private static final int multiFileRequestCode = 102;
    private static final int storagePermissionRequestCode = 1001;
    /**
     * Target file for a camera shot, used as the multi-file upload result when the chooser returns
     * no data URI.
     */
    private Uri cameraImageUri;
    Map<String, String> extraHeaders;

    /**
     * Builds a chooser whose main entry picks any openable image, with camera capture and gallery
     * pick offered alongside; the result comes back to onActivityResult under requestCode.
     */
    private void openImageChooser(int requestCode) {
        // 创建目录
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kd");
        if (!path.exists()){
            path.mkdirs();
        }
        // The name is IMG_ followed by the current time in milliseconds, so each call gets a new
        // target file.
        File photoFile = new File(path+ File.separator +"IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 调用图片 URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.talbenex.app.application.updatefileprovider", photoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraImageUri = Uri.fromFile(photoFile);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent photoIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = Intent.createChooser(intent, "Image Chooser");
        // EXTRA_INITIAL_INTENTS lists the camera and gallery options ahead of the apps that answer
        // the GET_CONTENT intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {cameraIntent,photoIntent});
        startActivityForResult(chooserIntent, requestCode);
    }



    /**
     * Reads the extras set by launch; a missing or empty url shows a toast and finishes the
     * activity, but the rest of this method still runs.
     */
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("url");
            titleName = intent.getStringExtra("titleName");
        }
        if (TextUtils.isEmpty(pageUrl)) {
            ToastUtils.show("数据异常");
            finish();
        }
        // The same empty map is sent with the first load and with every navigation the page starts.
        extraHeaders =new HashMap<>();
    }

    /**
     * First load: the page is fetched with the header map, and the same call is reported to the
     * analytics helper.
     */
    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        WebView webView = webview;
        webView.loadUrl(pageUrl, extraHeaders);
        SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl, extraHeaders);
    }

    @Override
    protected void initListeners() {
        // On a back key press the page history is walked first and the event consumed; with no
        // history left the activity finishes and false is returned, as it is for every other key
        // or action.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (webview.canGoBack()) {
                                webview.goBack();
                                return true;
                            } else {
                                finish();
                            }
                        }
                    default:
                }
                return false;
            }
        });
        // The toolbar back icon closes the activity outright, ignoring page history, and then
        // records the click for analytics.
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return titleName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_53;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        WebSettings settings = webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Together with onPageStarted this keeps the WebView invisible from the start of
                // each page load until it finishes.
                if (webview != null) {
                    webview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webview != null) {
                    webview.setVisibility(View.INVISIBLE);
                }
            }
            // On Android N and later a redirect returns false so the WebView follows it itself;
            // every other request goes through the String overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect()) {
                    return false;
                }
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        WebView53Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // No app handles this scheme.
                    }
                    return true;
                }
                WebView webView = view;
                webView.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, extraHeaders);
                return true;
            }
            // Any certificate error cancels the load rather than proceeding.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler webViewClient, SslError sslError) {
                webViewClient.cancel();
            }
        });
        // 让webview支持js
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Compatibility mode lets an https page load some http sub-resources, following what
        // current browsers allow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 设置WebChromeClient类
        webview.setWebChromeClient(new WebChromeClient() {

            // Both helpers store the page's callback before asking for permissions, since the
            // answer only comes later from onActivityResult or a denial.
            private void openSingleFileChooser(ValueCallback<Uri> uploadMsg) {
                singleFileCallback = uploadMsg;
                requestPermissionsAndChoose(singleFileRequestCode);
            }

            private void openMultiFileChooser(ValueCallback<Uri[]> uploadMsg) {
                multiFileCallback = uploadMsg;
                requestPermissionsAndChoose(multiFileRequestCode);
            }

            // These openFileChooser overloads carry no @Override; all three ignore the accept type
            // and capture hints and take the single-file path.
            public void openFileChooser(ValueCallback<Uri> callback) {
                openSingleFileChooser(callback);
            }

            public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
                openSingleFileChooser(callback);
            }

            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                openSingleFileChooser(callback);
            }


            // Returning true tells the WebView the callback will be answered; the chooser params
            // are not read, so the page's accept types and multiple flag have no effect.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                openMultiFileChooser(uploadMsg);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Tints the back icon white, drawing the color over the icon's opaque pixels only.
        mViewBack.setColorFilter(new
                PorterDuffColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_ATOP));
    }

    // 判断请求参数，分别处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK answer reaches the callback for its request code; any other result
        // answers whichever callbacks are pending with null so the page's upload ends.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case singleFileRequestCode:
                    if (singleFileCallback == null){
                        return;
                    }

                    // The single-file path passes on whatever getData returns, null included, with
                    // no fallback to the camera file.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                    singleFileCallback.onReceiveValue(result);
                    singleFileCallback = null;
                    break;
                case multiFileRequestCode:
                    Uri[] results = null;
                    Uri data = null;
                    if (intent != null && resultCode == RESULT_OK) {
                        data = intent.getData();
                    }
                    if (multiFileCallback == null) {
                        return;
                    }
                    // Order of choice: a data URI from the picker, else the camera target file,
                    // else an empty array. Example: a camera shot that returns no data gives
                    // {cameraImageUri}; a gallery pick gives {that picked URI}.
                    if (data != null) {
                        results = new Uri[]{data};
                    }else if (cameraImageUri != null) {
                        results = new Uri[]{cameraImageUri};
                    } else {
                        results = new Uri[0];
                    }
                    multiFileCallback.onReceiveValue(results);
                    multiFileCallback = null;
                    break;
                default:
                    break;
            }
        } else {
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
                multiFileCallback = null;
            }
            if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
            }
        }
    }

    /**
     * Same rule as the key listener: step back in page history if possible, otherwise close.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Detaches the WebView from its parent and stops it before destroy(), so the layout no longer
     * holds it once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fixInputMethodManagerLeak(this);
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearView();
            webview.removeAllViews();
            webview.destroy();
        }
    }

    /**
     * Entry point for callers; the extra keys must match those read in initBeforeView.
     */
    public static void launch(Context context, String url,String titleName) {
        Intent intent = new Intent(context, WebView53Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }


    /**
     * Records which chooser is in flight, then asks for the camera and storage groups; a grant
     * opens the chooser with the same code, a denial answers the pending callback with null so the
     * page is not left waiting.
     */
    public void requestPermissionsAndChoose(final int requestCode) {
        chooserRequestCode=requestCode;
        PermissionUtils
                .permission("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                .rationale(new PermissionUtils.RationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.RationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(shouldRequest, activity, "此功能需要开启相机或存储权限");
                    }
                })
                .callback(new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        openImageChooser(requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (chooserRequestCode ==singleFileRequestCode&& singleFileCallback !=null) {
                            singleFileCallback.onReceiveValue(null);
                            singleFileCallback = null;
                        }
                        if (chooserRequestCode ==multiFileRequestCode&&multiFileCallback !=null) {
                            multiFileCallback.onReceiveValue(null);
                            multiFileCallback = null;
                        }
                        // Only a permanent denial leads to the dialog that sends the user to app
                        // settings.
                        if (!permissionsDeniedForever.isEmpty())
                            PermissionHelper.showOpenAppSettingDialog(activity, "请打开相机或存储权限");
                    }
                })
                .request();

    }
    /**
     * Handles only code 1001: a missing or refused first grant cancels the pending upload and
     * shows the settings dialog; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode:

                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (chooserRequestCode ==singleFileRequestCode&& singleFileCallback !=null) {
                        singleFileCallback.onReceiveValue(null);
                        singleFileCallback = null;
                    }
                    if (chooserRequestCode ==multiFileRequestCode&&multiFileCallback !=null) {
                        multiFileCallback.onReceiveValue(null);
                        multiFileCallback = null;
                    }
                    PermissionHelper.showOpenAppSettingDialog(activity, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }
}
