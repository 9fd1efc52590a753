package com.ellenia.wp.file_downloader.callback;

/**
 * Told when the app comes to the foreground or goes to the background.
 */
public interface LifecycleCallback {
    void onForegroundChanged(boolean isForeground);
}
