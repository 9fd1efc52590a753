/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * A file a message carries. Nothing is uploaded: its "download" copies the sender's file to the
 * path asked for, off the caller's thread, and reports back on the main thread as the SDK does.
 */
final class LocalFile {
    final String path;
    final String uuid = UUID.randomUUID().toString();

    LocalFile(String path) {
        this.path = path;
    }

    void download(final String target, final V2TIMDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File source = new File(path);
                try {
                    // One copy at a time: two downloads to the same path would otherwise collide.
                    synchronized (LocalFile.class) {
                        Files.copy(source.toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(6013, "download failed: " + e.getMessage());
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(new V2TIMElem.V2ProgressInfo(source.length(), source.length()));
                        callback.onSuccess();
                    }
                });
            }
        }, "im-download").start();
    }
}
