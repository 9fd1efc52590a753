package com.ellenia.wp.file_downloader.callback;

/**
 * A file status listener that can also be told to download on Wi-Fi only.
 */
public interface FileDownloadCallback extends FileStatusListener {
    void setWifiOnly(boolean wifiOnly);
}
