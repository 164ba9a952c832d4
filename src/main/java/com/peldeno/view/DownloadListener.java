package com.peldeno.view;

public  interface DownloadListener {
    /**
     * 开始下载
     */
    void startDownload();

    /**
     * 暂停下载
     */
    void pauseDownload();

    /**
     * 下载完成
     * @param path
     */
    void finishDownload(String path);

    /**
     * 下载进度
     *
     * @param progress
     */
    void downloadProgress(long progress);
}
