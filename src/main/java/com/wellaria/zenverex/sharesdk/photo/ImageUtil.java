package com.wellaria.zenverex.sharesdk.photo;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Image bytes for sharing: a bitmap as JPEG under a size, bytes written to a file, a stream read whole. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /**
     * The bitmap as JPEG of at most maxKb kilobytes, lowering the quality step by step (never below
     * 10); recycles the bitmap when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Writes the bytes to fileName in external storage and answers its path; null when it can't. */
    public static String byte2File(byte[] bytes, String fileName) {
        if (bytes == null) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] getBytesFromInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
