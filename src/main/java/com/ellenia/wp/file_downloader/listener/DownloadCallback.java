/*
 * Defines a download's callbacks, covering start, progress, finish with a file and a from value,
 * error and network change. It also has setters that push pause, Wi-Fi-only and retrying state
 * into the implementation.
 */
package com.ellenia.wp.file_downloader.listener;

import java.io.File;

public interface DownloadCallback {

    void onStart();  // 1. 开始下载

    void onProgress(int progress);  // 2. 进度更新

    void onFinish(File file, int from);// 3. 下载完成

    void onError(Exception e);  // 4. 下载错误

    void onNetworkChange(boolean isConnected);  // 5. 网络状态变化

    void setPaused(boolean paused);  // 控制暂停/继续

    void setWifiOnly(boolean wifiOnly);  // 控制仅Wi-Fi下载

    void setRetrying(boolean retrying);  // 重试状态

}
