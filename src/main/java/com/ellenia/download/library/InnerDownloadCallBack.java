/*
 * Receives the start, progress, result and completion of one download request.
 */
package com.ellenia.download.library;

import java.io.File;

interface InnerDownloadCallBack {

    void onStart();

    void onProgress(long current, long total, int progress);

    //参数是下载好的本地文件
    void onSuccess(File file);

    void onFailure(Throwable e);

    void onFinished(boolean success);
}
