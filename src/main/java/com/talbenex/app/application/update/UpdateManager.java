/*
 * Asks the server for the latest version and, when the reply marks an update, shows a dialog. The
 * dialog's confirm button passes the download URL to the shared download dialog. check() starts
 * the request tagged with the context. The callback only goes on for code 0, a non-null payload
 * and the update flag set. Failures are only logged, and isIgnorable decides whether the dialog
 * can be dismissed.
 */
package com.talbenex.app.application.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.download.DownloadManagerHolder;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 版本更新：向服务端查询最新版本，比当前安装的版本高时（UpdateInfo.isHasUpdate）弹框提示，
 * 确认后下载安装包。不可忽略的版本（isIgnorable 为 false）只有“立即更新”。
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    public static void check(final Context context) {
        if (context == null) {
            return;
        }
        // The callback holds the context until the response arrives, and the request can be
        // cancelled through the context tag.
        OkGo.get(ApiUrls.APP_VERSION).tag(context).execute(new JsonCallback<LzyResponse<UpdateInfo>>() {
            @Override
            public void onSuccess(LzyResponse<UpdateInfo> response, Call call, Response okResponse) {
                UpdateInfo info = response.data;
                // Every other case returns silently, with no message to the user.
                if (response.code != 0 || info == null || !info.isHasUpdate()) {
                    return;
                }
                showUpdateDialog(context, info);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.e(TAG, "check update failed: " + (e == null ? "" : e.getMessage()));
            }
        });
    }

    private static void showUpdateDialog(Context context, final UpdateInfo info) {
        // 页面已关闭时不再弹框
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // An empty prompt falls back to a built message, so version "2.4.0" gives "发现新版本 2.4.0".
        String message = TextUtils.isEmpty(info.getPromptContent())
                ? "发现新版本 " + info.getVersionNum() : info.getPromptContent();
        // For a version that cannot be ignored, setCancelable(false) blocks the back key and
        // outside taps, so the only way out is the update button; isIgnorable is also passed on to
        // the download dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(message)
                .setCancelable(info.isIgnorable())
                .setPositiveButton("立即更新", (dialog, which) ->
                        DownloadManagerHolder.getInstance()
                                .createDownloadDialog(info.getUrl(), info.isIgnorable()).show());
        // Only ignorable versions get a dismiss button, and its null listener just closes the
        // dialog.
        if (info.isIgnorable()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
