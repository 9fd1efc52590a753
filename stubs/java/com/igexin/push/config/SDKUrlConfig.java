/* Stand-in for the Getui core's server address config (SDK not served): the connection (xfr) addresses the server gave. */
package com.igexin.push.config;

public final class SDKUrlConfig {
    public static volatile String[] xfrAddresses = new String[0];

    public static boolean hasMultipleXfr() {
        return xfrAddresses.length > 1;
    }
}
