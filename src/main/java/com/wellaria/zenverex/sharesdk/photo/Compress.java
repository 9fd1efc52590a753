/*
 * A Builder sets the output path and an optional listener. compressWithFile and compressWithUri
 * decode the picture and pass it to compress, which calls onCompressPrepare, scales and writes the
 * file, then calls onComplete. The listener gets the same bitmap or null that the caller gets
 * back, on the calling thread.
 */
package com.wellaria.zenverex.sharesdk.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compresses a picture into a JPEG file: scaled down so that its longer side is at most
 * {@link #MAX_SIDE} pixels, written at quality {@link #QUALITY} to the file path given. Returns the
 * scaled bitmap, or null when the picture can't be read or written.
 */
public class Compress {
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    private final CompressListener listener;
    private final String filePath;

    private Compress(Builder builder) {
        listener = builder.listener;
        filePath = builder.filePath;
    }

    public Bitmap compressWithFile(File file) {
        return compress(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public Bitmap compressWithUri(Context context, Uri uri) {
        // Try-with-resources closes the stream; a failure to open or read, including a
        // SecurityException, becomes compress(null), so the listener still gets both callbacks.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return compress(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            return compress(null);
        }
    }

    private Bitmap compress(Bitmap source) {
        if (listener != null) {
            listener.onCompressPrepare();
        }
        Bitmap result = null;
        if (source != null) {
            // Example: a 4000×3000 source gives 1280/4000 = 0.32, so it becomes 1280×960; a
            // 1000×800 source gives 1.28, capped at 1, and is written unscaled.
            float scale = Math.min(1f, MAX_SIDE / (float) Math.max(source.getWidth(), source.getHeight()));
            result = scale < 1f ? Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                    Math.round(source.getHeight() * scale), true) : source;
            File out = new File(filePath);
            // A path with no folder part has no parent, so mkdirs is skipped.
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                result.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } catch (IOException e) {
                // A failed write also answers null, so null means that either the decode or the
                // write failed.
                result = null;
            }
        }
        if (listener != null) {
            listener.onComplete(result, filePath);
        }
        return result;
    }

    public static class Builder {
        private CompressListener listener;
        private String filePath;

        public Builder setmCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Compress build() {
            return new Compress(this);
        }
    }
}
