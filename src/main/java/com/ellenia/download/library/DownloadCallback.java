package com.ellenia.download.library;

import java.io.File;

/**
 * Every callback carries the key of its download, so one listener can serve several downloads at
 * once.
 */
public interface DownloadCallback {

    void brokenDownStatus(String key, boolean isConnected);

    /**
     * 下载失败回调
     */
    void onFailure(String key, Throwable throwable);

    /**
     * @param file 下载的输出文件
     */
    void onSuccess(String key, File file);

    void onCancelled(String key);

    /**
     * @param readBytes        当前已读取字节大小
     * @param totalSize        总大小
     * @param secondSpeedBytes 每秒下载的速度
     */
    void onProgressChanged(String key, long readBytes, long totalSize, int secondSpeedBytes);

}
