package com.ellenia.download.library;

/**
 * 下载状态监听器插口，对下载状态进行变更后接收到通知
 *
 */
interface DownloadStatusListener {
    /**
     * 当下载状态改变时
     * @param state 下载状态
     */
    void onStateChanged(int state);

    /**
     * 进行下载进度通知
     * @param state    下载状态
     * @param fileSize 文件大小
     * @param finished 已下载的进度
     * @param ex       异常对象
     */
    void onProgress(int state,long fileSize, long finished, Exception ex);

    /**
     * 当产生异常
     * @param state     连接状态
     * @param ex        异常原因
     */
    void onError(int state,Exception ex);
}
