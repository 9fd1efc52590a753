/*
 * Thin wrappers that pass closing and file deletion to FoundationSdk helpers; closeQuietly skips a
 * null stream.
 */
package com.wp.apmCommon.utils;

import com.ellenia.wp.foundation.FoundationSdk;

import java.io.Closeable;
import java.io.File;

public class FileUtils {

    public static void closeQuietly(Closeable raf) {
        if (raf != null) {
            FoundationSdk.getFileUtil().closeQuietly(raf);
        }
    }

    public static void deleteFile(File file) {
        FoundationSdk.getUtilHelper().deleteFile(file);
    }

}
