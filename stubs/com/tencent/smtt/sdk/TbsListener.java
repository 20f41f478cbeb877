// Stand-in for Tencent X5 (com.tencent.smtt.sdk): X5 core download/install progress (never reported: the system WebView is used).
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
