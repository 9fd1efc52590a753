package com.wellaria.zenverex.track;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;

/**
 * Final and adds nothing. The server URL is passed unchanged to SAConfigOptions.
 */
public final class HllConfigOptions extends SAConfigOptions {
    public HllConfigOptions(String serverURL) {
        super(serverURL);
    }
}
