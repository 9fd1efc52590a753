/*
 * Writes debug lines to the Android log under the tag HD_Downloader, formatting them with
 * String.format when arguments are given.
 */
package com.ellenia.download.library;

import android.util.Log;

import com.wp.apm.evilMethod.MethodTraceHelper;

public class DownloadLogger {
    private static boolean enabled = true;

    public static void log(String format, Object... args) {
        MethodTraceHelper.MethodTracer.enter(4459953, "com.ellenia.wp.library.DownloadLogger.log");
        // With no arguments the text goes out unformatted, so a lone % in it is printed as is
        // rather than parsed.
        if (format != null && args.length > 0) {
            format = String.format(format, args);
        }
        if (enabled) {
            Log.d("HD_Downloader", format);
        }
        MethodTraceHelper.MethodTracer.exit(4459953, "com.ellenia.wp.library.DownloadLogger.log (Ljava.lang.String;[Ljava.lang.Object;)V");
    }

}
