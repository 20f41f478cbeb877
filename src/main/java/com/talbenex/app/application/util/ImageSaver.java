/*
 * Saves web images to the gallery and configures WebViews. saveImage starts a background thread,
 * where loadBitmap decodes either an inline base64 data URL or an HTTP download through one shared
 * client. saveToGallery then writes the bitmap as a JPEG, through MediaStore from Android 10 or as
 * a file in the public Pictures folder before that. The result toast is posted back to the main
 * thread. setupWebView holds the shared settings, and clearWebView applies them after wiping the
 * caches, then switches to no-cache loading.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talbenex.app.application.util.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网页相关的图片工具：长按网页图片保存到相册，以及页面 WebView 的通用设置。
 */
public class ImageSaver {

    /**
     * One client serves all downloads, so its connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so the result toast runs on the UI thread even though the work
     * happens on the worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 下载图片并保存到系统相册，结果以 toast 提示。支持 http(s) 地址和 data:image/...;base64, 形式的图片。
     */
    public static void saveImage(final String url, final Activity activity) {
        // Rejected input gets its toast right away and starts no thread.
        if (TextUtils.isEmpty(url) || activity == null) {
            ToastUtils.showToast("图片地址无效");
            return;
        }
        // The worker thread keeps only the application context, not the activity.
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                // Any exception from loading or saving, such as a network error or a bad base64
                // payload, leaves saved false and shows the failure toast; a null bitmap skips the
                // save.
                try {
                    Bitmap bitmap = loadBitmap(url);
                    saved = bitmap != null && saveToGallery(context, bitmap);
                } catch (Exception ignored) {
                }
                // The worker result goes into this final variable, which the main-thread Runnable
                // reads for its toast.
                final boolean result = saved;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(result ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    /**
     * WebView 的通用设置：允许 JS 和 DOM 存储、页面自适应屏幕、混合内容用兼容模式（不加载 http 脚本）。
     */
    public static void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode scales the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // LOAD_DEFAULT follows the HTTP cache headers; clearWebView overrides it afterwards.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop, so older versions keep their default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 清掉 WebView 的缓存和历史后再做通用设置，页面每次都加载最新内容。
     */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Passing true deletes the disk cache files as well as the memory cache.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        setupWebView(webView);
        // This must follow setupWebView, which sets the cache mode back to LOAD_DEFAULT; swapping
        // the two lines would undo no-cache loading.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private static Bitmap loadBitmap(String url) throws IOException {
        // For a data URL, only the payload after the first comma is base64-decoded.
        if (url.startsWith("data:image")) {
            int comma = url.indexOf(',');
            byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // execute() blocks until the response arrives, which is why loadBitmap runs only on the
        // worker thread.
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            // A status outside 2xx or a missing body gives null, which saveImage reports as a
            // failure.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            InputStream in = body.byteStream();
            return BitmapFactory.decodeStream(in);
        } finally {
            // The response is closed on every path, including a failed status, which releases the
            // connection.
            response.close();
        }
    }

    private static boolean saveToGallery(Context context, Bitmap bitmap) throws IOException {
        // Names the file "IMG_" plus the current time in milliseconds plus ".jpg".
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        // From Android 10 the image is inserted through MediaStore into Pictures, so no scan
        // broadcast is sent on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri or stream from the resolver means the entry could not be created, and
            // this returns false.
            if (uri == null) {
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            try {
                // 100 is the top JPEG quality. compress returns false if encoding fails, and the
                // finally closes the stream even if it throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the Pictures folder when it is missing; if that fails, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        boolean ok;
        try {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        // 通知相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // The scan broadcast goes out even if compress failed, and the returned flag still reports
        // that failure.
        return ok;
    }
}
