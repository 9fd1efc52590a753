package com.wellaria.zenverex.im.utilcode.util;

import android.net.Uri;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    /** The file a file: (or scheme-less) uri names, null for any other uri. */
    public static File uriToFile(Uri uri) {
        if (uri == null || uri.getPath() == null || (uri.getScheme() != null && !"file".equals(uri.getScheme()))) {
            return null;
        }
        return new File(uri.getPath());
    }
}
