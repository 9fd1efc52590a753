/*
 * Downloads a url with one shared OkHttp client and streams the body into a file at the given
 * path, creating its parent directories first. download returns at once. Each call ends in
 * onSuccess or onError, with onProgress calls in between when the server states a length.
 */
package com.wellaria.zenverex.im.tuikit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an image url into a local file, reporting progress; callbacks come on OkHttp's thread.
 */
public class ImageDownloader {

    public interface DownloadCallback {
        void onSuccess();

        void onError(int errCode, String errMsg);

        void onProgress(long progress, long maxProgress);
    }

    /**
     * Shared by every ImageDownloader, so OkHttp's connection pool and threads are reused across
     * downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void download(final String path, String url, final DownloadCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                // Network failures report code -1 with the exception's message.
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early error
                // return.
                try (ResponseBody body = response.body()) {
                    // An HTTP error status passes its status code and reason on, for example 404.
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(response.code(), response.message());
                        return;
                    }
                    File file = new File(path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length. No progress is reported
                    // then, only the final onSuccess.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        // Each read takes at most 8192 bytes. If every read fills the buffer, a
                        // 20000-byte body reports progress 8192, 16384 and 20000 of 20000.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress(done, total);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    // Any failure while creating or writing the file reports code -1 with the
                    // exception's message.
                    callback.onError(-1, e.getMessage());
                }
            }
        });
    }
}
