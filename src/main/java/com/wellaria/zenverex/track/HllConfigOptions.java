/*
 * Final options type whose only constructor passes the server URL to SAConfigOptions.
 */
package com.wellaria.zenverex.track;

public final class HllConfigOptions extends SAConfigOptions {
    public HllConfigOptions(String serverURL) {
        super(serverURL);
    }
}
