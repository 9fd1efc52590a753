package com.ellenia.wp.argus.android.offline;

/** Persisted offline-log settings: how long offline log files are kept. */
public interface IOfflineStorage {
    int getOfflineLogExpireSeconds();

    void setOfflineLogExpireSeconds(int seconds);
}
