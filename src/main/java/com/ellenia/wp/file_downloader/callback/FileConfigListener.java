package com.ellenia.wp.file_downloader.callback;

/**
 * The result of asking the server for updated files.
 */
public interface FileConfigListener {
    void onUpdateMessage();

    void onNoUpdateMessage();

    void onFailure(Exception error);
}
