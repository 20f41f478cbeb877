/*
 * A single shared instance builds progress dialogs whose lifecycle drives an OkHttp download. The
 * request and the file writing run on OkHttp's worker threads. Every UI change, meaning progress
 * updates, dismissal and the result toast, is posted to the main thread through one Handler. Each
 * outcome, whether success, a bad URL or a failure, ends in finish, which closes the dialog and
 * shows a toast.
 */
package com.talbenex.app.application.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbenex.app.application.KDApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：弹出带进度的对话框，用 OkHttp 把文件下载到应用 files/download 目录。
 */
public class DownloadManagerHolder {

    private static final DownloadManagerHolder INSTANCE = new DownloadManagerHolder();

    /**
     * One client is shared by all downloads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The Handler is bound to the main looper so that worker-thread callbacks can touch the
     * dialog.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManagerHolder() {
    }

    public static DownloadManagerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * 返回的对话框在 show() 时开始下载，关闭对话框即取消下载。
     *
     * @param url        文件地址
     * @param cancelable 下载中能否用返回键取消
     */
    public Dialog createDownloadDialog(final String url, boolean cancelable) {
        Context context = topContext();
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("文件下载");
        dialog.setMessage("正在下载…");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A one-element array lets the show and dismiss lambdas share the Call, which is only
        // known after show.
        final Call[] running = new Call[1];
        // start returns null when the URL is empty or rejected. In that case dismissing the dialog
        // has nothing to cancel.
        dialog.setOnShowListener(d -> running[0] = start(dialog, url));
        dialog.setOnDismissListener(d -> {
            if (running[0] != null) {
                running[0].cancel();
            }
        });
        return dialog;
    }

    private Call start(final ProgressDialog dialog, final String url) {
        if (TextUtils.isEmpty(url)) {
            finish(dialog, "下载地址为空");
            return null;
        }
        // The application context's files directory is used, so the target folder does not depend
        // on which Activity hosts the dialog.
        final Context appContext = dialog.getContext().getApplicationContext();
        final File dir = new File(appContext.getFilesDir(), "download");
        Call call;
        try {
            // OkHttp's Request.Builder.url throws IllegalArgumentException for a URL it cannot
            // parse.
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            finish(dialog, "下载地址无效");
            return null;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call means the user dismissed the dialog, so no failure toast is
                // shown.
                if (!call.isCanceled()) {
                    finish(dialog, "下载失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx responses and empty bodies are reported as failures without creating a
                // file.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finish(dialog, "下载失败");
                    return;
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName(url));
                // contentLength is -1 when the server sends no length. In that case the bar stays
                // at 0 until finish.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Long math avoids overflow. For example, 500,000 of 2,000,000 bytes
                            // gives 50,000,000 / 2,000,000 = 25.
                            final int progress = (int) (done * 100 / total);
                            mainHandler.post(() -> dialog.setProgress(progress));
                        }
                    }
                    finish(dialog, "下载完成：" + file.getAbsolutePath());
                } catch (IOException e) {
                    // The partial file is removed. Cancelling from the dialog also ends here,
                    // because reading a cancelled call fails with an IOException.
                    file.delete();
                    if (!call.isCanceled()) {
                        finish(dialog, "下载失败");
                    }
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    private void finish(final ProgressDialog dialog, final String message) {
        // Posted because finish is called from OkHttp threads.
        mainHandler.post(() -> {
            Context context = dialog.getContext();
            // The user may already have closed the dialog, so dismiss is only called while it is
            // showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The application context lets the toast show even if the dialog's Activity is
            // finishing.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        });
    }

    /** 取 url 路径最后一段作文件名，没有时用时间戳。 */
    private static String fileName(String url) {
        // A path ending in /files/report.pdf gives report.pdf. The query string is not part of the
        // segment.
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // getName keeps only the part after the last separator, so a decoded segment
            // containing "/" still names a file directly inside dir.
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        // With no usable name, a name based on the current time in milliseconds is used.
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }

    private static Context topContext() {
        // The dialog is created on the foreground Activity when one is known, and on the
        // application context otherwise.
        Activity top = com.kd.utils.common.AppUtils.getTopActivity();
        return top != null ? top : KDApplication.getContext();
    }
}
