/* Stand-in for Getui GTC's dynamic config callback base (SDK not served). */
package com.getui.gtc.dyc.fetch;

import java.util.Map;

public class SimpleDycCallback implements DycCallback {
    @Override
    public void onResult(Map config, Map previous) {
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onException(Exception e) {
    }
}
