// Stand-in for Tencent X5 (com.tencent.smtt.sdk): document reader view; shows text, HTML and image files in an android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Office and PDF documents are not supported: preOpen returns false for them so callers fall back to another app. */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> SUPPORTED = Arrays.asList(
            "txt", "htm", "html", "png", "jpg", "jpeg", "gif", "bmp", "webp");

    private final ReaderCallback mCallback;
    private android.webkit.WebView mWebView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mCallback = callback;
    }

    /**
     * isDownload is ignored here; in X5 it says whether the reader plugin may be downloaded when
     * missing. In this stub the answer depends only on the file extension being in SUPPORTED.
     */
    public boolean preOpen(String fileExt, boolean isDownload) {
        return fileExt != null && SUPPORTED.contains(fileExt.toLowerCase());
    }

    public void openFile(Bundle params) {
        String path = params == null ? null : params.getString("filePath");
        if (path == null) return;
        if (mWebView == null) {
            mWebView = new android.webkit.WebView(getContext());
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWebView.loadUrl(Uri.fromFile(new File(path)).toString());
    }

    public void onStop() {
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
