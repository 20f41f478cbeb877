/*
 * Holds one download's fixed URL and target file, plus byte counts that FileDownloader fills in
 * while the body is read.
 */
package com.talbenex.app.application.util.download;

import java.io.File;

/**
 * 一次下载任务的信息：地址、保存位置和进度
 */
public class DownloadInfo {

    private final String url;
    private final File file;
    /** 文件总大小（字节），未知时为 -1 */
    private long total = -1;
    /** 已下载的字节数 */
    private long progress;

    public DownloadInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Package-private, so only code in this package, such as FileDownloader, can change the
     * counts.
     */
    void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    void setProgress(long progress) {
        this.progress = progress;
    }
}
