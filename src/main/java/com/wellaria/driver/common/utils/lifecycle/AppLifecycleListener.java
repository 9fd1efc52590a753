/*
 * Declares two no-argument callbacks, onForeground and onBackground, for implementers.
 */
package com.wellaria.driver.common.utils.lifecycle;

public interface AppLifecycleListener {
    void onForeground();

    void onBackground();
}
