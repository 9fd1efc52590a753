/* Stand-in for Getui GTC's plugin load callback (SDK not served). */
package com.getui.gtc.loader.service;

public interface LoadCallback {
    void onLoaded(boolean success);
}
