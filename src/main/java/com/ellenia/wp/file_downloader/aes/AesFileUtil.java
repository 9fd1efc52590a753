/*
 * Provides path helpers for the cipher. getFileByPath turns a string into a File, or into null
 * when isSpace judges the string blank. Each method and the static initializer wrap their bodies
 * in MethodTracer enter and exit calls.
 */
package com.ellenia.wp.file_downloader.aes;

import java.io.File;
import java.text.SimpleDateFormat;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class AesFileUtil {
    /**
     * This formatter is created once and shared. SimpleDateFormat is not thread-safe, so
     * concurrent callers would need their own locking.
     */
    private static SimpleDateFormat dateFormat;

    static {
        MethodTracer.enter(76266920, "com.ellenia.wp.file_downloader.aes.AesFileUtil.<clinit>");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:ZZZ");
        MethodTracer.exit(76266920, "com.ellenia.wp.file_downloader.aes.AesFileUtil.<clinit> ()V");
    }

    public static File getFileByPath(String filePath) {
        MethodTracer.enter(4823935, "com.ellenia.wp.file_downloader.aes.AesFileUtil.getFileByPath");
        File file = isSpace(filePath) ? null : new File(filePath);
        MethodTracer.exit(4823935,
                "com.ellenia.wp.file_downloader.aes.AesFileUtil.getFileByPath (Ljava.lang.String;)Ljava.io.File;");
        return file;
    }

    /**
     * Returns true for null, for an empty string (the loop never runs) and for all-whitespace
     * strings by Character.isWhitespace. For example, " \t" gives true, while " a " returns false
     * at the 'a'.
     */
    public static boolean isSpace(String s) {
        MethodTracer.enter(4501825, "com.ellenia.wp.file_downloader.aes.AesFileUtil.isSpace");
        if (s == null) {
            MethodTracer.exit(4501825,
                    "com.ellenia.wp.file_downloader.aes.AesFileUtil.isSpace (Ljava.lang.String;)Z");
            return true;
        } else {
            for (int i = 0; i < s.length(); ++i) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    // An exit is recorded before each early return so that every enter has a
                    // matching exit.
                    MethodTracer.exit(4501825,
                            "com.ellenia.wp.file_downloader.aes.AesFileUtil.isSpace (Ljava.lang.String;)Z");
                    return false;
                }
            }
            MethodTracer.exit(4501825,
                    "com.ellenia.wp.file_downloader.aes.AesFileUtil.isSpace (Ljava.lang.String;)Z");
            return true;
        }
    }
}
