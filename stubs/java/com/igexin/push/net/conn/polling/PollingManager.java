/* Stand-in for the Getui push polling (SDK and its server can't be had): whether polling was started. */
package com.igexin.push.net.conn.polling;

public final class PollingManager {
    private static final PollingManager INSTANCE = new PollingManager();
    public volatile boolean started;

    public static PollingManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
