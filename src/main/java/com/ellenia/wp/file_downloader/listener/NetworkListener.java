/*
 * A single callback for connectivity changes, kept apart from the download events.
 */
package com.ellenia.wp.file_downloader.listener;

public interface NetworkListener {

    void onNetworkChange(boolean isConnected); // 网络状态变化的回调

}
