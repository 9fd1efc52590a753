/*
 * Callback that reports upload progress as bytes written so far against the total content length,
 * with a flag for completion.
 */
package com.wellaria.zenverex.cdriver.common.luna.listener;

public interface UploadProgressListener {
    void uploadProgress(long bytesWritten, long contentLength, boolean done);
}
