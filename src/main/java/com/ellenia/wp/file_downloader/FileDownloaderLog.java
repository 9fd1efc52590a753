package com.ellenia.wp.file_downloader;

import com.ellenia.wp.foundation.FoundationSdk;

/**
 * The file-config SDK's log, through Foundation's logger.
 */
public class FileDownloaderLog {

    public static void log(String message) {
        FoundationSdk.getLogger().debug("FileDownloader", message);
    }
}
