/*
 * A smaller listener with only start, completion and error events, where completion carries no
 * file.
 */
package com.ellenia.wp.file_downloader.listener;

public interface DownloadListener2 {

    // 1. 开始下载
    void onStart();

    // 2. 下载完成
    void onComplete();

    // 3. 下载错误
    void onError(Exception e);

}
