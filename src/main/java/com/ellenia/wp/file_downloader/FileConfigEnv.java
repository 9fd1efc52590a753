/*
 * Builds the HTTPS config and ack endpoint URLs for the file-setting upgrade service from a host
 * given once; a null or empty host is rejected.
 */
package com.ellenia.wp.file_downloader;

import android.text.TextUtils;

public class FileConfigEnv {
    private final String scheme = "https://";
    private final String host;

    public FileConfigEnv(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("url is empty");
        }
        this.host = host;
    }

    public String getConfigUrl() {
        return scheme + host + "/file/setting/upgrade";
    }

    public String getAckUrl() {
        return scheme + host + "/file/setting/upgrade/ack";
    }
}
