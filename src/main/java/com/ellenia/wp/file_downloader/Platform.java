package com.ellenia.wp.file_downloader;

/**
 * The platform name sent with requests.
 */
enum Platform {
    ANDROID("android");

    private final String platform;

    Platform(String platform) {
        this.platform = platform;
    }

    String getPlatform() {
        return platform;
    }
}
