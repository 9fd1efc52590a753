/* Stand-in for Getui GTC's dynamic config callback (SDK not served). */
package com.getui.gtc.dyc.fetch;

import java.util.Map;

public interface DycCallback {
    /** The config fetched, and the one cached before it (empty if none). */
    void onResult(Map<String, String> config, Map<String, String> previous);

    void onFail(String message);

    void onException(Exception e);
}
