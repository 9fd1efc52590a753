/*
 * Notified with the new ConfigOptions whenever configuration changes.
 */
package com.wellaria.zenverex.callback;

import com.wellaria.zenverex.config.ConfigOptions;

public interface ConfigCallback {
    void onConfigChanged(ConfigOptions options);
}
