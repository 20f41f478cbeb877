package com.talbenex.app.application.util.download;

/**
 * 下载回调。所有方法都在下载线程里调用，更新界面需要切回主线程。
 * 顺序：onStart → onDownloading（多次）→ onSuccess 或 onFail → onFinish。
 */
public abstract class DownloadCallback {

    /** 开始下载 */
    public void onStart(DownloadInfo bean) {
    }

    /** 下载进度更新 */
    public void onDownloading(DownloadInfo bean) {
    }

    /** 下载完成，文件已保存到 bean.getFile() */
    public abstract void onSuccess(DownloadInfo bean);

    /** 下载失败（包括被取消），未下完的文件已删除 */
    public abstract void onFail(DownloadInfo bean, Exception e);

    /** 成功或失败之后都会调用 */
    public void onFinish() {
    }
}
