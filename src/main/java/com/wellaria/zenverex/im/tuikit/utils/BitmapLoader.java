package com.wellaria.zenverex.im.tuikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wellaria.zenverex.im.tuikit.TUIKit;

import java.io.File;

public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** Where an image of a message (its uuid, of that size type) is downloaded to: the app's cache. */
    public static String getImagePath(String uuid, int type) {
        return new File(new File(TUIKit.getAppContext().getCacheDir(), "image"), uuid + "_" + type).getAbsolutePath();
    }

    /** The image at that path, decoded; null when there is none. */
    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
