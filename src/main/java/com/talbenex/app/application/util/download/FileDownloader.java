/*
 * Downloads a URL into a file with OkHttp and reports progress through DownloadCallback.
 * download() builds the request, records the Call under its URL and enqueues it. OkHttp's thread
 * then either reports the failure or runs save(), which streams the body to disk while updating
 * DownloadInfo. Outcomes are reported as onFail or onSuccess, each followed by onFinish. cancel()
 * looks up the recorded Call by its URL to stop it.
 */
package com.talbenex.app.application.util.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的文件下载：下载到指定目录的指定文件名，按地址取消。
 */
public class FileDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * In-flight calls keyed by URL. A second download of the same URL replaces the first entry, so
     * cancel() then reaches only the newer call.
     */
    private final ConcurrentHashMap<String, Call> calls = new ConcurrentHashMap<>();

    /**
     * @param url      下载地址
     * @param fileName 保存的文件名
     * @param dirPath  保存目录，不存在时创建
     * @param callback 回调，在下载线程里执行
     */
    public void download(final String url, String fileName, String dirPath, final DownloadCallback callback) {
        File dir = new File(dirPath);
        final DownloadInfo info = new DownloadInfo(url, new File(dir, fileName));
        Request request;
        try {
            // A malformed URL makes the builder throw, and that path reports onFail and onFinish
            // without onStart ever being called.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            fail(info, callback, e);
            return;
        }
        Call call = CLIENT.newCall(request);
        calls.put(url, call);
        if (callback != null) {
            callback.onStart(info);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The two-argument remove drops the entry only if it still maps to this call, so a
                // newer call for the same URL stays in place.
                calls.remove(url, call);
                fail(info, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, info, callback);
                } catch (Exception e) {
                    calls.remove(url, call);
                    // A failed or cancelled read can leave a partial file, so it is deleted before
                    // onFail. The finally block closes the response after fail() returns.
                    info.getFile().delete();
                    fail(info, callback, e);
                    return;
                } finally {
                    response.close();
                }
                calls.remove(url, call);
                if (callback != null) {
                    callback.onSuccess(info);
                    callback.onFinish();
                }
            }
        });
    }

    /** 取消该地址的下载 */
    public void cancel(String url) {
        if (url == null) {
            return;
        }
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    private void save(Response response, DownloadInfo info, DownloadCallback callback) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File file = info.getFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // contentLength() is -1 when the length is unknown, which matches DownloadInfo's default.
        info.setTotal(body.contentLength());
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                // Progress is reported after each read of up to 8192 bytes, so a 20000-byte body
                // produces at least three onDownloading calls, the last with progress 20000.
                done += n;
                info.setProgress(done);
                if (callback != null) {
                    callback.onDownloading(info);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private static void fail(DownloadInfo info, DownloadCallback callback, Exception e) {
        if (callback != null) {
            callback.onFail(info, e);
            callback.onFinish();
        }
    }
}
