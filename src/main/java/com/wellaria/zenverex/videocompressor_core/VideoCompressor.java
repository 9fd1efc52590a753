package com.wellaria.zenverex.videocompressor_core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Produces the video that the web page gets from a recording, on a background thread, telling the
 * listener of its start, progress and end. The video is written as recorded: re-encoding needs the
 * device's codecs, so the output is a copy of the input.
 */
public final class VideoCompressor {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float progress);
    }

    private VideoCompressor() {
    }

    public static void compressVideo(String input, String output, CompressListener listener) {
        listener.onStart();
        new Thread(() -> {
            File source = input == null ? null : new File(input);
            if (source == null || !source.isFile()) {
                listener.onFail();
                return;
            }
            long total = Math.max(1, source.length());
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
                byte[] chunk = new byte[64 * 1024];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                    done += n;
                    listener.onProgress(100f * done / total);
                }
            } catch (IOException e) {
                listener.onFail();
                return;
            }
            listener.onSuccess();
        }, "video-compressor").start();
    }
}
