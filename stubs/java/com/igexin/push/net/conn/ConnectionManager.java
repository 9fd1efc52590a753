/* Stand-in for the Getui push connection state (SDK and its server can't be had): the last reset time. */
package com.igexin.push.net.conn;

public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    public volatile long resetTime;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }
}
