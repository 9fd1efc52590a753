package com.ellenia.wp.argus.android.online;

import com.ellenia.wp.argus.android.logger.Level;

/**
 * Persisted online-log settings: upload period, bytes per upload, file expiry, level, the least
 * bytes worth an upload and whether HTTP bodies are recorded.
 */
interface OnlineConfig {
    int getUploadPeriodSeconds();

    void setUploadPeriodSeconds(int value);

    int getUploadLogBytes();

    void setUploadLogBytes(int value);

    int getLogExpireSeconds();

    void setLogExpireSeconds(int value);

    Level getLogLevel();

    void setLogLevel(Level value);

    int getLogFileMinimumSize();

    void setLogFileMinimumSize(int value);

    boolean getTrackHttpBody();

    void setTrackHttpBody(boolean value);
}
