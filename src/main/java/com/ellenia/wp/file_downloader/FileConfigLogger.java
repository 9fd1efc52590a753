/*
 * Sends debug messages with optional format arguments to the foundation SDK logger under one fixed
 * tag.
 */
package com.ellenia.wp.file_downloader;

import com.ellenia.wp.foundation.FoundationSdk;

public class FileConfigLogger {
    public static void log(String message, Object... args) {
        FoundationSdk.getLogger().debug("HD_FileConfig", message, args);
    }
}
