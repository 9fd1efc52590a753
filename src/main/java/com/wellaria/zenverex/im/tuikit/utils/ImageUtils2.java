package com.wellaria.zenverex.im.tuikit.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.wellaria.zenverex.im.utils.Utils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Between files and Uris of the pictures and videos the chat sends, and the frames it saves. */
public final class ImageUtils2 {

    private ImageUtils2() {
    }

    public static Uri getUriFromPath(String path) {
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /** The file a file or media Uri points at, or null. */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = Utils2.getApplication().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Saves the bitmap as a JPEG in the app's files under dir; the path, or "" when it fails. */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Utils2.getApplication().getFilesDir(), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
