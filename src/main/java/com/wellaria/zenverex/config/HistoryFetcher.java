package com.wellaria.zenverex.config;

/**
 * Gives the records an older version kept as JSON (in SharedPreferences), once, so they move to the database.
 */
public interface HistoryFetcher {
    String getHistory();

    void clearHistory();
}
