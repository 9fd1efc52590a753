package com.ellenia.wp.file_downloader.callback;

import java.io.File;

/**
 * Follows one file type: downloading, progress, decrypting, verifying, and the file or the
 * failure at the end. The last four names are the same events under other names.
 */
public interface FileStatusListener {
    void isDownloading(boolean isDownloading);

    void onProgress(int progress);

    void onCancel();

    void onDecrypt(boolean isDecrypting);

    void onVerify(boolean isVerifying);

    void onSuccess(File file, int version);

    void onFail(Exception e);

    default void brokenDownStatus(boolean isResumed) {
    }

    default void setPaused(boolean paused) {
    }

    default void setRetrying(boolean retrying) {
    }

    default void onNetworkChange(boolean isDownloading) {
    }

    default void onError(Exception e) {
        onFail(e);
    }

    default void onFinish(File file, int version) {
        onSuccess(file, version);
    }
}
